package de.telranix.pasw.energy.wars.rest.heatmap.output;

import java.util.List;

/**
 * Response bean for one heatmap. Each field is set on its own, and any field left unset stays
 * null.
 */
public class HeatmapResponse {
    /* a list of HeatmapValues where each element represents
     * the value of one timeframe (e.g. hour). The size of
     * this list is dependent on the timerange of the request.
     */
    private List<HeatmapValue> m_heatmapValueList;
    /* the unit of the values in the heatmap value list */
    private String m_Unit;
    /* the name of the device which occured the value */
    private String m_DeviceName;
    /* the name of the value which is displayed in the heatmap. */
    private String m_ValueName;
    /* the timebase that is used to fectch the values for this
     * heatmap value list
     */
    private Long m_Timebase;

    public List<HeatmapValue> getHeatmapValueList() {
        return m_heatmapValueList;
    }

    /**
     * The given list itself is stored, so later changes to that list show up in this response.
     */
    public void setHeatmapValueList(List<HeatmapValue> heatmapValueList) {
        this.m_heatmapValueList = heatmapValueList;
    }

    public String getUnit() {
        return m_Unit;
    }

    public void setUnit(String unit) {
        this.m_Unit = unit;
    }

    public String getDeviceName() {
        return m_DeviceName;
    }

    public void setDeviceName(String deviceName) {
        this.m_DeviceName = deviceName;
    }

    public String getValueName() {
        return m_ValueName;
    }

    public void setValueName(String valueName) {
        this.m_ValueName = valueName;
    }

    public Long getTimebase() {
        return m_Timebase;
    }

    public void setTimebase(Long timebase) {
        this.m_Timebase = timebase;
    }


    /**
     * Prints every element of the value list, so the text grows with the requested time range.
     */
    @Override
    public String toString() {
        return "HeatmapResponse{" + "m_heatmapValueList=" + m_heatmapValueList + ", m_Unit=" + m_Unit + ", m_DeviceName=" + m_DeviceName + ", m_ValueName=" + m_ValueName + ", m_Timebase=" + m_Timebase + '}';
    }

    
}
