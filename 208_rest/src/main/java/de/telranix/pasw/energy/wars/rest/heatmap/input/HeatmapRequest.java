/*
 * Mutable request bean naming the device value for a heatmap, its start and end times and a
 * period; it holds no logic, and each setter replaces its field.
 */
package de.telranix.pasw.energy.wars.rest.heatmap.input;

import de.telranix.pasw.energy.wars.rest.common.Period;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon;

public class HeatmapRequest {
    private DeviceValueCommon m_DeviceValue;
    /**
     * Boxed Long, so a missing start or end time stays null; nothing here checks that the start
     * lies before the end.
     */
    private Long m_StartTime;
    private Long m_EndTime;
    private Period m_Period;

    public DeviceValueCommon getDeviceValue() {
        return m_DeviceValue;
    }

    public void setDeviceValue(DeviceValueCommon deviceValue) {
        this.m_DeviceValue = deviceValue;
    }

    public Long getStartTime() {
        return m_StartTime;
    }

    public void setStartTime(Long startTime) {
        this.m_StartTime = startTime;
    }

    public Long getEndTime() {
        return m_EndTime;
    }

    public void setEndTime(Long endTime) {
        this.m_EndTime = endTime;
    }

    public Period getPeriod() {
        return m_Period;
    }

    public void setPeriod(Period period) {
        this.m_Period = period;
    }

    @Override
    public String toString() {
        return "HeatmapRequest{" + "m_DeviceValue=" + m_DeviceValue + ", m_StartTime=" + m_StartTime + ", m_EndTime=" + m_EndTime + ", m_Period=" + m_Period + '}';
    }
}
