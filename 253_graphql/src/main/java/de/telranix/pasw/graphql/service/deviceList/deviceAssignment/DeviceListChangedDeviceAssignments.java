/*
 * Holds the latest record of created and deleted device assignments and announces each replacement
 * to java.beans listeners. Callers register a listener and then call setDeviceAssignmentsRecord.
 * Each listener gets a PropertyChangeEvent named updatedDeviceCountRecord that carries the
 * previous record and the new one.
 */
package de.telranix.pasw.graphql.service.deviceList.deviceAssignment;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

public class DeviceListChangedDeviceAssignments implements IDeviceListChangedDeviceAssignments {

  private UpdatedDeviceAssignmentsRecord updatedDeviceCountRecord;
  /**
   * Listener registry whose events name this object as their source; all registration and firing
   * go through it.
   */
  private final PropertyChangeSupport m_ChangeSupport;

  public DeviceListChangedDeviceAssignments() {
    // Starts with two empty lists, so the getter returns a non-null record before the first set.
    updatedDeviceCountRecord = new UpdatedDeviceAssignmentsRecord(new ArrayList<>(), new ArrayList<>());
    m_ChangeSupport = new PropertyChangeSupport(this);

  }

  @Override
  public void setDeviceAssignmentsRecord(UpdatedDeviceAssignmentsRecord updatedDeviceCountRecord) {
    // The old value is captured before it is overwritten so listeners can compare.
    // PropertyChangeSupport does not fire when the old and new values are equal and non-null, and
    // records compare their components, so a record with equal lists sends no event.
    var oldUpdatedDeviceCountRecord = this.updatedDeviceCountRecord;
    this.updatedDeviceCountRecord = updatedDeviceCountRecord;
    this.m_ChangeSupport.firePropertyChange("updatedDeviceCountRecord", oldUpdatedDeviceCountRecord, updatedDeviceCountRecord);
  }

  @Override
  public UpdatedDeviceAssignmentsRecord getUpdatedDeviceAssignmentsRecord() {
    return updatedDeviceCountRecord;
  }

  @Override
  public void addPropertyChangeListener(final PropertyChangeListener listener) {
    this.m_ChangeSupport.addPropertyChangeListener(listener);
  }

  @Override
  public void removePropertyChangeListener(final PropertyChangeListener listener) {
    this.m_ChangeSupport.removePropertyChangeListener(listener);
  }

}
