/*
 * Asks for data of one device over a period: a DeviceCommon plus start and end as Long values,
 * bound by JAXB through getters and setters.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class DataPeriodRequest {
    
	private DeviceCommon m_DataPeriodDevice;
	/**
	 * Boxed Long, so start and end stay null when absent; nothing here checks that start comes
	 * before end.
	 */
	private Long m_StartDate;
	private Long m_EndDate;

	public DeviceCommon getDataPeriodDevice() {
		return m_DataPeriodDevice;
	}

	public void setDataPeriodDevice(DeviceCommon DataPeriodDevice) {
		m_DataPeriodDevice = DataPeriodDevice;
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
	return "DataPeriodRequest{" + "m_DataPeriodDevice=" + m_DataPeriodDevice + ", m_StartDate=" + m_StartDate + ", m_EndDate=" + m_EndDate + '}';
    }

	

}
