package de.telranix.pasw.energy.wars.rest.heatmap.output;

/**
 * One heatmap cell. Value and time are boxed, so either may be null until it is set.
 */
public class HeatmapValue {
    /* the value occured for this timeframe (e.g. hour) */
    private Double m_Value;

    /* the time that indicates the begin of this timerange*/
    private Long m_Time;

    public Double getValue() {
        return m_Value;
    }

    public void setValue(Double value) {
        this.m_Value = value;
    }

    public Long getTime() {
        return m_Time;
    }

    public void setTime(Long time) {
        this.m_Time = time;
    }

    @Override
    public String toString() {
        return "HeatmapValue{" + "value=" + m_Value + ", m_Time=" + m_Time + '}';
    }
}
