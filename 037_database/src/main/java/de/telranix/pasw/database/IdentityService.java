package de.telranix.pasw.database;

import java.beans.PropertyChangeSupport;

/**
 * This DB specific identity service is a subclass of the standard
 * identity service. If the name or description properties get changed,
 * a PropertyChangedEvent will be fired on incoming change requests.
 */
public class IdentityService extends de.telranix.pasw.device.services.impl.IdentityService
{
	private final PropertyChangeSupport m_PropertyChangeSupport;

	/**
	 * Package-private so that only DeviceInformation creates it. It shares that object's
	 * PropertyChangeSupport, so events name the DeviceInformation as their source.
	 */
	IdentityService(PropertyChangeSupport propertyChangeSupport)
	{
		m_PropertyChangeSupport = propertyChangeSupport;
	}

	@Override
	public void setDescription(final String description)
	{
    // The old value is read before super changes it. PropertyChangeSupport sends no event when old
    // and new are equal and non-null.
    String oldDescription = getDescription();
    super.setDescription(description);
    m_PropertyChangeSupport.firePropertyChange(
            DeviceInformation.PROPERTY_DESCRIPTION, oldDescription, description);
	}

	@Override
	public void setName(final String name)
	{
		String oldName = getName();
    super.setName(name);

    m_PropertyChangeSupport.firePropertyChange(
            DeviceInformation.PROPERTY_NAME, oldName, name);
	}
}
