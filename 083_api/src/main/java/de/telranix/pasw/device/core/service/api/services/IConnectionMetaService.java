package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.ConnectionState;

import java.beans.PropertyChangeListener;
import java.io.IOException;

/**
 * A service that holds its own connection to the device: it reports the connection state
 * (property "ConnectionState") to listeners and closes the connection when the device
 * invalidates it.
 */
public interface IConnectionMetaService {

  public ConnectionState getConnectionState();

  public void addPropertyChangeListener(PropertyChangeListener listener);

  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

  public void removePropertyChangeListener(PropertyChangeListener listener);

  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);

  /**
   * Closes the connection of this service.
   *
   * @throws IOException if closing fails
   */
  public void close() throws IOException;
}
