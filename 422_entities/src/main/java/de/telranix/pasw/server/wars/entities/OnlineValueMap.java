/*
 * Groups four String-keyed maps, holding values, two kinds of timestamp and value types, into one
 * object marshalled as the XML root "StringFloatMap"; each getter and setter exposes one map as
 * is.
 */
package de.telranix.pasw.server.wars.entities;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "StringFloatMap")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class OnlineValueMap {

	private Map<String, Double> value;
	private Map<String, Long> timestampatdevice;
	private Map<String, Long> time;
	private Map<String, ValueTypeEnt> vtype;

	/**
	 * Starts with four empty HashMaps so callers can put entries at once.
	 */
	public OnlineValueMap() {
		value = new HashMap<>();
		timestampatdevice = new HashMap<>();
		time = new HashMap<>();
		vtype = new HashMap<>();
	}

	/**
	 * Stores the given maps by reference, so later changes to them show through and null stays
	 * null. Here time comes before timestampatdevice, and both are Map<String, Long>, so a swapped
	 * pair still compiles.
	 */
	public OnlineValueMap(Map<String, Double> value, Map<String, Long> time, Map<String, Long> timestampatdevice, Map<String, ValueTypeEnt> vtype) {
		this.value = value;
		this.time = time;
		this.timestampatdevice = timestampatdevice;
		this.vtype = vtype;
	}

	@XmlElement
	@XmlElementWrapper
	// makes it easier to read XML output
	public Map<String, Double> getValue() {
		return value;
	}

	public void setValue(Map<String, Double> value) {
		this.value = value;
	}

	@XmlElement
	@XmlElementWrapper
	// makes it easier to read XML output
	public Map<String, Long> getTime() {
		return time;
	}

	public void setTime(Map<String, Long> value) {
		time = value;
	}
	
	@XmlElement
	@XmlElementWrapper
	// makes it easier to read XML output
	public Map<String, Long> getTimestampatdevice() {
		return timestampatdevice;
	}

	public void setTimestampatdevice(Map<String, Long> value) {
		timestampatdevice = value;
	}

	/**
	 * JAXB names this property valueType after the getter, not after the field vtype.
	 */
	@XmlElement
	@XmlElementWrapper
	// makes it easier to read XML output
	public Map<String, ValueTypeEnt> getValueType() {
		return vtype;
	}

	public void setValueType(Map<String, ValueTypeEnt> value) {
		vtype = value;
	}
}
