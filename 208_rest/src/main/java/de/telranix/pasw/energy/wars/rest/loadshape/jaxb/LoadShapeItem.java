/*
 * One chart row: an x label plus the comparison and actual energy at the same index, as built by
 * LoadShapeCalcIValue.calcValues.
 */
package de.telranix.pasw.energy.wars.rest.loadshape.jaxb;

/**
 * One point
 */
public class LoadShapeItem {
    /**
     * X axis label, e.g. an hour, day or month number or a week day name
     */
    private String m_Time;
    /**
     * Null when the comparison period has no range at this index or its energy could not be
     * loaded; the same holds for m_Actual.
     */
    private Double m_Comparison;
    private Double m_Actual;
    
    public LoadShapeItem(String time, Double comparsion, Double actual) {
        m_Time = time;
        m_Comparison = comparsion;
        m_Actual = actual;
    }
    
    public String getTime() {
        return m_Time;
    }
    
    public void setTime(String t) {
        m_Time = t;
    }
    
    public Double getComparison() {
        return m_Comparison;
    }
    
    public void setComparison(Double b) {
        m_Comparison = b;
    }
    
    public Double getActual() {
        return m_Actual;
    }
    
    public void setActual(Double n) {
        m_Actual = n;
    }

    /**
     * Enough details.
     */
    @Override
    public String toString() {
        return "LoadShapeItem{" + "m_Time=" + m_Time + ", m_Comparison=" + m_Comparison + ", m_Actual=" + m_Actual + '}';
    }
    
}
