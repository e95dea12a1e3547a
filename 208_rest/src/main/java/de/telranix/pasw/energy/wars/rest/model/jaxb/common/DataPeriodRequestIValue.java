/*
 * Same period request shape as DataPeriodRequest, but it points at a DeviceCommonIValue, which
 * names a device and project plus an IValue string instead of a timebase and online flag.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class DataPeriodRequestIValue {
    
	private DeviceCommonIValue m_DataPeriodDeviceIValue;
	/**
	 * Start and end are boxed Long values that remain null until set; the class does no ordering
	 * or range check between them.
	 */
	private Long m_StartDate;
	private Long m_EndDate;

	public DeviceCommonIValue getDataPeriodDeviceIValue() {
		return m_DataPeriodDeviceIValue;
	}

	public void setDataPeriodDeviceIValue(DeviceCommonIValue DataPeriodDeviceIValue) {
		m_DataPeriodDeviceIValue = DataPeriodDeviceIValue;
	}

	public Long getStartDate() {
		return m_StartDate;
	}

	public void setStartDate(Long StartDate) {
		m_StartDate = StartDate;
	}

	public Long getEndDate() {
		return m_EndDate;
	}

	public void setEndDate(Long EndDate) {
		m_EndDate = EndDate;
	}

    @Override
    public String toString() {
	return "DataPeriodRequestIValue{" + "m_DataPeriodDeviceIValue=" + m_DataPeriodDeviceIValue + ", m_StartDate=" + m_StartDate + ", m_EndDate=" + m_EndDate + '}';
    }

	

}
