package de.telranix.pasw.server.wars.entities;

import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.SequenceReason;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Restful entity for sequences
 * 
 */
@XmlRootElement(name = "sequence")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class SequenceEnt {
    private ValueTypeEnt m_ValueType;
    private SequenceType m_SequenceType;
    private SequenceReason m_Reason;
    private int m_Pretrigger;
    private double m_SampleRate;
    /**
     * The getter hands out this same array, so changes made through it alter the entity.
     */
    private double[] m_Values;
    private long m_StartTime;
    private long m_EndTime;

    /**
     * Empty argument constructor
     */
    public SequenceEnt() {
    }

    public SequenceEnt(ValueTypeEnt valueType, SequenceType type, SequenceReason reason, int pretrigger, double sampleRate, double values[], long startTime, long endTime) {
        this.m_StartTime = startTime;
        this.m_EndTime = endTime;
        this.m_SequenceType = type;
        this.m_Reason = reason;
        this.m_Pretrigger = pretrigger;
        this.m_ValueType = valueType;
        this.m_Values = values;
        this.m_SampleRate = sampleRate;
    }

	public static SequenceEnt of(Sequence seq) {
		return new SequenceEnt(ValueTypeEnt.of(seq.getValueType()), 
				seq.getType(),
				seq.getReason(),
				seq.getPretrigger(),
				seq.getSampleRate(),
				toDoubles(seq.getValues()),
				seq.getStartTime(),
				seq.getEndTime());
	}

	/**
	 * The sequence stores float samples, the entity double ones; null stays null.
	 */
	private static double[] toDoubles(float[] values) {
		if (values == null) {
			return null;
		}
		// An empty input gives an empty array of length 0, not null.
		double[] ret = new double[values.length];
		for (int i = 0; i < values.length; i++) {
			// Widening keeps each float's exact value, so 0.1f becomes 0.10000000149011612 rather
			// than 0.1.
			ret[i] = values[i];
		}
		return ret;
	}

	public static SequenceEnt getExample() {
		double[] values = {32.11193,32.325405};
		// Builds the value type with ValueType.valueOf before wrapping it, a different route from
		// the two-argument ValueTypeEnt.of used in the energy sample.
		ValueTypeEnt vtEnt = ValueTypeEnt.of(ValueType.valueOf(Values.I_Effective, Types.L2));
		return new SequenceEnt(vtEnt,
				SequenceType.EffectiveValues,
				SequenceReason.Event,
				500,
				99.98306274414062,
				values,
				123456789,
				234567890);
	}

    public long getStartTime() {
        return m_StartTime;
    }

    public void setStartTime(long startTime) {
        this.m_StartTime = startTime;
    }

    public long getEndTime() {
        return m_EndTime;
    }

    public void setEndTime(long endTime) {
        this.m_EndTime = endTime;
    }

    /**
     * Exposes m_SequenceType under the property name type, after the getter and setter names.
     */
    public SequenceType getType() {
        return m_SequenceType;
    }

    public void setType(SequenceType type) {
        this.m_SequenceType = type;
    }

    public SequenceReason getReason() {
        return m_Reason;
    }

    public void setReason(SequenceReason reason) {
        this.m_Reason = reason;
    }

    public int getPretrigger() {
        return m_Pretrigger;
    }

    public void setPretrigger(int pretrigger) {
        this.m_Pretrigger = pretrigger;
    }

    public ValueTypeEnt getValueType() {
        return m_ValueType;
    }

    public void setValueType(ValueTypeEnt valueType) {
        this.m_ValueType = valueType;
    }

    public double[] getValues() {
        return m_Values;
    }

    public void setValues(double[] values) {
        this.m_Values = values;
    }

    public double getSampleRate() {
        return m_SampleRate;
    }

    public void setSampleRate(double sampleRate) {
        this.m_SampleRate = sampleRate;
    }
}
