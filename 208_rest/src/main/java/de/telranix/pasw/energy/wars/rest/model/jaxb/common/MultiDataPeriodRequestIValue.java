/*
 * Batches DataPeriodRequestIValue entries into one body. Its property name matches the one in
 * MultiDataPeriodRequest, so both shapes use the same dataPeriodRequests key, though their
 * elements differ.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.common;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class MultiDataPeriodRequestIValue {

	private ArrayList<DataPeriodRequestIValue> m_DataPeriodRequests;

	public ArrayList<DataPeriodRequestIValue> getDataPeriodRequests() {
		return m_DataPeriodRequests;
	}

	/**
	 * Stores the given list itself, so later changes the caller makes to that list show here.
	 */
	public void setDataPeriodRequests(ArrayList<DataPeriodRequestIValue> DataPeriodRequestsIValue) {
		m_DataPeriodRequests = DataPeriodRequestsIValue;
	}

    @Override
    public String toString() {
	return "MultiDataPeriodRequestIValue{" + "m_DataPeriodRequests=" + m_DataPeriodRequests + '}';
    }

}
