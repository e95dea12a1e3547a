/*
 * Batches several DataPeriodRequest entries into one request body, exposed to JAXB through a
 * getter and setter as the property dataPeriodRequests. The list is null until set and is kept as
 * an ArrayList in the given order.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.common;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class MultiDataPeriodRequest {

    
	private ArrayList<DataPeriodRequest> m_DataPeriodRequests;

	public ArrayList<DataPeriodRequest> getDataPeriodRequests() {
		return m_DataPeriodRequests;
	}

	public void setDataPeriodRequests(ArrayList<DataPeriodRequest> DataPeriodRequests) {
		m_DataPeriodRequests = DataPeriodRequests;
	}

    @Override
    public String toString() {
	return "MultiDataPeriodRequest{" + "m_DataPeriodRequests=" + m_DataPeriodRequests + '}';
    }

	

}
