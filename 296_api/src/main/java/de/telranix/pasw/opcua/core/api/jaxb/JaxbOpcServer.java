/*
 * Holds the connection settings of one OPC server and the groups of variables under it, as a JAXB
 * bean marshalled to an OpcServer element with properties in alphabetical order. Setters store
 * values as given, and getGroups hands out the live list, so changes made through it alter this
 * object. equals and hashCode cover every field except the tag limit, so two servers that differ
 * only in that limit are equal.
 */
package de.telranix.pasw.opcua.core.api.jaxb;

import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.EMessageSecurityMode;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.ESecurityPolicy;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Describes the single OPC Server Agent
 *
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
@XmlRootElement(name = "OpcServer")
public class JaxbOpcServer {

	private String m_Id;
	private String m_Name;
	private String m_Description;
	private String m_Url;
	private int m_Port;
	private String m_Username;
	private String m_Password;
	/**
	 * Boxed, so it can be null as well as true or false. Objects.hashCode maps null to 0, and
	 * equals treats two nulls as equal.
	 */
	private Boolean m_Anonymous;

	/** Indicates if an OPC Server is reachable or not */
	private boolean m_Online;

	/** Indicates TagLimit as well as if it is probable a TagLimit is established
	 *  Default: -1
	 */
	private int m_TagLimit = -1;

	/**
	 * Message Security Mode
	 */
	private EMessageSecurityMode m_MessageSecurityMode;

	/**
	 * Security Policy
	 */
	private ESecurityPolicy m_SecurityPolicy;

	/** Groups for the Variables */
	private List<JaxbGroup> m_Groups = new ArrayList<>();

	public JaxbOpcServer() {

	}

	public boolean isOnline() {
		return m_Online;
	}

	public void setOnline(boolean online) {
		this.m_Online = online;
	}

	/**
	 * Returns the stored list itself, so callers and JAXB read and change the server's own groups.
	 */
	@XmlElement
	public List<JaxbGroup> getGroups() {
		return m_Groups;
	}

	/**
	 * Replaces the list reference. A null passed here is kept and later returned by getGroups.
	 */
	public void setGroups(List<JaxbGroup> groups) {
		this.m_Groups = groups;
	}

	@XmlElement
	public Boolean getAnonymous() {
		return m_Anonymous;
	}

	public void setAnonymous(Boolean anonymous) {
		this.m_Anonymous = anonymous;
	}

	@XmlElement
	public String getId() {
		return m_Id;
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

	/**
	 * The element is named desc after this property, not after the field.
	 */
	@XmlElement
	public String getDesc() {
		return m_Description;
	}

	public void setDesc(String desc) {
		this.m_Description = desc;
	}

	@XmlElement
	public String getUrl() {
		return m_Url;
	}

	public void setUrl(String url) {
		this.m_Url = url;
	}

	@XmlElement
	public int getPort() {
		return m_Port;
	}

	public void setPort(int port) {
		this.m_Port = port;
	}

	@XmlElement
	public String getUsername() {
		return m_Username;
	}

	public void setUsername(String username) {
		this.m_Username = username;
	}

	@XmlElement
	public String getPassword() {
		return m_Password;
	}

	public void setPassword(String password) {
		this.m_Password = password;
	}

	public int getTagLimit() {
		return m_TagLimit;
	}

	public void setTagLimit(int tagLimit) {
		this.m_TagLimit = tagLimit;
	}

	@XmlElement
	public EMessageSecurityMode getSecurityMode() {
		return m_MessageSecurityMode;
	}

	public void setSecurityMode(EMessageSecurityMode messageSecurityMode) {
		this.m_MessageSecurityMode = messageSecurityMode;
	}

	@XmlElement
	public ESecurityPolicy getSecurityPolicy() {
		return m_SecurityPolicy;
	}

	public void setSecurityPolicy(ESecurityPolicy securityPolicy) {
		this.m_SecurityPolicy = securityPolicy;
	}


	@Override
	public int hashCode() {
		// Folds each field in as 47 * hash + fieldHash, starting from 7, with the port added as is
		// and the online flag as 1 or 0. Example: with every object field null, port 0 and
		// offline, all twelve steps only multiply by 47. The result is 7 * 47^12, wrapped by int
		// overflow.
		int hash = 7;
		hash = 47 * hash + Objects.hashCode(this.m_Id);
		hash = 47 * hash + Objects.hashCode(this.m_Name);
		hash = 47 * hash + Objects.hashCode(this.m_Description);
		hash = 47 * hash + Objects.hashCode(this.m_Url);
		hash = 47 * hash + this.m_Port;
		hash = 47 * hash + Objects.hashCode(this.m_Username);
		hash = 47 * hash + Objects.hashCode(this.m_Password);
		hash = 47 * hash + Objects.hashCode(this.m_Anonymous);
		hash = 47 * hash + (this.m_Online ? 1 : 0);
		// The list hash depends on element order and on each JaxbGroup's own hashCode.
		hash = 47 * hash + Objects.hashCode(this.m_Groups);
		hash = 47 * hash + Objects.hashCode(this.m_SecurityPolicy);
		hash = 47 * hash + Objects.hashCode(this.m_MessageSecurityMode);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final JaxbOpcServer other = (JaxbOpcServer) obj;
		// Primitive fields are checked before object fields, and the first mismatch returns false
		// at once.
		if (this.m_Port != other.m_Port) {
			return false;
		}
		if (this.m_Online != other.m_Online) {
			return false;
		}
		if (!Objects.equals(this.m_Id, other.m_Id)) {
			return false;
		}
		if (!Objects.equals(this.m_Name, other.m_Name)) {
			return false;
		}
		if (!Objects.equals(this.m_Description, other.m_Description)) {
			return false;
		}
		if (!Objects.equals(this.m_Url, other.m_Url)) {
			return false;
		}
		if (!Objects.equals(this.m_Username, other.m_Username)) {
			return false;
		}
		if (!Objects.equals(this.m_Password, other.m_Password)) {
			return false;
		}
		if (!Objects.equals(this.m_Anonymous, other.m_Anonymous)) {
			return false;
		}
		// Groups match only if both lists hold equal elements in the same order.
		if (!Objects.equals(this.m_Groups, other.m_Groups)) {
			return false;
		}
		if (!Objects.equals(this.m_SecurityPolicy, other.m_SecurityPolicy)) {
			return false;
		}
		if (!Objects.equals(this.m_MessageSecurityMode, other.m_MessageSecurityMode)) {
			return false;
		}
		return true;
	}
}
