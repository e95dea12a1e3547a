/*
 * Maps a role to a JAXB Role element by delegating name, version, id and permission ids to a
 * wrapped IRole. The abstract base is XmlTransient, so its properties appear under the two nested
 * subclasses, which differ only in how the permission id list is bound: RoleMarshalOnly writes the
 * ids, while RoleUnmarshalOnly gathers them while reading and passes them to the role once the
 * element is complete.
 */
package de.telranix.pasw.database.jandb.usermanagement.jaxb;

import de.telranix.pasw.security.spi.model.IPermission;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.securitycommon.model.Role;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlTransient
public abstract class RoleJaxb implements IJaxbMarker<IRole> {

	private final IRole m_Role;

	public RoleJaxb() {
		m_Role = new Role();
	}

	public RoleJaxb(IRole role) {
		m_Role = role;
	}

	/**
	 * Returns a new list, so changes to it do not reach the role.
	 */
	public Collection<Long> getPermissions() {
		// Return a copy of the permission ids
		return new ArrayList<Long>(m_Role.getPermissions());
	}

	public void setPermissions(Collection<Long> permissions) {
		m_Role.setPermissions(permissions);
	}

	@XmlElement
	public String getName() {
		return m_Role.getName();
	}

	public void setName(String name) {
		m_Role.setName(name);
	}

	@XmlElement
	@Override
	public long getVersion() {
		return m_Role.getVersion();
	}

	@Override
	public void setVersion(long version) {
		m_Role.setVersion(version);
	}

	@XmlElement
	@Override
	public long getId() {
		return m_Role.getId();
	}

	@Override
	public void setId(long id) {
		m_Role.setId(id);
	}

	public void setPermissionsByIPermission(Collection<IPermission> perms) {
		m_Role.setPermissionsByIPermission(perms);
	}

	@Override
	public String toString() {
		return m_Role.toString();
	}

	/**
	 * toString, hashCode and equals all delegate to the wrapped role, so equals compares obj
	 * against that role rather than against this wrapper.
	 */
	@Override
	public int hashCode() {
		return m_Role.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return m_Role.equals(obj);
	}

	@Override
	public IRole getSourceModel() {
		return m_Role;
	}

	@XmlAccessorType(XmlAccessType.PROPERTY)
	@XmlRootElement(name = "Role")
	static public class RoleUnmarshalOnly extends RoleJaxb {
		/**
		 * Stays empty if the XML has no permission elements, so afterUnmarshal then sets an empty
		 * id list on the role.
		 */
		private Collection<Long> m_PermIds = Collections.EMPTY_LIST;

		public RoleUnmarshalOnly() {
			super();
		}

		public RoleUnmarshalOnly(IRole role) {
			super(role);
		}

		/**
		 * Returning null lets JAXB create a fresh collection and pass it to the setter, so ids
		 * read from XML collect in m_PermIds; marshalling this class writes no permission ids.
		 */
		@Override
		@XmlElement
		public Collection<Long> getPermissions() {
			return null;
		};

		@Override
		public void setPermissions(Collection<Long> permissions) {
			m_PermIds = permissions;
		}

		/**
		 * JAXB calls this after the Role element is read; only then are the gathered ids handed to
		 * the role, through super because the override would just store them again.
		 */
		public void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
			super.setPermissions(m_PermIds);
		}
	}

	@XmlAccessorType(XmlAccessType.PROPERTY)
	@XmlRootElement(name = "Role")
	static public class RoleMarshalOnly extends RoleJaxb {
		public RoleMarshalOnly() {
			super();
		}

		public RoleMarshalOnly(IRole role) {
			super(role);
		}

		/**
		 * Exposes the copied ids so marshalling writes them.
		 */
		@Override
		@XmlElement
		public Collection<Long> getPermissions() {
			return super.getPermissions();
		};
	}

}
