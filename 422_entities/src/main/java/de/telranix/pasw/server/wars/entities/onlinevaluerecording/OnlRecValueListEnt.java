/*
 * Wraps a list of OnlRecValueEnt under the root "onlRecValues". The list is stored and returned by
 * reference, so changes the caller makes later show up in what is written out.
 */
package de.telranix.pasw.server.wars.entities.onlinevaluerecording;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "onlRecValues")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class OnlRecValueListEnt {
	
	private List<OnlRecValueEnt> m_EntList;
		
	/**
	 * Constructor for creating a OnlRecValueListEnt.
	 * @param list, List<OnlRecValueEnt> value
	 */
	public OnlRecValueListEnt(List<OnlRecValueEnt> list) {
		m_EntList = list;
	}
	
	//needed for JAXB
	public OnlRecValueListEnt(){}

	/**
	 * JAXB takes the property name from this getter, so each list item becomes an
	 * "onlineRecordingValue" element.
	 */
	public List<OnlRecValueEnt> getOnlineRecordingValue(){
		return m_EntList;
	}
	
	public void setOnlineRecordingValue(List<OnlRecValueEnt> list){
		m_EntList = list;
	}
}
