/*
 * Walks a storage buffer one record at a time. decodeValues reads the record type at the current
 * offset and passes the record to the decoder for that kind. It then keeps the offset that decoder
 * returns, so repeated calls move through consecutive records. The start offset is 0 unless
 * setEvtIndex sets another before the first call. The decoders write their results into the
 * EventData, FlagData and BufferData given to the constructor, and the finish flag is only held
 * for callers.
 */
package de.telranix.pasw.device.prodata.storage;

import de.telranix.pasw.device.IDeviceValueService;
import de.telranix.pasw.device.prodata.storage.decoders.AnalogueInDecoder;
import de.telranix.pasw.device.prodata.storage.decoders.ComparatorEventDecoder;
import de.telranix.pasw.device.prodata.storage.decoders.CtrDiffDecoder;
import de.telranix.pasw.device.prodata.storage.decoders.CtrTotalDecoder;
import de.telranix.pasw.device.prodata.storage.decoders.ErrorFlagDecoder;
import de.telranix.pasw.device.prodata.storage.decoders.EventDecoder;
import de.telranix.pasw.device.prodata.storage.decoders.InputEventDecoder;
import de.telranix.pasw.device.prodata.storage.decoders.UnknownRecordDecoder;
import de.telranix.pasw.device.prodata.storage.recordvalues.BufferData;
import de.telranix.pasw.device.prodata.storage.recordvalues.EventData;
import de.telranix.pasw.device.prodata.storage.recordvalues.FlagData;
import de.telranix.pasw.device.prodata.storage.recordvalues.RecordingParams;
import de.telranix.pasw.device.prodata.storage.recordvalues.StorageValueMapper;
import de.telranix.pasw.device.storage.StorageException;

import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BufferDecoder
{
	/**
	 * Only kept for callers through isFinish and setFinish; decodeValues neither reads nor changes
	 * it.
	 */
	private boolean m_Finish = false;
	/**
	 * Byte offset of the record decodeValues reads next; each call replaces it with the offset
	 * returned by the chosen decoder, and setEvtIndex can move it anywhere.
	 */
	private int m_EvtIndex;

	private final AnalogueInDecoder m_AnalogInDecoder;
	private final CtrDiffDecoder m_CtrDiffDecoder;
	private final UnknownRecordDecoder m_UnknownRecordDecoder;
	private final CtrTotalDecoder m_CtrTotalDecoder;
	private final InputEventDecoder m_InputEventDecoder;
	private final ErrorFlagDecoder m_ErrorFlagDecoder;
	private final EventDecoder m_EventDecoder;
	private final ComparatorEventDecoder m_ComparatorEventDecoder;

	/**
	 * Every decoder that stores values receives the same EventData, FlagData or BufferData objects
	 * passed here, so all record kinds fill shared sinks.
	 */
	public BufferDecoder(RecordingParams recordingparams, IDeviceValueService deviceValueService, StorageValueMapper valueMapper,
	                     EventData eventData, BufferData bufferData, FlagData flagData)
	{
		m_AnalogInDecoder = new AnalogueInDecoder(recordingparams, deviceValueService, bufferData);
		m_CtrDiffDecoder = new CtrDiffDecoder(recordingparams, valueMapper, bufferData);
		m_UnknownRecordDecoder = new UnknownRecordDecoder();
		m_CtrTotalDecoder = new CtrTotalDecoder(); // not used except for moving index
		m_InputEventDecoder = new InputEventDecoder(eventData);
		m_ErrorFlagDecoder = new ErrorFlagDecoder(flagData);
		m_EventDecoder = new EventDecoder(eventData, flagData);
		m_ComparatorEventDecoder = new ComparatorEventDecoder(eventData);
	}

	public int getEvtIndex()
	{
		return m_EvtIndex;
	}

	public void setEvtIndex(int index)
	{
		m_EvtIndex = index;
	}

	public boolean isFinish()
	{
		return m_Finish;
	}

	public void setFinish(boolean finish)
	{
		this.m_Finish = finish;
	}

	public void decodeValues(ByteBuffer bbuffer) throws StorageException
	{
		// The first two bytes of a record are its type word; only the low byte chooses the decoder
		// here, while the decoders reread the full word for layout and format bits. Example:
		// 0x0401 has low byte 1 and goes to the analogue decoder.
		final int evttype = bbuffer.getShort(m_EvtIndex) & 0xFFFF;
		switch (evttype & 0xFF) {
			case 0:
			case 7:
			case 8:
				m_EvtIndex = m_CtrDiffDecoder.decodeRecord(bbuffer, m_EvtIndex);
				break;
			case 1:
				m_EvtIndex = m_AnalogInDecoder.decodeRecord(bbuffer, m_EvtIndex);
				break;
			case 2:
				m_EvtIndex = m_ErrorFlagDecoder.decodeRecord(bbuffer, m_EvtIndex);
				break;
			case 3:
				m_EvtIndex = m_EventDecoder.decodeRecord(bbuffer, m_EvtIndex);
				break;
			case 4:
				m_EvtIndex = m_InputEventDecoder.decodeRecord(bbuffer, m_EvtIndex);
				break;
			case 5:
				m_EvtIndex = m_ComparatorEventDecoder.decodeRecord(bbuffer, m_EvtIndex);
				break;
			case 6:
				m_EvtIndex = m_CtrTotalDecoder.decodeRecord(bbuffer, m_EvtIndex);
				break;
			// Unrecognised kinds are logged at FINE, and the next offset is whatever the
			// unknown-record decoder returns.
			default:
				Logger.getLogger(BufferDecoder.class.getName()).log(Level.FINE, String.format("ProData : invalid record type id : %d", evttype & 0xFF));
				// don't know how to handle the data, skip
				m_EvtIndex = m_UnknownRecordDecoder.decodeRecord(bbuffer, m_EvtIndex);
				break;
		}
	}
}
