package de.telranix.pasw.device.jasic.valuereader;

import com.google.common.collect.Lists;

import de.telranix.pasw.device.core.storage.api.storage.TimeInFutureException;
import de.telranix.pasw.device.jasic.valuereader.api.Problems;
import de.telranix.pasw.device.jasic.valuereader.common.CRC16CheckSumTools;
import de.telranix.pasw.device.jasic.valuereader.common.ReaderInfo;
import de.telranix.pasw.device.jasic.valuereader.common.StorageFormatDescriptor;
import de.telranix.pasw.device.jasic.valuereader.events.EventHelper2;
import de.telranix.pasw.tools.crc16.ContinuationCRC16;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.IEvent;
import de.telranix.pasw.value.impl.measure.impl.Event;
import de.telranix.pasw.value.impl.measure.impl.InputTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ReadableByteChannel;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Helper class to read events of the new format from an incoming device.
 */
public class EventReader2 extends BaseEventReader {
	
	/**
	 * Only records whose leading int equals this type are accepted; any other value stops the read
	 * with WrongFileType.
	 */
	private static final int FILETYPE_EVENT = 2;
	private static final int FILEVERSION_ACTUAL = 10;
	/**
	 * Versions above FILEVERSION_ACTUAL are reported as too new, and lower ones not listed here
	 * (for example 2 to 9) as unknown.
	 */
	private static final List<Integer> FILEVERSIONS_VALID = Lists.newArrayList(1, FILEVERSION_ACTUAL);
	private static final int FILEVERSION_ATLEAST_FORCHECKSUM = 10;

	private static final int EVT_FILEVERSIONSIZE = 8;
	private static final int EVT_HEADERSIZE = 40;
	private static final int EVT_RECSIZE = 48;
	/**
	 * A record carries the 8 version bytes plus 40 data bytes, for 48 in total, and the checksum
	 * follows them when the format has one.
	 */
	private static final int EVT_RECSIZE_WITH_CHECKSUM = EVT_RECSIZE + CRC16CheckSumTools.getBytesCheckSum();

