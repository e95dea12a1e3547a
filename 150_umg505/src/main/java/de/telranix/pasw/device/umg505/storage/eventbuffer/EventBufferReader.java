package de.telranix.pasw.device.umg505.storage.eventbuffer;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.shared_503_505.storage.EventData;
import de.telranix.pasw.device.shared_503_505.storage.FlagData;
import de.telranix.pasw.device.shared_503_505.storage.eventbuffer.BaseEventBufferReader;
import de.telranix.pasw.device.shared_503_505.storage.eventbuffer.EventParams;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg505.storage.TimeConvertUMG505;
import de.telranix.pasw.device.umg505.storage.TimeStructUMG505;
import de.telranix.pasw.device.values.FlagType;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The class used to read the event buffer.
 */
public class EventBufferReader extends BaseEventBufferReader
{
	// ///////////////////////////////////////////// //
	// === attributes ============================== //
	// ///////////////////////////////////////////// //
	/** a byte buffer to store the raw data */
	private final ByteBuffer m_DataBuffer = ByteBuffer.allocate(100000);
	/** the size of the given event buffer */
	private int              m_SizeEvtBuf;
	/** how many events were recorded in the event buffer */
	private int              m_EventCount;

	// ///////////////////////////////////////////// //
	// === constructors ============================ //
	// ///////////////////////////////////////////// //
	/**
	 * Creates a new EventBufferReader.
	 * 
	 * @param device
	 *            the device, this connection is associated with
	 */
	public EventBufferReader(IDevice device)
	{
		super(device);
	}

	// ///////////////////////////////////////////// //
	// === interface methods ======================= //
	// ///////////////////////////////////////////// //
	/**
	 * The method used to fetch the event and flag data from the event buffer.
	 * 
	 * @param modbusClient
	 *            the service for communicating with the device.
	 * @param timeConverter
	 *            the TimeConvert instance for this device
	 * @param eventData
	 *            the EventData instance, where the events are to be stored
	 * @param flagData
	 *            the FlagData instance, where the flags are to be stored
	 * @param task
	 *            task for process information
	 * @throws IOException
	 *             if anything went wrong, with the communication or anything else
	 */
	public void readData(final IModbusService modbusClient, final TimeConvertUMG505 timeConverter, final EventData eventData, final FlagData flagData, final Task task)
	throws IOException
	{
		final String sTemplate = ResourceTool.getResource("StorageService.UMG505.ReadEventBuffer"); //$NON-NLS-1$
		// set work name
		task.setAction(sTemplate);

		// A separate task is submitted so reading and decoding can report their own progress. The
		// finally block marks it as finished even when reading throws.
		final Task sbWorkNameEvent = new Task(sTemplate, null);
		sbWorkNameEvent.setWorkDone(0);
		sbWorkNameEvent.setWorkload(-1);
		try
		{
			submitTask(sbWorkNameEvent);
			readData2(modbusClient, timeConverter, eventData, flagData, task, sbWorkNameEvent);
		} finally
		{
			sbWorkNameEvent.setWorkDone(sbWorkNameEvent.getWorkload());
		}
	}

	private void readData2(final IModbusService modbusClient, final TimeConvertUMG505 timeConverter, final EventData eventData, final FlagData flagData, final Task task, final Task sbWorkNameEvent)
	throws IOException
	{
		// read Event buffer to m_DataBuffer
		final ByteBuffer inputBuffer = ByteBuffer.allocate(300);
		// This fills m_DataBuffer with the raw records. Decoding then reads it by absolute byte
		// offset.
		readEventBuffer(modbusClient, inputBuffer, task, sbWorkNameEvent);

		// decode if not aborted
		if (!task.isCanceled())
		{
			// A cancelled read can leave m_DataBuffer only partly filled, so decoding is skipped.
			decodeEventBuffer(eventData, flagData, timeConverter, sbWorkNameEvent);
		}
	}

