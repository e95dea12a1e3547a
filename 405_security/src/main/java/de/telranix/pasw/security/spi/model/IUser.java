/*
 * User model with an id, a version, a name, a password and salt held as byte arrays, a last-seen
 * long, role ids and a map of string attributes, plus java.beans listener registration. The PROP_
 * constants hold the property names.
 */
package de.telranix.pasw.security.spi.model;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Map;

public interface IUser extends HasId, HasVersion
{

	final String PROP_ID = "id";

	final String PROP_LASTSEEN = "lastSeen";

	final String PROP_NAME = "name";

	final String PROP_PASSWORD = "password";

	final String PROP_SALT = "salt";

	final String PROP_VERSION = "version";

	final String PROP_ROLES = "roles";

	public String getName();

	public void setName(String name);

	/**
	 * The password and the salt are raw byte arrays, not strings.
	 */
	public byte[] getPassword();

	public void setPassword(byte[] password);

	public byte[] getSalt();

	public void setSalt(byte[] salt);

	public long getLastSeen();

	public void setLastSeen(long lastSeen);

	public Collection<Long> getRoles();

	public void setRoles(Collection<Long> roles);

	/**
	 * Alternative to setRoles that takes role objects instead of long ids.
	 */
	public void setRolesByIRole(Collection<IRole> roles);

	public void setAttribute(final String key, final String value);

	/**
	 * Returns a String, while setAttribute returns nothing.
	 */
	public String removeAttribute(final String key);

	/**
	 * Both the keys and the values of the attribute map are strings.
	 */
	public Map<String, String> getAttributes();

	void addPropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);

}
