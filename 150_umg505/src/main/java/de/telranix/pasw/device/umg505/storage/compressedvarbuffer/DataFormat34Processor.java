/*
 * Decodes one circular table of a compressed variable buffer stored in data format 0x22 into
 * average and maximum samples for BufferData. The constructor maps the current header's pointers
 * to a table window and the newest write position. processDataSpec takes the starting time from
 * the header's last time, then calls decodeValues repeatedly, walking backwards from the newest
 * byte. Each step reads either a 4-byte scaled value, stamped with the running time, which then
 * drops by one timebase, or a 10-byte time mark that can reset the running time. The walk ends on
 * a LoopBreakException, on cancel, or when the cursor is back where it started.
 */
package de.telranix.pasw.device.umg505.storage.compressedvarbuffer;

import de.telranix.pasw.device.shared_503_505.storage.BufferData;
import de.telranix.pasw.device.shared_503_505.storage.compressedvarbuffer.LoopBreakException;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.umg505.storage.TimeConvertUMG505;
import de.telranix.pasw.device.umg505.storage.TimeStructUMG505;
import de.telranix.pasw.device.values.MinMaxEnum;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public class DataFormat34Processor extends AbstractDataProcessor
{
    private final TimeConvertUMG505 m_TimeConvert;
    /**
     * The table window is [m_TableRangeMin, m_TableRangeMax), measured as offsets from the first
     * header's start pointer, and it is m_TableLength bytes long.
     */
    private final int m_TableRangeMin;
    private final int m_TableRangeMax;
    private final int m_TableLength;
    /**
     * Write position just past the newest byte; the walk starts at m_FirstEventPtr - 1 and stops
     * when it reaches that index again.
     */
    private final int m_FirstEventPtr;
    final CompressedVarBufferHeader m_Header;
    final BufferData m_BufferData;
    /**
     * Read cursor; it only moves downwards and is wrapped back into the window.
     */
    private int m_SpeicherIndex;
    /**
     * Time in milliseconds given to the next value read at the cursor.
     */
    private long m_ActualTime;
    private int m_NumberRealEvents;

    public DataFormat34Processor(CompressedVarBufferHeader currentHeader, CompressedVarBufferHeader firstHeader, BufferData bufdata, TimeConvertUMG505 timeConvert)
    {
        m_TimeConvert = timeConvert;
        m_Header = currentHeader;
        m_BufferData = bufdata;
        m_TableRangeMin = (int) (currentHeader.getStartPtr() - firstHeader.getStartPtr());
        int actData;
        // Until the table has filled once, only actData bytes are used and the write position is
        // the window end; after that all maxData bytes are used and the write position wraps.
        // Example: start pointers 1000 and 200, maxData 400 and actData 1000 give window
        // 800..1200, actData 200 and a first event pointer of 1000.
        if (currentHeader.getActData() < currentHeader.getMaxData())
        {
            m_TableRangeMax = m_TableRangeMin + currentHeader.getActData();
            actData = currentHeader.getActData();
        }
        else
        {
            m_TableRangeMax = m_TableRangeMin + currentHeader.getMaxData();
            actData = currentHeader.getActData() % currentHeader.getMaxData();
        }
        m_FirstEventPtr = actData + m_TableRangeMin;
        m_TableLength = m_TableRangeMax - m_TableRangeMin;

    }

    @Override
    protected void processDataSpec(final ByteBuffer buffer, final Task cancelTask, final Task progressTask) throws StorageException, IOException
    {
        m_NumberRealEvents = 0;
        // Each value takes 4 bytes, so maxData / 4 is the most values the table can hold; 10 more
        // units are added.
        progressTask.setWorkload(m_Header.getMaxData() / 4 + 10);
        progressTask.setWorkDone(0);

        try
        {
            // An empty table yields nothing, and the finally block still resets progress.
            if (m_Header.getActData() > 0)
            {
                TimeStructUMG505 timeStruct;
                timeStruct = new TimeStructUMG505();
                TimeStructUMG505 lasttimeTimeStruct = m_Header.getLasttimeTimeStruct();
                timeStruct.copySettings(lasttimeTimeStruct);
                // The header's last time stamps the newest value; an invalid time aborts through
                // throwTimeErrorException.
                if (m_TimeConvert.checkDateTime(timeStruct))
                {
                    m_ActualTime = m_TimeConvert.getTimeInMillis(timeStruct);
                }
                else
                {
                    timeStruct.throwTimeErrorException();
                }
                
                // Start on the newest byte and fold it into the window. With a full table (actData
                // == maxData) the pointer equals the window start, so the cursor becomes the
                // window's last byte.
                m_SpeicherIndex = m_FirstEventPtr - 1;
                if (m_SpeicherIndex < m_TableRangeMin)
                {
                    m_SpeicherIndex += m_TableLength;
                }
                if (m_SpeicherIndex >= m_TableRangeMax)
                {
                    m_SpeicherIndex -= m_TableLength;
                }

                boolean stop = false;
                do
                {
                    try
                    {
                        // decodeValues throws LoopBreakException to signal the normal end of the
                        // data, not a failure.
                        decodeValues(buffer);
                    }
                    catch (LoopBreakException loopBreakException)
                    {
                        stop = true;
                    }
                    finally
                    {
                        progressTask.setWorkDone(m_NumberRealEvents);
                    }

                    stop |= cancelTask.isCanceled();
                }
                while (!stop && m_SpeicherIndex != (m_FirstEventPtr - 1));
            }
        }
        finally
        {
            progressTask.setWorkload(-1);
            progressTask.setWorkDone(0);
        }
    }

    private void decodeValues(ByteBuffer buffer) throws LoopBreakException, StorageException
    {

        int relIndex;

        // relIndex is the cursor's distance from the oldest byte: the window start while the table
        // is unwrapped, otherwise the write position. It is -1 on the first step of a wrapped
        // table.
        if (m_Header.getActData() <= m_Header.getMaxData())
        {
            relIndex = m_SpeicherIndex - m_TableRangeMin;
        }
        else
        {
            relIndex = -1;
            if (m_SpeicherIndex != (m_FirstEventPtr - 1))
            {
                relIndex = m_SpeicherIndex - m_FirstEventPtr;
                if (relIndex < 0)
                {
                    relIndex += m_TableLength;
                }
            }
        }

        boolean isTimeMarkFound = false;
        // A 10-byte time mark ending at the cursor is tested only if at least 10 bytes lie above
        // the oldest byte, or on the first step of a wrapped table.
        if ((m_Header.getActData() > m_Header.getMaxData() && m_SpeicherIndex == (m_FirstEventPtr - 1)) || relIndex > 9 || m_Header.getActData() <= m_Header.getMaxData() && relIndex == 9)
        {
            isTimeMarkFound = isTimeMark(buffer, m_SpeicherIndex - 9);
            // In an unwrapped table, a time mark that starts exactly at the window start is the
            // leading mark, and the walk ends there.
            if ((m_Header.getActData() <= m_Header.getMaxData() && relIndex == 9) && isTimeMarkFound)
            {
                throw new LoopBreakException();
            }
        }

        if (isTimeMarkFound)
        {
            int skipTime = 0;

            int eventOffset = m_SpeicherIndex - m_FirstEventPtr;
            if (eventOffset < 0)
            {
                eventOffset += m_TableLength;
            }
            // A mark whose end is 9 bytes past the oldest position of a wrapped table does not set
            // the time; neither does a mark with another mark directly before it (bytes at cursor
            // - 19 and - 18).
            if (eventOffset == 9 && m_Header.getActData() > m_Header.getMaxData())
            {
                skipTime = 1;
            }
            else
            {
                BufferDataIndex o_bufstpos = new BufferDataIndex(m_TableRangeMin, m_TableRangeMax, m_SpeicherIndex - 19);
                int b0 = buffer.get(o_bufstpos.getPos()) & 0xFF;
                o_bufstpos.incPos(1);
                int b1 = buffer.get(o_bufstpos.getPos()) & 0xFF;
                if ((b0 != 255 && b0 != 127) || b1 != 255)
                {
                    skipTime = 0;
                }
                else
                {
                    skipTime = 1;
                }
            }
            if (skipTime == 0)
            {
                // The marker takes up the first 4 bytes of the record, and the time is read from
                // cursor - 5.
                BufferDataIndex o_bufstpos = new BufferDataIndex(m_TableRangeMin, m_TableRangeMax, m_SpeicherIndex - 5);
                TimeStructUMG505 timeStruct = new TimeStructUMG505();
                timeStruct.fetchTimeFromBuffer(buffer, o_bufstpos);
                if (m_TimeConvert.checkDateTime(timeStruct))
                {
                    m_ActualTime = m_TimeConvert.getTimeInMillis(timeStruct);
                }
                else
                {
                    int c_exi = timeStruct.getYearLong();
                    int c_exo = timeStruct.getMonth();
                    int c_exs = timeStruct.getDay();
                    int c_exm = timeStruct.getHour();
                    int c_exh = timeStruct.getMinute();
                    timeStruct.getSecond();
                    // An invalid time is repaired only when the record ends 1 or 3 bytes past the
                    // window start; at any other offset m_ActualTime stays as it was.
                    switch (m_SpeicherIndex - m_TableRangeMin)
                    {
                        case 1:
                            TimeStructUMG505 cutime = m_TimeConvert.getDate(m_ActualTime);
                            int c_uh = c_exh;
                            int c_um = cutime.getSecond();
                            // Counts one field down, starting from the seconds of the current
                            // running time, until the built time is no later than m_ActualTime or
                            // the counter reaches zero.
                            if (m_TimeConvert.checkDateTime(c_exi, c_exo, c_exs, c_exm, 1, c_uh))
                            {
                                long temptime;
                                do
                                {
                                    temptime = m_TimeConvert.getTimeInMillis(c_exi, c_exo, c_exs, c_exm, c_um, c_uh);
                                    c_um -= 1;
                                }
                                while (temptime > m_ActualTime && c_um != 0);
                                m_ActualTime = temptime;
                            }
                            break;
                        case 3:
                            cutime = m_TimeConvert.getDate(m_ActualTime);
                            c_uh = c_exh;
                            c_um = cutime.getDay();
                            // The same count-down as case 1, but starting from the day of the
                            // running time and with the fetched fields shifted one argument along.
                            if (m_TimeConvert.checkDateTime(c_exi, c_exo, 1, c_exs, c_exm, c_uh))
                            {
                                long temptime;
                                do
                                {
                                    temptime = m_TimeConvert.getTimeInMillis(c_exi, c_exo, c_um, c_exs, c_exm, c_uh);
                                    c_um -= 1;
                                }
                                while (temptime > m_ActualTime && c_um != 0);
                                m_ActualTime = temptime;
                            }
                            break;
                    }
                }
            }
            // Skip the whole 10-byte time mark.
            m_SpeicherIndex -= 10;
        }
        else
        {
            // The 4-byte value ends at the cursor.
            float f_dat = getValue(buffer, m_SpeicherIndex - 3);

            // The same reading is stored as both Avg and Max, with milliseconds times 10^6 as the
            // timestamp.
            m_BufferData.insertValue(m_Header.getValueType(), MinMaxEnum.Avg, m_Header.getTimebase(), m_ActualTime * 1000 * 1000, f_dat);
            m_BufferData.insertValue(m_Header.getValueType(), MinMaxEnum.Max, m_Header.getTimebase(), m_ActualTime * 1000 * 1000, f_dat);

            m_NumberRealEvents++;

            // Older values lie lower in the table, so each step goes back one timebase, taken as
            // seconds. Example: timebase 15 subtracts 15000 ms.
            m_ActualTime = m_ActualTime - (long) (m_Header.getTimebase() * 1000);
            m_SpeicherIndex -= 4;
        }
        // The cursor is normalized before and after the break test, so the test sees an index
        // inside the window.
        checkSpeicherIndex();
        if (checkBreakCondition(buffer))
        {
            throw new LoopBreakException();
        }
        checkSpeicherIndex();
    }

    /**
     * Ends the walk when the cursor reaches the start index, checked both before and after
     * wrapping one table length upwards. A cursor below the window otherwise wraps to the top.
     */
    private void checkSpeicherIndex() throws LoopBreakException
    {

        if (m_SpeicherIndex == (m_FirstEventPtr - 1))
        {
            throw new LoopBreakException();
        }
        if (m_SpeicherIndex < m_TableRangeMin)
        {
            m_SpeicherIndex += m_TableLength;
        }
        if (m_SpeicherIndex == (m_FirstEventPtr - 1))
        {
            throw new LoopBreakException();
        }
    }

    /**
     * Reads a big-endian signed 32-bit integer through the wrapping index and divides it by the
     * header's calibration. Example: bytes 00 00 01 F4 (500) with calibration 10 give 50.0.
     */
    private float getValue(ByteBuffer buffer, int pos)
    {

        BufferDataIndex o_bufstpos = new BufferDataIndex(m_TableRangeMin, m_TableRangeMax, pos);
        int b0 = buffer.get(o_bufstpos.getPos()) & 0xFF;
        o_bufstpos.incPos(1);
        int b1 = buffer.get(o_bufstpos.getPos()) & 0xFF;
        o_bufstpos.incPos(1);
        int b2 = buffer.get(o_bufstpos.getPos()) & 0xFF;
        o_bufstpos.incPos(1);
        int b3 = buffer.get(o_bufstpos.getPos()) & 0xFF;

        return (float) ((b0 << 24) | (b1 << 16) | (b2 << 8) | b3) / m_Header.getKalib();
    }

    /**
     * A time mark begins with 0xFF or 0x7F followed by 0xFF 0xFF, and its fourth byte must also be
     * 0xFF. The fourth byte is not checked when the record ends 7 bytes past the window start.
     */
    private boolean isTimeMark(ByteBuffer buffer, int pos)
    {
        int zero = 0;
        BufferDataIndex o_bufstpos = new BufferDataIndex(m_TableRangeMin, m_TableRangeMax, pos);
        int b0 = buffer.get(o_bufstpos.getPos()) & 0xFF;
        o_bufstpos.incPos(1);
        int b1 = buffer.get(o_bufstpos.getPos()) & 0xFF;
        o_bufstpos.incPos(1);
        int b2 = buffer.get(o_bufstpos.getPos()) & 0xFF;
        o_bufstpos.incPos(1);
        int b3 = buffer.get(o_bufstpos.getPos()) & 0xFF;

        boolean retval = (b0 == 255 || b0 == 127) && b1 == 255 && b2 == 255;
        if ((pos + 9) - m_TableRangeMin != 7)
        {
            retval = retval & b3 == 255;
        }
        return retval;

    }

    /**
     * Stops early when the cursor is within 13 bytes above the oldest position and a time mark
     * sits right at that position. The oldest position is the write position for a wrapped table
     * and the window start otherwise.
     */
    private boolean checkBreakCondition(ByteBuffer buffer)
    {
        boolean result = false;
        if (m_Header.getActData() > m_Header.getMaxData())
        {
            int offset = m_SpeicherIndex - m_FirstEventPtr;
            if (offset < 0)
            {
                offset += m_TableLength;
            }
            if (offset < 13 && isTimeMark(buffer, m_FirstEventPtr))
            {
                result = true;
            }
        }
        else
        {
            int offset = m_SpeicherIndex - m_TableRangeMin;
            if (offset < 0)
            {
                offset += m_TableLength;
            }
            if (offset < 13 && isTimeMark(buffer, m_TableRangeMin))
            {
                result = true;
            }
        }
        return result;
    }

}
