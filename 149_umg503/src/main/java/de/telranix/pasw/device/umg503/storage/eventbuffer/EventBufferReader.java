/*
 * Reads the device's event ring buffer over Modbus into a local byte array and turns each 8-byte
 * record into event and flag entries. readData wraps the work in a progress task, readData2
 * settles the ring size, readEventBuffer copies the raw bytes in blocks of at most 80 bytes, and
 * decodeEventBuffer walks the records from oldest to newest. m_DataBuffer, m_SizeEvtBuf and
 * m_EventCount are filled while reading and used while decoding, so decoding depends on a prior
 * read on the same instance.
 */
package de.telranix.pasw.device.umg503.storage.eventbuffer;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.shared_503_505.storage.EventData;
import de.telranix.pasw.device.shared_503_505.storage.FlagData;
import de.telranix.pasw.device.shared_503_505.storage.eventbuffer.BaseEventBufferReader;
import de.telranix.pasw.device.shared_503_505.storage.eventbuffer.EventParams;
import de.telranix.pasw.device.umg503.storage.TimeConvertUMG503;
import de.telranix.pasw.device.umg503.storage.TimeStructUMG503;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.measure.api.FlagType;

import java.io.IOException;
import java.nio.ByteBuffer;

public class EventBufferReader extends BaseEventBufferReader
{
    /**
     * Raw copy of the event area: slot 0 (bytes 0 to 7) starts with the event counter, and each
     * later 8-byte slot is one record.
     */
    private final ByteBuffer m_DataBuffer = ByteBuffer.allocate(100000);
    /**
     * Byte length of the event area, either a fixed 8000 or the value read from the device.
     */
    private int              m_SizeEvtBuf;
    /**
     * Total events the device has counted, which can exceed the number of slots once the ring has
     * wrapped.
     */
    private int              m_EventCount;


    public EventBufferReader(IDevice device)
    {
        super(device);
    }

    public void readData(IModbusService modbusService, TimeConvertUMG503 timeconvert, EventData eventdata, FlagData flagdata, Task mainTask)
        throws IOException
    {
        final String title = Bundle.StorageService_UMG503_ReadEventBuffer();
        mainTask.setAction(title);
        final Task task = new Task(title, null);
        task.setToIndeterminate();
        try
        {
            submitTask(task);
            readData2(modbusService, timeconvert, eventdata, flagdata, mainTask, task);
        }
        finally
        {
            // Marks the subtask complete even when reading throws or the main task is cancelled.
            task.setWorkDone(task.getWorkload());
        }
    }

    private void readData2(IModbusService modbusService, TimeConvertUMG503 timeconvert, EventData eventdata, FlagData flagdata, Task mainTask, Task task)
        throws IOException
    {
        int lengtheventbuffer = 0;
        final ByteBuffer bbuffer = ByteBuffer.allocate(300);
        bbuffer.limit(10);
        modbusService.readData((short) 18064, bbuffer, null);

        // The two shorts at byte offsets 2 and 4 decide whether the ring size is read from the
        // device or assumed to be 8000 bytes.
        final int sernum1 = bbuffer.getShort(2);
        final int sernum2 = bbuffer.getShort(4);
        boolean sernumok = false;
        // Achtung: Seriennummern-Code betreffend.
        if (sernum1 / 10 == 530 || sernum1 == 0 && sernum2 == 0)
        {
            sernumok = true;
        }

        if (!sernumok)
        {
            lengtheventbuffer = 8000;
            this.m_SizeEvtBuf = 8000;
        }
        else
        {
            // The 17-byte read supplies the ring size as the int at byte offset 13.
            bbuffer.limit(17);
            modbusService.readData((short) 5000, bbuffer, null);
            lengtheventbuffer = bbuffer.getInt(13);
            this.m_SizeEvtBuf = lengtheventbuffer;
        }

        if (lengtheventbuffer != 0)
        {
            readEventBuffer(modbusService, bbuffer, mainTask, task);
        }
        // Decoding runs even when the ring size is zero and nothing was read in this call.
        if (!mainTask.isCanceled())
        {
            decodeEventBuffer(eventdata, flagdata, timeconvert, task);
        }
    }

    private void readEventBuffer(IModbusService modbusService, ByteBuffer bbuffer, Task mainTask, Task task) throws IOException
    {
        int bytestoread;
        int address;
        this.m_DataBuffer.position(0);

        int numberbytesreaded = 0;
        int numberbytestoread;
        bytestoread = 80;

        bbuffer.limit(bytestoread);

        modbusService.readData((short) 14000, bbuffer, null);
        // The first block both carries the event counter and is stored as the start of
        // m_DataBuffer.
        this.m_EventCount = bbuffer.getInt(0);
        this.m_DataBuffer.put(bbuffer);

        // With 8000 bytes the cut-off is 999: a counter of 1200 reads 8016 bytes, a counter of 50
        // reads (50 + 1) * 8 = 408 bytes, and at most 9 events read one 80-byte block.
        if (this.m_EventCount > this.m_SizeEvtBuf / 8 - 1)
        {
            numberbytestoread = this.m_SizeEvtBuf + 16;
        }
        else
        {
            numberbytestoread = this.m_EventCount <= 9 ? 80 : (this.m_EventCount + 1) * 8;
        }
        numberbytesreaded += bytestoread;

        task.setAction(Bundle.StorageService_UMG503_ReadEventBuffer());
        task.setToIndeterminate();

        task.setWorkload(numberbytestoread);
        try
        {
            do
            {
                if (numberbytesreaded >= numberbytestoread)
                {
                    break;
                }
                int restbytes = numberbytestoread - numberbytesreaded;
                bytestoread = Math.min(80, restbytes);

                bbuffer.limit(bytestoread);

                // Each address step covers 80 bytes, so after the first block the next read uses
                // 14001; for 408 bytes the blocks are 80, 80, 80, 80, 80 and 8.
                address = 14000 + numberbytesreaded / 80;
                modbusService.readData((short) address, bbuffer, null);
                this.m_DataBuffer.put(bbuffer);

                numberbytesreaded += bytestoread;
                // Progress is only reported for partial reads; the final value is set by
                // readData's finally block.
                if (numberbytesreaded < numberbytestoread)
                {
                    task.setWorkDone(numberbytesreaded);
                }
            }
            while (!mainTask.isCanceled());
        }
        finally
        {
            task.setAction("");
            task.setToIndeterminate();
        }
    }

