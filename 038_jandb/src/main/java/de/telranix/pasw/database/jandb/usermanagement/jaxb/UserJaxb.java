/*
 * Maps a user to a JAXB User element by delegating password, salt, last-seen time, name, id,
 * version, role ids and string attributes to a User model. The abstract base is XmlTransient, and
 * two nested subclasses bind the role ids and attribute map in one direction each: UserMarshalOnly
 * writes copies of them, while UserUnmarshalOnly buffers them during reading and applies both to
 * the model in afterUnmarshal. getSourceModel hands back the model for storage.
 */
package de.telranix.pasw.database.jandb.usermanagement.jaxb;

import de.telranix.pasw.database.jandb.usermanagement.jaxb.adapter.MapAdapter;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.model.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlTransient
public abstract class UserJaxb implements IJaxbMarker<IUser> {

	private final IUser m_User;

	/**
	 * Starts from a User named jaxbInit; unmarshalling overwrites the name when the XML holds a
	 * name element.
	 */
	public UserJaxb() {
		m_User = new User("jaxbInit");
	}

	/**
	 * Builds a new User from other rather than wrapping it, so getSourceModel returns that new
	 * object, not other.
	 */
	public UserJaxb(IUser other) {
		m_User = new User(other);
	}

	/**
	 * Password and salt are written as elements; JAXB encodes byte arrays as base64 text.
	 */
	@XmlElement
	public byte[] getPassword() {
		return m_User.getPassword();
	}

	public void setPassword(byte[] password) {
		m_User.setPassword(password);
	}

	@XmlElement
	public byte[] getSalt() {
		return m_User.getSalt();
	}

	public void setSalt(byte[] salt) {
		m_User.setSalt(salt);
	}

	@XmlElement
	public long getLastSeen() {
		return m_User.getLastSeen();
	}

	public void setLastSeen(long lastSeen) {
		m_User.setLastSeen(lastSeen);
	}

	@XmlElement
	public String getName() {
		return m_User.getName();

	}

	public void setName(String name) {
		m_User.setName(name);
	}

	@XmlElement
	@Override
	public long getId() {
		return m_User.getId();
	}

	@Override
	public void setId(long id) {
		m_User.setId(id);
	}

	@XmlElement
	@Override
	public long getVersion() {
		return m_User.getVersion();
	}

	@Override
	public void setVersion(long version) {
		m_User.setVersion(version);
	}

	/**
	 * Returns a new list, so edits by callers do not reach the user.
	 */
	public Collection<Long> getRoles() {
		// Return a copy of the role ids
		return new ArrayList<Long>(
				m_User.getRoles());
	}

	public void setRoles(Collection<Long> roleIds) {
		m_User.setRoles(roleIds);
	}

	public void setRolesByIRole(Collection<IRole> roles) {
		m_User.setRolesByIRole(roles);
	}

	@Override
	public String toString() {
		return m_User.toString();
	}

	@Override
	public int hashCode() {
		return m_User.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return m_User.equals(obj);
	}

	public void setAttribute(String key, String value) {
		m_User.setAttribute(key, value);
	}

	/**
	 * Returns a copy, as with the role ids.
	 */
	public Map<String, String> getAttributes() {
		// Return a copy of the attributes
		return new HashMap<String, String>(m_User.getAttributes());
	}

	/**
	 * Adds or overwrites each entry through setAttribute without clearing first, so keys missing
	 * from map stay on the user; a null map throws NullPointerException.
	 */
	public void setAttributes(final Map<String, String> map) {
		map.entrySet().stream()
				.forEach(entry -> setAttribute(entry.getKey(), entry.getValue()));
	}

	public String removeAttribute(final String key) {
		return m_User.removeAttribute(key);
	}

	@Override
	public IUser getSourceModel() {
		return m_User;
	}

	@XmlAccessorType(XmlAccessType.PROPERTY)
	@XmlRootElement(name = "User")
	static public class UserUnmarshalOnly extends UserJaxb {
		/**
		 * Both buffers default to empty collections, so a User element without roles or attributes
		 * leads afterUnmarshal to set an empty role list and add no attributes.
		 */
		private Collection<Long> m_RoleIds = Collections.EMPTY_LIST;

		private Map<String, String> m_Attributes = Collections.EMPTY_MAP;

		public UserUnmarshalOnly() {
			super();
		}

		public UserUnmarshalOnly(IUser other) {
			super(other);
		}

		/**
		 * Returning null makes JAXB create a new collection and pass it to setRoles, so role ids
		 * read from XML gather in m_RoleIds; this class writes no roles when marshalling.
		 */
		@Override
		@XmlElement
		public Collection<Long> getRoles() {
			return null;
		};

		@Override
		public void setRoles(Collection<Long> roleIds) {
			m_RoleIds = roleIds;
		}

		/**
		 * The map built by MapAdapter is only stored here and merged into the user after the whole
		 * element is read; marshalling this class writes no attributes.
		 */
		@Override
		@XmlJavaTypeAdapter(MapAdapter.class)
		public Map<String, String> getAttributes() {
			return null;
		};

		@Override
		public void setAttributes(final Map<String, String> map) {
			m_Attributes = map;
		};

		/**
		 * Called by JAXB once the User element is read; super is needed because the overridden
		 * setters would only store the values into the buffers again.
		 */
		public void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
			super.setRoles(m_RoleIds);
			super.setAttributes(m_Attributes);
		}

	}

	@XmlAccessorType(XmlAccessType.PROPERTY)
	@XmlRootElement(name = "User")
	static public class UserMarshalOnly extends UserJaxb {
		public UserMarshalOnly() {
			super();
		}

		public UserMarshalOnly(IUser other) {
			super(other);
		}

		/**
		 * Writes copies of the role ids and attributes, the latter through MapAdapter.
		 */
		@Override
		@XmlElement
		public Collection<Long> getRoles() {
			return super.getRoles();
		};

		@Override
		@XmlJavaTypeAdapter(MapAdapter.class)
		public Map<String, String> getAttributes() {
			return super.getAttributes();
		};

	}
}
