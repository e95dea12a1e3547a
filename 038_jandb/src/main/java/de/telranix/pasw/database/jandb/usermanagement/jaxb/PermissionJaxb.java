/*
 * Maps a permission to a JAXB Permission element with name, version and id, by delegating every
 * getter and setter to a wrapped IPermission, which getSourceModel hands back after unmarshalling
 * or before marshalling.
 */
package de.telranix.pasw.database.jandb.usermanagement.jaxb;

import de.telranix.pasw.security.spi.model.IPermission;
import de.telranix.pasw.securitycommon.model.Permission;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "Permission")
public class PermissionJaxb implements IJaxbMarker<IPermission> {

	private final IPermission m_Permission;

	/**
	 * JAXB needs this no-argument constructor; it starts from a new Permission that unmarshalling
	 * then fills.
	 */
	public PermissionJaxb() {
		m_Permission = new Permission();
	}

	/**
	 * Wraps perm itself, so setters on this wrapper change the caller's object.
	 */
	public PermissionJaxb(IPermission perm) {
		m_Permission = perm;
	}

	@XmlElement
	public String getName() {
		return m_Permission.getName();
	}

	public void setName(String name) {
		m_Permission.setName(name);
	}

	@XmlElement
	@Override
	public long getVersion() {
		return m_Permission.getVersion();
	}

	@Override
	public void setVersion(long version) {
		m_Permission.setVersion(version);
	}

	@XmlElement
	@Override
	public long getId() {
		return m_Permission.getId();
	}

	@Override
	public void setId(long id) {
		m_Permission.setId(id);
	}

	@Override
	public IPermission getSourceModel() {
		return m_Permission;
	}
}
