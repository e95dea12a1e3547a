/*
 * Role model with an id, a version, a name and a collection of permission ids, plus java.beans
 * listener registration and PROP_ property name constants.
 */
package de.telranix.pasw.security.spi.model;

import java.beans.PropertyChangeListener;
import java.util.Collection;

public interface IRole extends HasId, HasVersion
{

	final String PROP_ID = "id";

	final String PROP_NAME = "name";

	final String PROP_PERMISSION = "permission";

	final String PROP_VERSION = "version";

	public String getName();

	public void setName(String name);

	/**
	 * Permissions are kept as long ids, not as permission objects.
	 */
	public Collection<Long> getPermissions();

	public void setPermissions(Collection<Long> permissions);

	/**
	 * Alternative setter that takes permission objects instead of their ids.
	 */
	public void setPermissionsByIPermission(Collection<IPermission> permissions);

	void addPropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);

}