    private void decodeEventBuffer(EventData eventdata, FlagData flagdata, TimeConvertUMG503 timeconvert, Task task)
    {
        final TimeStructUMG503 timestruct = new TimeStructUMG503();
        int firstEvtNumber;
        int firstEvtPtr;
        int evtPtr;
        boolean overflow;
        boolean datavalid;

        // The ring holds m_SizeEvtBuf / 8 + 1 records (1001 for 8000 bytes); a larger counter
        // means older records were overwritten.
        if (this.m_EventCount > this.m_SizeEvtBuf / 8 + 1)
        {
            firstEvtNumber = this.m_EventCount - (this.m_SizeEvtBuf / 8 + 1);
            // Example with 1001 slots and a counter of 1500: the oldest kept event is number 499
            // in slot 500, and the loop decodes 1001 records.
            firstEvtPtr = firstEvtNumber % (this.m_SizeEvtBuf / 8 + 1) + 1;
            evtPtr = firstEvtPtr;
            overflow = true;
        }
        else
        {
            firstEvtNumber = 0;
            firstEvtPtr = 1;
            evtPtr = firstEvtPtr;
            overflow = false;
        }

        if (this.m_EventCount >= 1)
        {
            task.setAction(Bundle.StorageService_UMG503_ProcessEventBuffer());
            task.setToIndeterminate();
            // The workload is a fixed figure, independent of how many records are decoded.
            task.setWorkload(2 * 1005);
            try
            {
                for (int i = firstEvtNumber; i < this.m_EventCount; i++)
                {
                    fetchTime(timestruct, evtPtr);

                    final long time = timeconvert.getTimeInMillis(timestruct);
                    // Bytes 0 to 5 of a slot hold the time and byte 7 holds the id; byte 6 is not
                    // read here.
                    final int evtId = this.m_DataBuffer.get(evtPtr * 8 + 7) & 0xFF;
                    datavalid = true;
                    // In a wrapped ring a record with id 0xFF in the oldest slot is not reported.
                    if (evtId == 0xFF && (overflow && evtPtr == firstEvtPtr || !overflow && i == this.m_EventCount))
                    {
                        datavalid = false;
                    }

                    if (datavalid)
                    {
                        // No id appears in both maps, so a record yields at most one event or one
                        // flag, or nothing for an unknown id.
                        final EventParams eventparams = EventTypeMap.getEventParams(evtId);
                        if (eventparams != null)
                        {
                            // Start and end are both the record time in milliseconds times
                            // 1,000,000, that is nanoseconds.
                            eventdata.insertEvent(time * 1000000, time * 1000000, eventparams.getEventType(), eventparams.getInput());
                        }
                        final FlagType flagtype = FlagTypeMap.getFlagType(evtId);
                        if (flagtype != null)
                        {
                            flagdata.insertFlag(time * 1000000, time * 1000000, flagtype);
                        }
                    }
                    evtPtr++;
                    // Slots run from 1 to m_SizeEvtBuf / 8 + 1, so the pointer wraps back to 1 and
                    // skips the header slot 0.
                    if (evtPtr == this.m_SizeEvtBuf / 8 + 2)
                    {
                        evtPtr = 1;
                    }
                    task.setWorkDone(task.getWorkDone() + 1);
                }
            }
            finally
            {
                task.setAction("");
                task.setToIndeterminate();
            }
        }
    }


    /**
     * Fills the time struct from bytes 0 to 5 of the slot in the order second, minute, hour, day,
     * month, two-digit year; each byte is masked to 0 to 255.
     */
    private void fetchTime(TimeStructUMG503 timestruct, int evtPtr)
    {
        timestruct.setSecond(this.m_DataBuffer.get(evtPtr * 8) & 0xFF);
        timestruct.setMinute(this.m_DataBuffer.get(evtPtr * 8 + 1) & 0xFF);
        timestruct.setHour(this.m_DataBuffer.get(evtPtr * 8 + 2) & 0xFF);
        timestruct.setDay(this.m_DataBuffer.get(evtPtr * 8 + 3) & 0xFF);
        timestruct.setMonth(this.m_DataBuffer.get(evtPtr * 8 + 4) & 0xFF);
        timestruct.setYearShort(this.m_DataBuffer.get(evtPtr * 8 + 5) & 0xFF);
    }
}
