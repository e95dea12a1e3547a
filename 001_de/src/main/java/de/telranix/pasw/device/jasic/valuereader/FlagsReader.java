/*
 * Imports flag records from a device file into storage. readData reads fixed 20-byte little-endian
 * records of start time, end time and a bit word, turns each set bit into a FlagType on a new
 * Flag, and stores only flags starting after the last sync time kept under the key "flags". The
 * sync time is advanced to the latest stored start once the whole file has been read, and
 * future-time rejections are gathered as problems until resetProblems.
 */
package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.TimeInFutureException;
import de.telranix.pasw.device.values.Flag;
import de.telranix.pasw.device.values.FlagType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.EnumSet;
import java.util.Set;

public class FlagsReader implements IValueReader
{
    private static final String FLAGS_LAST_SYNC_NAME = "flags";
    /**
     * Single-bit masks tested by addFlags; bits 0, 1 and 3 to 11 each map to one FlagType, and any
     * other bit is ignored.
     */
    private static final int LOST_WINDOW = 1;
    private static final int LOST_PLL = 1 << 1;
    private static final int FIRMWARE_UPGRADE = 1 << 3;
    private static final int OVER_CURRENT_L1 = 1 << 4;
    private static final int OVER_CURRENT_L2 = 1 << 5;
    private static final int OVER_CURRENT_L3 = 1 << 6;
    private static final int OVER_CURRENT_L4 = 1 << 7;
    private static final int OVER_VOLTAGE_L1 = 1 << 8;
    private static final int OVER_VOLTAGE_L2 = 1 << 9;
    private static final int OVER_VOLTAGE_L3 = 1 << 10;
    private static final int OVER_VOLTAGE_L4 = 1 << 11;
    private final IFileService m_FileService;
    private final IStorageValues m_Storage;
    private final ByteBuffer m_FlagData;
    /**
     * Accumulates across readData calls; getProblems returns this live set, not a copy.
     */
    private final Set<Problems> m_Problems = EnumSet.noneOf(Problems.class);
    private String m_FileName;

    public FlagsReader(final IFileService fileService, final IStorageValues storage)
    {
        // Holds one record: two longs then an int, 20 bytes.
        m_FlagData = ByteBuffer.allocateDirect(8 * 2 + 4);
        m_FlagData.order(ByteOrder.LITTLE_ENDIAN);
        m_FileService = fileService;
        m_Storage = storage;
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
        // setFileName must have been called first, since m_FileName starts null.
        final ReadableByteChannel channel = Channels.newChannel(m_FileService.getFileStream(m_FileName));
        final long lastSync = m_Storage.getLastSync(FLAGS_LAST_SYNC_NAME);
        long newLastSync = lastSync;
        int readcount = 0;
        try
        {
            while (readcount >= 0)
            {
                m_FlagData.clear();
                do
                {
                    readcount = channel.read(m_FlagData);
                }
                while (m_FlagData.hasRemaining() && readcount >= 0);

                // A short record at the end of the stream is skipped.
                if (!m_FlagData.hasRemaining())
                {
                    // A fresh Flag per record keeps set bits of one record from carrying into the
                    // next.
                    final Flag flag = new Flag();
                    m_FlagData.flip();

                    // Stored times are doubled, e.g. 5 read from the file becomes 10.
                    flag.setStartTime(m_FlagData.getLong() * 2);
                    flag.setEndTime(m_FlagData.getLong() * 2);

                    final int flagBits = m_FlagData.getInt();
                    addFlags(flag, flagBits);

                    // Flags at or before the last sync time are skipped, so a second read of the
                    // same file stores only newer records.
                    if (flag.getStartTime() > lastSync)
                    {
                        try
                        {
                            m_Storage.storeFlag(flag);
                            // Only a stored flag advances the sync time.
                            newLastSync = Math.max(newLastSync, flag.getStartTime());
                        }
                        catch (final TimeInFutureException e)
                        {
                            m_Problems.add(Problems.TimesInFuture);
                        }
                    }
                }
            }
            m_Storage.setLastSync(FLAGS_LAST_SYNC_NAME, newLastSync);
        }
        finally
        {
            channel.close();
        }
    }

    /**
     * Each mask is tested on its own, so several types can be added: 0x0109 gives LostWindow,
     * FirmwareUpgrade and OverVoltageL1.
     */
    private void addFlags(final Flag flag, final int flagBits)
    {
        if ((flagBits & LOST_WINDOW) != 0)
        {
            flag.addFlag(FlagType.LostWindow);
        }
        if ((flagBits & LOST_PLL) != 0)
        {
            flag.addFlag(FlagType.LostPLL);
        }
        if ((flagBits & FIRMWARE_UPGRADE) != 0)
        {
            flag.addFlag(FlagType.FirmwareUpgrade);
        }
        if ((flagBits & OVER_CURRENT_L1) != 0)
        {
            flag.addFlag(FlagType.OverCurrentL1);
        }
        if ((flagBits & OVER_CURRENT_L2) != 0)
        {
            flag.addFlag(FlagType.OverCurrentL2);
        }
        if ((flagBits & OVER_CURRENT_L3) != 0)
        {
            flag.addFlag(FlagType.OverCurrentL3);
        }
        if ((flagBits & OVER_CURRENT_L4) != 0)
        {
            flag.addFlag(FlagType.OverCurrentL4);
        }
        if ((flagBits & OVER_VOLTAGE_L1) != 0)
        {
            flag.addFlag(FlagType.OverVoltageL1);
        }
        if ((flagBits & OVER_VOLTAGE_L2) != 0)
        {
            flag.addFlag(FlagType.OverVoltageL2);
        }
        if ((flagBits & OVER_VOLTAGE_L3) != 0)
        {
            flag.addFlag(FlagType.OverVoltageL3);
        }
        if ((flagBits & OVER_VOLTAGE_L4) != 0)
        {
            flag.addFlag(FlagType.OverVoltageL4);
        }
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
