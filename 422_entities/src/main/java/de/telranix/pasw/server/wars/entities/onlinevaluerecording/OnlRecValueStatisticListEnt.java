/*
 * Wraps a list of OnlRecValueStatisticEnt under the root "onlRecValueStatistics". The list is kept
 * by reference and, through the getter/setter pair, written as repeated
 * "onlineRecordingValueStatistic" elements.
 */
package de.telranix.pasw.server.wars.entities.onlinevaluerecording;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "onlRecValueStatistics")
public class OnlRecValueStatisticListEnt {
	
	private List<OnlRecValueStatisticEnt> m_EntList;
		
	/**
	 * Constructor for creating a OnlRecValueStatisticListEnt.
	 * @param list, List<OnlRecValueStatisticEnt> value
	 */
	public OnlRecValueStatisticListEnt(List<OnlRecValueStatisticEnt> list) {
		m_EntList = list;
	}
	
	//needed for JAXB
	public OnlRecValueStatisticListEnt(){}

	public List<OnlRecValueStatisticEnt> getOnlineRecordingValueStatistic(){
		return m_EntList;
	}
	
	public void setOnlineRecordingValueStatistic(List<OnlRecValueStatisticEnt> list){
		m_EntList = list;
	}
}
