/*
 * Builds a frequency sequence from timestamps alone. Each interior timestamp gets the reciprocal
 * of the time across its two neighbouring intervals, so n timestamps give n - 2 values.
 */
package de.telranix.pasw.device.jasic.valuereader.halfwavevalues2;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.impl.measure.impl.Sequence;

import java.nio.ByteBuffer;

public class SequenceCreatorFreq extends BaseSequenceCreator {

	public SequenceCreatorFreq(
			ValueType vType,
			TimeList timesList,
			float timeScaling,
			
			long lastHWW,
			long lastHWWForVType,

			long evtTime, int preTrigger) {
		
		super(vType, timesList, timeScaling, lastHWW, lastHWWForVType, evtTime, preTrigger);
	}


	@Override
	protected void setBlobData(Sequence res) {
		
		TimeList timesList = getTimesList();
		
		byte[] blobData = new byte[(timesList.size() - 2) * 4]; // 4 is for float byte size
		
		ByteBuffer wrapBuffer = ByteBuffer.wrap(blobData);
		for (int pos = 1; pos < timesList.size() - 1; ++pos) {

			// For example, 20000 ticks between pos - 1 and pos + 1 with scaling 1e-6 give 0.02 s,
			// so the value is 50.0.
			long timeDiff = calcTimeDiffAbs(pos - 1, pos + 1);
			
			float value = 1.0f / (timeDiff * getTimeScaling());
			wrapBuffer.putFloat(value);
		}
		res.setBytes(blobData);
	}


	@Override
	protected long calcStartTimeOffset() {
		// The offsets run from index 1 to size - 2, the first and last positions that get a value.
		return calcTimeOffset(1, getPreTrigger());
	}


	@Override
	protected long calcEndTimeOffset() {
		return calcTimeOffset(getPreTrigger(), getTimesList().size() - 2);
	}

}
