/*
 * Permission model with an id, a version and a name, plus java.beans listener registration; the
 * PROP_ constants hold the property names id, name and version.
 */
package de.telranix.pasw.security.spi.model;

import java.beans.PropertyChangeListener;

public interface IPermission extends HasId, HasVersion
{
	final String PROP_ID = "id";

	final String PROP_NAME = "name";

	final String PROP_VERSION = "version";

	public String getName();

	public void setName(String name);

	void addPropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);

}