	/**
	 * The buffer is sized for the larger record so both formats fit, and it is reused for every
	 * record, so one instance serves one read at a time.
	 */
	private final ByteBuffer m_EventData = ByteBuffer.allocate(EVT_RECSIZE_WITH_CHECKSUM);

	
	public EventReader2(Lookup lookup) {
		super(lookup);
		this.m_EventData.order(ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * Gets the last sync event time from the local data Map.
	 * Then iterates over all event records in the data file and for
	 * every Event with a start time greater than the last sync event
	 * time, the method will save this event as a new Event. After every
	 * save, a new maxEvtTime is calculated. Sets the new maxEvtTime as last
	 * sync event time in the data Map.
	 * 
	 * @param inChannel The {@link java.nio.channels.ReadableByteChannel} used to read
	 * the data from. 
	 * @throws IOException
	 */
	@Override
	protected void readDataIntern(ReadableByteChannel inChannel) throws IOException {
		
		// maxEvtTime starts at the stored value, so the last sync time never moves backwards and
		// stays unchanged when nothing new is stored.
		final long lastEvt = getLastSyncEvents();
		long maxEvtTime = lastEvt;

		final ReaderInfo readerInfo = new ReaderInfo(true, false);
		// The loop ends on a clean end of data at a record boundary, or at the first header or
		// record problem.
		while (readerInfo.isFileOK() && !readerInfo.isFinish()) {
			
			StorageFormatDescriptor storFormat = readEventData(readerInfo, inChannel);
			if(storFormat != null) {
				
				final IEvent event = decodeEvent();
				// Only events strictly newer than the last sync are stored, so an event with
				// exactly that start time is skipped as already read.
				if (event != null && event.getStartTime() > lastEvt) {
					try {
						getStorageValues().storeEvent(event);
						maxEvtTime = Math.max(maxEvtTime, event.getStartTime());
					} catch (TimeInFutureException timeInFutureException) {
						Logger.getLogger(EventReader2.class.getName()).log(Level.FINE, "Error getting maxEvtTime.", timeInFutureException);
						addProblem(Problems.TimesInFuture);
					}
				}
			}
		}
		
		// This is also written after a read that stopped on a problem, so events stored before the
		// problem count.
		setLastSyncEvents(maxEvtTime);
	}
	
	private StorageFormatDescriptor readEventData(final ReaderInfo readerInfo, final ReadableByteChannel inChannel) throws IOException {
		
		StorageFormatDescriptor result = null;
				
		this.m_EventData.clear();
		fillReadBuffer(this.m_EventData, EVT_FILEVERSIONSIZE, inChannel);
		// Fewer than 8 bytes means the end of the data.
		readerInfo.setFinish(this.m_EventData.hasRemaining());
				
		if(!readerInfo.isFinish()) {
			
			StorageFormatDescriptor storFormat = checkFileTypeAndVersion(readerInfo);
			if(storFormat != null) {
				result = readEventContent(storFormat, inChannel, readerInfo);
			}
		} else {			
			// A partial header means the data ends inside a record. A position of 0 is a normal
			// end.
			if(this.m_EventData.position() > 0) {
				addProblem(Problems.DatasetNotPlausible);
				readerInfo.setFileOK(false);
			}
		}
		
		return result;
	}

	
	/**
	 * Reads the rest of the event record and verifies its checksum.
	 * 
	 * @param storFormat The format of the record being read.
	 * @param inChannel The channel used to read the data from.
	 * @param readerInfo The state of the current read.
	 * @return The format if the record is complete and valid, otherwise null.
	 * @throws IOException 
	 */
	private StorageFormatDescriptor readEventContent(final StorageFormatDescriptor storFormat, final ReadableByteChannel inChannel, final ReaderInfo readerInfo) throws IOException {
		
		StorageFormatDescriptor result = null;
		
		// Both sizes include the 8 header bytes already in the buffer, so only the rest of the
		// record is read here.
		int evtSize = storFormat.hasCheckSum() ?  EVT_RECSIZE_WITH_CHECKSUM : EVT_RECSIZE;
		
		fillReadBuffer(this.m_EventData, evtSize, inChannel);
		// A short record at the end of the data is treated as implausible, not as a normal end.
		readerInfo.setFinish(this.m_EventData.hasRemaining());
		
		if(!readerInfo.isFinish()) {
			
			if(CRC16CheckSumTools.proofCheckSumTotal(this.m_EventData, storFormat)) {
				result = storFormat;
			} else {
				addProblem(Problems.WrongChecksum);
				readerInfo.setFileOK(false);
			}	
		} else {
			addProblem(Problems.DatasetNotPlausible);
			readerInfo.setFileOK(false);
		}
		
		return result;
	}

	/**
	 * Helper method for reading a number of bytes.
	 * Reads the bytes from the specified input file
	 * into the specified buffer.
	 * 
	 * @param buffer The specified {@link ByteBuffer} the input file is read to.
	 * @param bytesToRead The number of bytes to read.
	 * @param inChannel The {@link java.nio.channels.ReadableByteChannel} used to read
	 * the data from. 
	 * @throws IOException
	 */
	private void fillReadBuffer(ByteBuffer buffer, int bytesToRead, ReadableByteChannel inChannel) throws IOException {
		
		// Limit the buffer to the bytes to read
		buffer.limit(bytesToRead);
		
		// One read may return fewer bytes than requested. The loop stops when the buffer is full
		// or read returns -1, and the caller detects a short read through hasRemaining.
		int readResult = 0;
		while(buffer.hasRemaining() && readResult >= 0) {
			readResult = inChannel.read(buffer);
		}
	}
	
	
	/**
	 * Checks the file type and version of the record header.
	 * 
	 * @param readerInfo The state of the current read.
	 * @return The storage format, or null if the header is not accepted.
	 */
	private StorageFormatDescriptor checkFileTypeAndVersion(ReaderInfo readerInfo) {

		StorageFormatDescriptor result = null;
		
		// The flip exposes the 8 bytes just read. Afterwards the position is 8, so the next fill
		// appends the record body after the header.
		this.m_EventData.flip();
		final int fileType = this.m_EventData.getInt();
		final int fileVersion = this.m_EventData.getInt();
		
		if (fileType != FILETYPE_EVENT) {		
			addProblem(Problems.WrongFileType);
			readerInfo.setFileOK(false);
		} else {
			if (fileVersion > FILEVERSION_ACTUAL) {
				addProblem(Problems.FileVersionTooNew);
				readerInfo.setFileOK(false);
			} else {
				if (!FILEVERSIONS_VALID.contains(fileVersion)) {
					addProblem(Problems.FileVersionUnknown);
					readerInfo.setFileOK(false);
				} else {
					result = new StorageFormatDescriptor(fileType, fileVersion, createCheckSumCalc(fileVersion));
				}
			}
		}
		
		return result;
	}
	
	/**
	 * @param fileVersion The version of the file format.
	 * 
	 * @return A checksum calculator for versions with checksum, otherwise empty.
	 */
	private Optional<ContinuationCRC16> createCheckSumCalc(final int fileVersion) {		
		// Version 1 gets no checksum calculator, while version 10 and above get a new CRC16
		// calculator for each record.
		return fileVersion < FILEVERSION_ATLEAST_FORCHECKSUM ? Optional.empty() : Optional.of(new ContinuationCRC16());
	}
	

	/**
	 * Creates a new IEvent from the current data.
	 * 
	 * @return The created IEvent.
	 */
	private IEvent decodeEvent() {

		// The flip rewinds to the record start, and the limit becomes the number of bytes read
		// (48, or 48 plus the checksum).
		this.m_EventData.flip();
		final Event event = new Event();
		// These two ints are the 8 leading bytes of the record. The trailing checksum bytes are
		// never read.
		this.m_EventData.getInt(); // (dt) Index brauch ich hier nicht.
		this.m_EventData.getInt(); // (dt) Channel brauch ich hier auch nicht.
		final long reason = this.m_EventData.getLong();
		// The raw time is doubled, so a raw value of 500 becomes 1000.
		event.setStartTime(this.m_EventData.getLong() * 2 * 1L);
		event.setEndTime(this.m_EventData.getLong() * 2 * 1L);

		event.setLimit(this.m_EventData.getFloat());
		event.setMax(this.m_EventData.getFloat());
		event.setMin(this.m_EventData.getFloat());
		event.setAvg(this.m_EventData.getFloat());

		event.setEventType(EventHelper2.decodeEventType(reason));
		
		// IType 'ermitteln'.
		final Input input = EventHelper2.decodeInput(reason);
		event.setIType(InputTools.getIType(input));
		
		// The result is null if either the event type or the input cannot be decoded from reason,
		// and the caller then skips the record.
		return event.getEventType() != null && input != null ? event : null;
	}
	
	

}
