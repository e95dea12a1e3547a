/*
 * Carries the arguments for updating a filter assignment. The id is fixed in the constructor,
 * while the disabled flag, position and concat type start empty and are set as needed. The
 * service's update method overwrites only the fields whose optional is present and keeps the
 * stored values for the rest.
 */
package de.telranix.pasw.graphql.service.deviceList.deviceFilterAssignment;

import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceFilterAssignment.EDeviceListDeviceFilterAssignmentConcatType;

import java.util.Optional;

public class UpdateDeviceListDeviceFilterAssignmentInput {

  private final String id;

  private Optional<Boolean> isDisabled = Optional.empty();

  private Optional<Integer> position = Optional.empty();

  private Optional<EDeviceListDeviceFilterAssignmentConcatType> concatType = Optional.empty();

  public UpdateDeviceListDeviceFilterAssignmentInput(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public Optional<Boolean> getIsDisabled() {
    return isDisabled;
  }

  public void setIsDisabled(Optional<Boolean> val) {
    this.isDisabled = val;
  }

  public Optional<Integer> getPosition() {
    return position;
  }

  public void setPosition(Optional<Integer> val) {
    this.position = val;
  }

  public Optional<EDeviceListDeviceFilterAssignmentConcatType> getConcatType() {
    return concatType;
  }

  public void setConcatType(Optional<EDeviceListDeviceFilterAssignmentConcatType> val) {
    this.concatType = val;
  }
}
