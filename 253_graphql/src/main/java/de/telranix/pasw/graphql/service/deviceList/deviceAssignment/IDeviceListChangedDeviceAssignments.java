/*
 * Contract for a holder of the latest created and deleted device assignment record whose
 * replacement can be observed through PropertyChangeListener registration.
 */
package de.telranix.pasw.graphql.service.deviceList.deviceAssignment;

import java.beans.PropertyChangeListener;

public interface IDeviceListChangedDeviceAssignments {

  void setDeviceAssignmentsRecord(UpdatedDeviceAssignmentsRecord updatedDeviceAssignmentsRecord);

  UpdatedDeviceAssignmentsRecord getUpdatedDeviceAssignmentsRecord();

  void addPropertyChangeListener(final PropertyChangeListener listener);

  void removePropertyChangeListener(final PropertyChangeListener listener);

}