	/**
	 * The method used to fetch the event buffer from the device.
	 * 
	 * @param modbusClient
	 *            the service for communicating with the device.
	 * @param readBuf
	 *            the byte buffer, where the data is to be stored
	 * @param task
	 *            task for process information
	 * @param sbWorkNameEventSub
	 *            task to indicate the actual action
	 * @throws IOException
	 *             if anything went wrong, with the communication or anything else
	 */
	private void readEventBuffer(final IModbusService modbusClient, final ByteBuffer readBuf, final Task task, final Task sbWorkNameEventSub)
	throws IOException
	{
		// The position goes back to 0 so each call overwrites the previous data from the start.
		m_DataBuffer.position(0);
		final int[] bytesReadOnceHelper = new int[]
		{ 0 };
		final int bytesReadStep = 80;
		readBuf.limit(bytesReadStep);
		// The first 80-byte block from register 14000 carries the header: event count at byte 0,
		// buffer size at byte 4.
		modbusClient.readData((short) 14000, readBuf, null);
		m_EventCount = readBuf.getInt(0);
		m_SizeEvtBuf = readBuf.getInt(4);
		// A nonzero count with a size below 16 leaves no room for the header slot plus one 8-byte
		// record.
		if (m_EventCount < 0 || m_SizeEvtBuf < 0 || (m_EventCount > 0 && m_SizeEvtBuf < 16))
		{
			throw new IOException("Invalid event buffer header: event count " + m_EventCount + ", buffer size " + m_SizeEvtBuf); //$NON-NLS-1$ //$NON-NLS-2$
		}
		m_DataBuffer.put(readBuf);
		final int uiBufSizeRest = 8 + 8;
		final long lFullBufferSize;
		// If count * 8 exceeds the size, the ring has wrapped and the whole buffer plus 8 bytes is
		// read. Otherwise only the written records plus 16 bytes are read. With size 800, count 10
		// reads 96 bytes and count 200 reads 808. Longs keep count * 8 from overflowing.
		if ((long) m_EventCount * 8 > m_SizeEvtBuf)
		{
			lFullBufferSize = (long) m_SizeEvtBuf + 8;
		} else
		{
			lFullBufferSize = (long) m_EventCount * 8 + uiBufSizeRest;
		}
		if (lFullBufferSize > m_DataBuffer.capacity())
		{
			throw new IOException("Event buffer size " + lFullBufferSize + " exceeds capacity " + m_DataBuffer.capacity()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		final int iFullBufferSize = (int) lFullBufferSize;
		bytesReadOnceHelper[0] += bytesReadStep;
		final int iEventBufferSize = iFullBufferSize;
		sbWorkNameEventSub.setAction(ResourceTool.getResource("StorageService.UMG505.ReadEventBuffer")); //$NON-NLS-1$
		sbWorkNameEventSub.setWorkload(iEventBufferSize);
		sbWorkNameEventSub.setWorkDone(0);
		try
		{
			while (bytesReadOnceHelper[0] < iEventBufferSize)
			{
				final int bytesReadStep2 = Math.min(bytesReadStep, iEventBufferSize - bytesReadOnceHelper[0]);
				readBuf.limit(bytesReadStep2);
				// Each register address covers one 80-byte block, so block n is read from 14000 +
				// n. Bytes 160..239 come from 14002.
				modbusClient.readData((short) (14000 + bytesReadOnceHelper[0] / bytesReadStep), readBuf, null);
				m_DataBuffer.put(readBuf);
				bytesReadOnceHelper[0] += bytesReadStep2;
				if (bytesReadOnceHelper[0] < iEventBufferSize)
				{
					sbWorkNameEventSub.setWorkDone(bytesReadOnceHelper[0]);
				}
				// Cancelling stops after the current block has been stored.
				if (task.isCanceled())
				{
					break;
				}
			}
		} finally
		{
			// reset SubTask
			sbWorkNameEventSub.setAction(""); //$NON-NLS-1$
			sbWorkNameEventSub.setWorkDone(0);
			sbWorkNameEventSub.setWorkload(-1);
		}
	}

	/**
	 * Decodes the data from the event buffer.
	 * 
	 * @param eventData
	 *            the EventData instance, where the events are to be stored
	 * @param flagData
	 *            the FlagData instance, where the flags are to be stored
	 * @param timeConverter
	 *            the TimeConvert instance for this device
	 * @param task
	 *            task for process information
	 */
	private void decodeEventBuffer(final EventData eventData, final FlagData flagData, final TimeConvertUMG505 timeConverter, final Task task)
	{
		// calculate overflow handling
		final int iMaxEventAmount = m_SizeEvtBuf / 8 - 1;
		// Slot 0 (8 bytes) holds the header, so size / 8 - 1 record slots follow from slot 1. Once
		// the count exceeds that, the oldest surviving event is count - max, at slot first % max +
		// 1. For example, size 800 gives 99 slots, and count 250 gives first event 151 at slot 53.
		final int iFirstEventNumber, iStartIndex;
		if (m_EventCount > iMaxEventAmount)
		{
			iFirstEventNumber = m_EventCount - iMaxEventAmount;
			iStartIndex = iFirstEventNumber % iMaxEventAmount + 1;
		} else
		{
			iFirstEventNumber = 0;
			iStartIndex = 1;
		}

		// parse events ...
		int iIndex = iStartIndex;
		// With no events nothing is decoded and the task is left untouched.
		if (m_EventCount >= 1)
		{
			task.setAction(ResourceTool.getResource("StorageService.UMG505.ProcessEventBuffer")); //$NON-NLS-1$
			task.setWorkload(m_EventCount + 2);
			task.setWorkDone(0);
			try
			{
				// time objects
				final TimeStructUMG505 time = new TimeStructUMG505();
				// important: bytes read is casted to unsigned integer
				for (int iCurrentEvent = iFirstEventNumber; iCurrentEvent < m_EventCount; iCurrentEvent++)
				{
					// time management
					fetchTime(time, iIndex);

					final long millis = timeConverter.getTimeInMillis(time);

					// Byte 7 of each 8-byte record is the id. Masking gives 0..255, so it matches
					// map keys above 0x7F such as 0xC8.
					final int iEvent = m_DataBuffer.get(iIndex * 8 + 7) & 0xFF;

					// insert into eventData if Event is not null
					final EventParams eventParams = EventTypeMap.getEventParams(iEvent);
					// Unknown ids are skipped in each map, so one record can yield an event, a
					// flag, both or neither.
					if (eventParams != null)
					{
						// Start and end are the same instant, scaled from milliseconds to
						// nanoseconds.
						eventData.insertEvent(millis * 1000000L, millis * 1000000L, eventParams.getEventType(), eventParams.getInput());
					}

					// insert into flagData if Flag is not null
					final FlagType flagType = FlagTypeMap.getFlagType(iEvent);
					if (flagType != null)
					{
						flagData.insertFlag(millis * 1000000L, millis * 1000000L, flagType);
					}

					// increment event index
					iIndex++;
					// The index wraps past the last slot back to 1, never 0, because slot 0 is the
					// header.
					if (iIndex == iMaxEventAmount + 1)
					{
						iIndex = 1;
					}
					// process
					task.setWorkDone(task.getWorkDone() + 1);
				}
			} finally
			{
				// reset SubTask
				task.setAction(""); //$NON-NLS-1$
				task.setWorkDone(0);
				task.setWorkload(-1);
			}
		}
	}

	/**
	 * Reads the time stamp of the event at the given index into the given time structure.
	 */
	private void fetchTime(final TimeStructUMG505 time, final int iIndex)
	{
		// Bytes 0..5 of a record are second, minute, hour, day, month and short year, each read as
		// unsigned.
		time.setSecond(m_DataBuffer.get(iIndex * 8) & 0xff);
		time.setMinute(m_DataBuffer.get(iIndex * 8 + 1) & 0xff);
		time.setHour(m_DataBuffer.get(iIndex * 8 + 2) & 0xff);
		time.setDay(m_DataBuffer.get(iIndex * 8 + 3) & 0xff);
		time.setMonth(m_DataBuffer.get(iIndex * 8 + 4) & 0xff);
		time.setYearShort(m_DataBuffer.get(iIndex * 8 + 5) & 0xff);
	}

}
