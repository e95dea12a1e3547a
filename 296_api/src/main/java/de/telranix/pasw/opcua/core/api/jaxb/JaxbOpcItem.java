/*
 * Holds the settings of one variable as a JAXB bean marshalled to an Item element, with its
 * properties written in alphabetical order. Setters store values as given and getters return them.
 * The one exception is getId, which shortens a three-part identifier on the way out. equals and
 * hashCode compare every field using the raw stored identifier, and JaxbSubGroup's equality
 * depends on them.
 */
package de.telranix.pasw.opcua.core.api.jaxb;

import de.telranix.pasw.format.core.format.api.specs.SiPrefix;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Describes the single Variable,Tag or Item
 *
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
@XmlRootElement(name = "Item")
public class JaxbOpcItem implements Serializable {

	/**
	 * Separates identifier segments. getId splits on it with String.split, which reads it as a
	 * regular expression, but none of its characters is special there, so it matches literally.
	 */
	public static final String ID_SEPARATOR = "/##/";

	/**
	 * Kept exactly as set. Only getId shortens it, while equals and hashCode use this stored form.
	 */
	private String m_Id;
	private String m_Name;
	private String m_OpcPath;
	private String nodeId;
	private String uuid;

	/**
	 * Select the Type (e.g. SystemValue, User Value, ...)
	 */
	private ETagDefinition m_TagDefinition = ETagDefinition.SystemVariable;

	/**
	 * The real address of the value in the Device
	 */
	private String m_SystemValue;

	/**
	 * Name of the manual Variable
	 */
	private String m_UserValueName;

	/**
	 * Unit of the manual Variable, describes on the value in the system
	 */
	private String m_UserValueUnit;

	/**
	 * Custom Definition for the calculation used in the manual Variable
	 */
	private String m_UserValueDefinition;

	/**
	 * Factor to multiply with the ordinary value of the variable
	 */
	private String m_ScaleFactor = SiPrefix.NO.name();

	/**
	 * The polling time describes the polling rate of the internal collector
	 */
	private int m_PollingTime;

	/**
	 * Indicates that the variable should be record via WAGES
	 */
	private boolean m_Record;

	/**
	 * Defines which Timebase should be used
	 */
	private int m_Timebase;

	/**
	 * Indicates if an item is currently valid
	 */
	private boolean m_IsValid;


	public JaxbOpcItem() {

	}

	public JaxbOpcItem(String id) {
		this.m_Id = id;
	}

	@XmlElement
	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	@XmlElement
	public String getOpcPath() {
		return m_OpcPath;
	}

	public void setOpcPath(String opcPath) {
		this.m_OpcPath = opcPath;
	}

	/**
	 * JAXB reads the Id element through this getter. A three-part identifier is therefore written
	 * to XML as two parts, and it comes back shortened when the XML is read in again.
	 */
	@Deprecated
	@XmlElement
	public String getId() {
		if (this.m_Id != null) {
			// "a/##/b/##/c" gives three parts and returns "a/##/b". "a/##/b" or "a/##/b/##/c/##/d"
			// give two or four parts and come back unchanged, as does null. split drops trailing
			// empty parts, so "a/##/b/##/" counts as two and is returned whole.
			String[] splitedId = this.m_Id.split(ID_SEPARATOR);
			if (splitedId.length == 3)
				return String.join(ID_SEPARATOR, splitedId[0], splitedId[1]);
		}
		return this.m_Id;
	}

	public void setId(String id) {
		this.m_Id = id;
	}

	@XmlElement
	public String getName() {
		return m_Name;
	}

	public void setName(String name) {
		this.m_Name = name;
	}

	@XmlElement
	public String getSystemValue() {
		return m_SystemValue;
	}

	public void setSystemValue(String systemValue) {
		this.m_SystemValue = systemValue;
	}

	/**
	 * By default this is the constant name of SiPrefix.NO. setScaleFactor stores any string as
	 * given.
	 */
	@XmlElement
	public String getScaleFactor() {
		return m_ScaleFactor;
	}

	public void setScaleFactor(String scaleFactor) {
		this.m_ScaleFactor = scaleFactor;
	}

	@XmlElement
	public boolean getRecord() {
		return m_Record;
	}

	public void setRecord(boolean record) {
		this.m_Record = record;
	}

	@XmlElement
	public int getTimebase() {
		return m_Timebase;
	}

	public void setTimebase(int timebase) {
		this.m_Timebase = timebase;
	}

	@XmlElement
	public ETagDefinition getTagDefinition() {
		return m_TagDefinition;
	}

	public void setTagDefinition(ETagDefinition tagDefinition) {
		this.m_TagDefinition = tagDefinition;
	}

	@XmlElement
	public String getUserValueName() {
		return m_UserValueName;
	}

	public void setUserValueName(String userValueName) {
		this.m_UserValueName = userValueName;
	}

	@XmlElement
	public String getUserValueUnit() {
		return m_UserValueUnit;
	}

	public void setUserValueUnit(String userValueUnit) {
		this.m_UserValueUnit = userValueUnit;
	}

	@XmlElement
	public String getUserValueDefinition() {
		return m_UserValueDefinition;
	}

	public void setUserValueDefinition(String userValueDefinition) {
		this.m_UserValueDefinition = userValueDefinition;
	}

	@XmlElement
	public int getPollingTime() {
		return m_PollingTime;
	}

	public void setPollingTime(int pollingTime) {
		this.m_PollingTime = pollingTime;
	}

	@XmlElement
	public boolean getIsValid() {
		return this.m_IsValid;
	}

	public void setIsValid(boolean m_IsValid) {
		this.m_IsValid = m_IsValid;
	}

	@XmlElement
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		JaxbOpcItem that = (JaxbOpcItem)o;
		// Primitives are compared first. Object fields then go through Objects.equals, so two
		// nulls match, and the tag definition enum is compared by identity. This uses the raw
		// m_Id, so "a/##/b/##/c" and "a/##/b/##/d" differ here even though getId gives "a/##/b"
		// for both.
		return m_PollingTime == that.m_PollingTime && m_Record == that.m_Record && m_Timebase == that.m_Timebase && m_IsValid == that.m_IsValid && Objects.equals(
				m_Id, that.m_Id) && Objects.equals(m_Name, that.m_Name) && Objects.equals(m_OpcPath,
				that.m_OpcPath) && Objects.equals(nodeId, that.nodeId) && Objects.equals(uuid,
				that.uuid) && m_TagDefinition == that.m_TagDefinition && Objects.equals(m_SystemValue,
				that.m_SystemValue) && Objects.equals(m_UserValueName, that.m_UserValueName) && Objects.equals(
				m_UserValueUnit,
				that.m_UserValueUnit) && Objects.equals(m_UserValueDefinition, that.m_UserValueDefinition) && Objects.equals(
				m_ScaleFactor,
				that.m_ScaleFactor);
	}

	@Override
	public int hashCode() {
		// Hashes the same fifteen fields that equals compares, so equal items always share a hash
		// code.
		return Objects.hash(m_Id, m_Name, m_OpcPath, nodeId, uuid, m_TagDefinition, m_SystemValue, m_UserValueName, m_UserValueUnit, m_UserValueDefinition, m_ScaleFactor, m_PollingTime, m_Record, m_Timebase, m_IsValid);
	}
}
