/*
 * Result of a load-shape comparison: titles and start time are set while the time ranges are
 * built, unit and data when the response is requested.
 */
package de.telranix.pasw.energy.wars.rest.loadshape.jaxb;

import java.util.List;

/**
 * The response 
 */
public class LoadShapeResponse {
    
    /**
     * Symbol of the value, prefixed with k when values were divided by 1000; may be empty.
     */
    private String m_Unit;
    /**
     * Epoch milliseconds of the reference instant inside the actual period, not necessarily that
     * period's first moment.
     */
    private long m_StartTimeUTC;
    private String m_ComparisonTitle;
    private String m_ActualTitle;
    /**
     * Rows in index order; the length equals that of the longer of the two periods' range lists.
     */
    private List<LoadShapeItem> m_Data;
    
    public String getUnit() {
        return m_Unit;
    }
    
    public void setUnit(String unit) {
        this.m_Unit = unit;
    }
    
    public long getStartTimeUTC() {
        return m_StartTimeUTC;
    }
    
    public void setStartTimeUTC(long startTimeUTC) {
        this.m_StartTimeUTC = startTimeUTC;
    }
    
    public String getComparisonTitle() {
        return m_ComparisonTitle;
    }
    
    public void setComparisonTitle(String startTitle) {
        this.m_ComparisonTitle = startTitle;
    }
    
    public String getActualTitle() {
        return m_ActualTitle;
    }
    
    public void setActualTitle(String followTitle) {
        this.m_ActualTitle = followTitle;
    }
    
    public List<LoadShapeItem> getData() {
        return m_Data;
    }
    
    public void setData(List<LoadShapeItem> data) {
        this.m_Data = data;
    }

    /**
     * Enough details.
     */
    @Override
    public String toString() {
        return "LoadShapeResponse{" + "m_Unit=" + m_Unit + ", m_StartTimeUTC=" + m_StartTimeUTC + ", m_ComparisonTitle=" + m_ComparisonTitle + ", m_ActualTitle=" + m_ActualTitle + ", m_Data=" + m_Data + '}';
    }
    
    
}
