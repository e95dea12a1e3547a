/*
 * Immutable serializable record of one recorded interval. It holds the minimum, maximum and
 * average values with their start and stop times, all fixed by the constructor and returned
 * unchanged by the getters.
 */
package de.telranix.pasw.scripting.plugin.gricotrans.provider.recording;

import java.io.Serializable;

public final class MyValue implements Serializable {

    private final static long serialVersionUID = 160282L;

    private final float m_Min;
    private final float m_Max;
    private final float m_Avg;
    private final long m_Start;
    private final long m_Stop;

    public MyValue(float min, float max, float avg, long start, long stop) {
        this.m_Min = min;
        this.m_Max = max;
        this.m_Avg = avg;
        this.m_Start = start;
        this.m_Stop = stop;
    }

    /**
     * Returns fixed text and reads no state.
     */
    public static String test() {
        return "MyValue class here";
    }

    public float getMin() {
        return this.m_Min;
    }

    public float getMax() {
        return this.m_Max;
    }

    public float getAvg() {
        return this.m_Avg;
    }

    public long getStart() {
        return this.m_Start;
    }

    public long getStop() {
        return this.m_Stop;
    }
}
