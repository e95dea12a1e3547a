/*
 * Imports event records from a device file into storage. readData reads fixed 40-byte
 * little-endian records, drops any whose XOR checksum fails, decodes the code word into an event
 * type and input, and stores only events starting after the last sync time kept under the key
 * "events", advancing that time afterwards. Checksum and future-time failures are gathered in a
 * problem set that persists until resetProblems.
 */
package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.TimeInFutureException;
import de.telranix.pasw.device.values.Event;
import de.telranix.pasw.device.values.EventType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.EnumSet;
import java.util.Set;

public class EventReader implements IValueReader
{
    private static final String EVENT_LAST_SYNC_NAME = "events";
    private final IFileService m_FileService;
    private final IStorageValues m_Storage;
    /**
     * Reused for every record; its 40 bytes hold the code, start and end as doubles, limit, max,
     * min and avg as floats, and a checksum int.
     */
    private final ByteBuffer m_EventData;
    private final Set<Problems> m_Problems = EnumSet.noneOf(Problems.class);
    private String m_FileName;

    public EventReader(final IFileService fileService, final IStorageValues storage)
    {
        m_EventData = ByteBuffer.allocateDirect(4 + 2 * 8 + 4 * 4 + 4);
        m_EventData.order(ByteOrder.LITTLE_ENDIAN);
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
        final long lastSync = m_Storage.getLastSync(EVENT_LAST_SYNC_NAME);
        long newLastSync = lastSync;
        // setFileName must have been called first, since m_FileName starts null.
        final ReadableByteChannel channel = Channels.newChannel(m_FileService.getFileStream(m_FileName));
        // One Event instance is refilled and passed to storeEvent for every record.
        final Event event = new Event();
        int readcount = 0;
        try
        {
            while (readcount >= 0)
            {
                m_EventData.clear();
                do
                {
                    readcount = channel.read(m_EventData);
                }
                while (m_EventData.hasRemaining() && readcount >= 0);

                // A short record at the end of the stream leaves space in the buffer and is
                // skipped.
                if (!m_EventData.hasRemaining())
                {
                    if (checkEvent(m_EventData))
                    {
                        // checkEvent already consumed the whole buffer, so flipping again sets the
                        // position back to the start of the record.
                        m_EventData.flip();

                        final int code = m_EventData.getInt();

                        // Doubles are scaled by 1000 and truncated, e.g. 12.3456 becomes 12345.
                        event.setStartTime((long) (m_EventData.getDouble() * 1000));
                        event.setEndTime((long) (m_EventData.getDouble() * 1000));

                        event.setLimit(m_EventData.getFloat());
                        event.setMax(m_EventData.getFloat());
                        event.setMin(m_EventData.getFloat());
                        event.setAvg(m_EventData.getFloat());

                        event.setEventType(getEventType(code));
                        event.setInput(getInput(code));

                        if (event.getStartTime() > lastSync)
                        {
                            try
                            {
                                m_Storage.storeEvent(event);
                                // Only stored events advance the sync time; a rejected future time
                                // leaves it unchanged.
                                newLastSync = Math.max(newLastSync, event.getStartTime());
                            }
                            catch (final TimeInFutureException e)
                            {
                                m_Problems.add(Problems.TimesInFuture);
                            }
                        }
                    }
                }
            }
            // Written only after the whole file was read without an exception.
            m_Storage.setLastSync(EVENT_LAST_SYNC_NAME, newLastSync);
        }
        finally
        {
            channel.close();
        }
    }

    private boolean checkEvent(final ByteBuffer eventData)
    {
        eventData.flip();
        int checksum = 0;
        // Stops with four bytes left, so the last int is the stored checksum, compared with the
        // XOR of the nine words before it.
        while (eventData.remaining() > 4)
        {
            checksum ^= eventData.getInt();
        }
        final int realChecksum = eventData.getInt();
        if (realChecksum != checksum)
        {
            m_Problems.add(Problems.WrongChecksum);
        }

        return realChecksum == checksum;
    }

    private EventType getEventType(final int code)
    {
        // Later checks win, so the highest non-zero byte decides: code 0x00000102 gives
        // VoltageUnder, and code 0 falls back to VoltageOver.
        EventType type = EventType.VoltageOver;
        if ((code & 0x000000ff) != 0)
        {
            type = EventType.VoltageOver;
        }
        if ((code & 0x0000ff00) != 0)
        {
            type = EventType.VoltageUnder;
        }
        if ((code & 0x00ff0000) != 0)
        {
            type = EventType.CurrentOver;
        }
        if ((code & 0xff000000) != 0)
        {
            type = EventType.VoltageOutage;
        }
        return type;
    }

    private Input getInput(final int code)
    {
        // Bit n of any byte selects input L(n+1) and later checks win: 0x00000102 matches L1 and
        // L2 and returns L2.
        Input input = Input.L1;
        if ((code & 0x01010101) != 0)
        {
            input = Input.L1;
        }
        if ((code & 0x02020202) != 0)
        {
            input = Input.L2;
        }
        if ((code & 0x04040404) != 0)
        {
            input = Input.L3;
        }
        if ((code & 0x08080808) != 0)
        {
            input = Input.L4;
        }
        return input;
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
