/*
 * Builds a Sequence of effective values around an event from a list of device timestamps, leaving
 * the sample bytes and the start and end offsets to subclasses. createSequence is the template
 * method: it picks an ignore threshold and asks the subclass for offsets in nanoseconds. It
 * returns null when the sequence would start at or before that threshold. Otherwise it fills the
 * header, derives a sample rate from the whole time list and calls setBlobData.
 */
package de.telranix.pasw.device.jasic.valuereader.halfwavevalues2;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.SequenceReason;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.impl.measure.impl.Sequence;

import java.util.logging.Logger;

public abstract class BaseSequenceCreator {

	private static final Logger LOG = Logger.getLogger(BaseSequenceCreator.class.getName());
	private final ValueType m_ValueType;
	private final TimeList m_TimesList;
	private final float m_TimeScaling;
	private final long m_LastHWW;
	private final long m_LastHWWForVType;
	private final long m_EvtTime;
	private final int m_PreTrigger;

	public BaseSequenceCreator(ValueType vType, TimeList timesList, float timeScaling, long lastHWW, long lastHWWForVType, long evtTime, int preTrigger) {
		m_ValueType = vType;
		m_TimesList = timesList;
		m_TimeScaling = timeScaling;
		m_LastHWW = lastHWW;
		m_LastHWWForVType = lastHWWForVType;
		m_EvtTime = evtTime;
		m_PreTrigger = preTrigger;
	}

	protected int getPreTrigger() {
		return m_PreTrigger;
	}

	protected TimeList getTimesList() {
		return m_TimesList;
	}

	protected float getTimeScaling() {
		return m_TimeScaling;
	}

	public Sequence createSequence() {
		final Sequence result;
		final long ignoreTime;
		
		// A zero per-value-type marker is read as not recorded, so the general marker becomes the
		// threshold instead.
		if (m_LastHWWForVType == 0) {
			ignoreTime = m_LastHWW;
		} else {
			ignoreTime = m_LastHWWForVType;
		}
		
		long startTimeOffset = - calcStartTimeOffset();
		long endTimeOffset = calcEndTimeOffset();
		if ((m_EvtTime * 1L) + startTimeOffset > ignoreTime) {

			float sampleRate = calcSampleRate();

			final Sequence resTmp = new Sequence();
			resTmp.setType(SequenceType.EffectiveValues);
			resTmp.setReason(SequenceReason.Event);
			resTmp.setValueType(m_ValueType);
			resTmp.setStartTime(m_EvtTime * 1L + startTimeOffset);
			resTmp.setEndTime(m_EvtTime * 1L + endTimeOffset);
			resTmp.setPretrigger(m_PreTrigger);
			resTmp.setSampleRate(sampleRate);
			setBlobData(resTmp);
			result = resTmp;
		} else {
			result = null;
		}
		
		return result;
	}
	
	protected abstract long calcStartTimeOffset();
	
	protected abstract long calcEndTimeOffset();
	
	protected abstract void setBlobData(Sequence res);
	
	/**
	 * Turns a tick difference into nanoseconds. For example, 2000 ticks with scaling 1e-5 give
	 * 0.02 s, which is 20,000,000 ns.
	 */
	protected long calcTimeOffset(int startIndex, int endIndex) {
		long timeOffset = calcTimeDiffAbs(startIndex, endIndex);
		// scaling to nanoseconds
		return Math.round((double) timeOffset * (double) m_TimeScaling * 1e9d);
	}
	
	protected long calcTimeDiffAbs(int startIndex, int endIndex) {
		return m_TimesList.getDiffValue(startIndex, endIndex);
	}

	/**
	 * The rate is (count - 1) intervals over the span from the first to the last timestamp, so 101
	 * stamps over 2 s give 50. A span of zero, as with a single timestamp, falls back to 50.
	 */
	private float calcSampleRate() {
		final double timeDiffTotalSecond;
		{
			long timeDiffTotal = calcTimeOffset(0, m_TimesList.size() - 1);
			timeDiffTotalSecond = (double) timeDiffTotal / 1e9d;
		}
		float sampleRate;
		{
			int dataCount = m_TimesList.size();
			if (timeDiffTotalSecond > 0) {
				sampleRate = (float) ((double) (dataCount - 1) / timeDiffTotalSecond);
			} else {
				sampleRate = 50f;
			}
		}
		return sampleRate;
	}
	
}
