package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IDevice;

import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Optional;

/**
 * Analyze the parents and dependencies between two devices.
 *
 */
public interface IDeviceDependencyDescription {

  /**
   * Returns the {@link IDevice} that this device depends on.
   *
   * @return the device this one depends on; or {@link Optional#empty()} if there is no parent device
   */
  public Optional<IDevice> dependsOn();

  /**
   * Sets the {@link IDevice} that this device depends on.
   *
   * @param pDevice the other device this one depends on
   */
  public void setDependsOn(IDevice pDevice);

  /**
   * Returns all the {@link IDevice}s that depend on this device.
   *
   * @return a {@link List} of devices depending on this one
   */
  public List<IDevice> getDependingDevices();

  /**
   * Adds a child to this device.
   *
   * @param pDevice the child device
   * @throws IllegalArgumentException iff: (1) specified device <code>pDevice</code> is null or (2) this dependency service denotes a child
   */
  public void addChild(IDevice pDevice);

  /**
   * Removes a child from this device.
   *
   * @param pDevice the child device
   */
  public void removeChild(IDevice pDevice);

  /**
   * To inform all the children that the settings of this device are applied to the device.
   */
  public void notifyDependencySettingsFinished();

  /**
   * Adds a listener on property changes.
   *
   * @param pListener the listener
   */
  public void addDependencySettingsFinishedListener(PropertyChangeListener pListener);

  /**
   * Removes a listener on property changes.
   *
   * @param pListener the listener
   */
  public void removeDependencySettingsFinishedListener(PropertyChangeListener pListener);

  /**
   * Returns the property name of the property on which the listener will be added or removed.
   *
   * @return the property name
   */
  public String getPropertyNameSettingsFinishNotification();
}
