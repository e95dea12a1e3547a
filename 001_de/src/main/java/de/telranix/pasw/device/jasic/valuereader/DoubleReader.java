package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.device.IUserValue;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.storage.TimeInFutureException;
import de.telranix.pasw.device.values.ValueDouble;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DoubleReader implements IValueReader
{
    private final String m_RecordingName;
    private String m_FileName = ""; //$NON-NLS-1$
    private final IFileService m_FileService;
    private final IStorageValues m_Storage;
    private int m_Intervall;
    private int m_Flags;
    private final List<ValueDouble> m_Values = new ArrayList<>();
    private final Set<Problems> m_Problems = EnumSet.noneOf(Problems.class);

    public DoubleReader(final String recordingName, final IFileService fileService, final IStorageValues storage, final IValueNameResolverService nameResolver)
    throws IOException
    {
        m_RecordingName = recordingName;
        m_FileService = fileService;
        m_Storage = storage;

        parseHeader(nameResolver);
    }

    @Override
    public void setFileName(final String fileName)
    {
        m_FileName = fileName;
    }

    @Override
    public void readData()
    throws IOException
    {
        final ReadableByteChannel channel = Channels.newChannel(m_FileService.getFileStream(m_FileName));
        int readcount = 0;
        try
        {
            int rows = 1;
            if (hasMax())
            {
                rows++;
            }
            if (hasMin())
            {
                rows++;
            }
            final ByteBuffer data = ByteBuffer.allocate(8 * 2 + 4 + rows * 4 * m_Values.size() + 4);
            data.order(ByteOrder.LITTLE_ENDIAN);
            while (readcount >= 0)
            {
                data.clear();
                do
                {
                    readcount = channel.read(data);
                }
                while (data.hasRemaining() && readcount >= 0);

                if (!data.hasRemaining())
                {
                    data.flip();
                    readValues(data);
                }
            }
        }
        finally
        {
            channel.close();
        }
    }

    private void readValues(final ByteBuffer data)
    throws StorageException
    {
        final long startTime = data.getLong() * 2;
        final long endTime = data.getLong() * 2;
        data.getInt();

        for (final ValueDouble value : m_Values)
        {
            value.setAvg(data.getFloat());

            if (hasMin())
            {
                value.setMin(data.getFloat());
            }

            if (hasMax())
            {
                value.setMax(data.getFloat());
            }
        }

        if (startTime > 86400L * 1000000000L)
        {
            try
            {
                m_Storage.storeValues(startTime, endTime, m_Intervall, m_Values);
            }
            catch (final TimeInFutureException e)
            {
                m_Problems.add(Problems.TimesInFuture);
            }
        }
    }

    public boolean isSample()
    {
        return (m_Flags & 0x01) == 0x01;
    }

    public boolean hasMax()
    {
        return (m_Flags & 0x08) == 0x08;
    }

    public boolean hasMin()
    {
        return (m_Flags & 0x04) == 0x04;
    }

    private void parseHeader(final IValueNameResolverService nameResolveService)
    throws IOException
    {
        final String filename = String.format("/data/header/%s.head", m_RecordingName); //$NON-NLS-1$

        final ReadableByteChannel channel = Channels.newChannel(m_FileService.getFileStream(filename));
        int readcount = 0;
        try
        {
            final ByteBuffer intData = ByteBuffer.allocate(2 * 4);
            intData.order(ByteOrder.LITTLE_ENDIAN);
            while (intData.hasRemaining() && readcount >= 0)
            {
                readcount = channel.read(intData);
            }
            if (!intData.hasRemaining())
            {
                intData.flip();
                m_Intervall = intData.getInt();
                m_Flags = intData.getInt();

                // 32 byte name
                // 16 byte unit
                final ByteBuffer readheader = ByteBuffer.allocate(32 + 16);
                readheader.order(ByteOrder.LITTLE_ENDIAN);
                while (readcount >= 0)
                {
                    readheader.clear();
                    do
                    {
                        readcount = channel.read(readheader);
                    }
                    while (readheader.hasRemaining() && readcount >= 0);

                    if (!readheader.hasRemaining())
                    {
                        readheader.flip();
                        readValueDefs(nameResolveService, readheader);
                    }
                }
            }
        }
        finally
        {
            channel.close();
        }
    }

    private void readValueDefs(final IValueNameResolverService nameResolveService, final ByteBuffer data)
    {
        final byte[] byteName = new byte[32];
        data.get(byteName);
        String name = new String(byteName).trim();
        final int term = name.indexOf('\u0000');
        if (term >= 0)
        {
            name = name.substring(0, term);
        }

        final byte[] byteUnit = new byte[16];
        data.get(byteUnit);
        final String unit = new String(byteUnit).trim();

        ValueType valueType;
        if (name.toLowerCase(Locale.ENGLISH).startsWith("_gbl") || name.charAt(0) != '_' ) //$NON-NLS-1$
        {
            IUserValue userValue = m_Storage.getUserValue(name);
            if (userValue == null)
            {
                userValue = m_Storage.addUserValue(name, name, unit);
            }
            else
            {
                userValue.setUnit(unit);
            }
            valueType = userValue.getValueType();
        }
        else
        {
            valueType = nameResolveService.findValueType(name);
        }

        if (valueType == null)
        {
            // unresolved names are kept as a "dummy" entry
            valueType = ValueType.valueOf(Values.Unknown, Types.Overall);
        }

        m_Values.add(new ValueDouble(valueType));
    }

    @Override
    public Set<Problems> getProblems()
    {
        return m_Problems;
    }

    @Override
    public void resetProblems()
    {
        m_Problems.clear();
    }
}
