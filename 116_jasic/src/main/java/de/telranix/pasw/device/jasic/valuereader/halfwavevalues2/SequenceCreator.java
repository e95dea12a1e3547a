/*
 * Builds an event sequence from raw 16-bit samples, scaling each one to a float. The pretrigger
 * index splits the time list into the part before the event and the part after it.
 */
package de.telranix.pasw.device.jasic.valuereader.halfwavevalues2;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.impl.measure.impl.Sequence;

import java.nio.ByteBuffer;
import java.util.List;

public class SequenceCreator extends BaseSequenceCreator {

	private final List<Short> m_ValuesList;
	private final float m_ValueScaling;

	public SequenceCreator(
			ValueType vType,
			TimeList timesList,
			List<Short> valuesList,
			float timeScaling, float valueScaling,
			long lastHWW,
			long lastHWWForVType,
			long evtTime, int preTrigger) {
		
		super(vType, timesList, timeScaling, lastHWW, lastHWWForVType, evtTime, preTrigger);
		m_ValuesList = valuesList;
		m_ValueScaling = valueScaling;
	}


	@Override
	protected void setBlobData(Sequence res) {
		// Stores one 4-byte float per sample, big-endian as ByteBuffer.wrap defaults. For example,
		// raw 1200 with scaling 0.01 is stored as about 12.0.
		byte[] blobData = new byte[m_ValuesList.size() * 4]; // 4 is for float byte size
		
		ByteBuffer wrapBuffer = ByteBuffer.wrap(blobData);
		for (Short rawValue : m_ValuesList) {
			float value = rawValue * m_ValueScaling;
			wrapBuffer.putFloat(value);
		}
		res.setBytes(blobData);
	}


	
	
	@Override
	protected long calcStartTimeOffset() {
		// Time from the first timestamp to the pretrigger index; the base class negates it to get
		// the start time.
		return calcTimeOffset(0, getPreTrigger());
	}


	@Override
	protected long calcEndTimeOffset() {
		return calcTimeOffset(getPreTrigger(), getTimesList().size() - 1);
	}

}
