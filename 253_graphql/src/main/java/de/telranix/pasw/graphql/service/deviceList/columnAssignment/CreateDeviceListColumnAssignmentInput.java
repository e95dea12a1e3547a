/*
 * Immutable pair of a device list id and a device list column id, set once in the constructor and
 * only read back through two getters.
 */
package de.telranix.pasw.graphql.service.deviceList.columnAssignment;

public class CreateDeviceListColumnAssignmentInput {

  private final String deviceListId;

  private final String deviceListColumnId;

  public CreateDeviceListColumnAssignmentInput(String deviceListId, String deviceListColumnId) {
    this.deviceListId = deviceListId;
    this.deviceListColumnId = deviceListColumnId;
  }

  public String getDeviceListId() {
    return deviceListId;
  }

  public String getDeviceListColumnId() {
    return deviceListColumnId;
  }
}
