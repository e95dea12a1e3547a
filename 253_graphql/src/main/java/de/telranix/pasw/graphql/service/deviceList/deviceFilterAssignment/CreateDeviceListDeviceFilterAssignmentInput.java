/*
 * Carries the arguments for creating a filter assignment. The two required ids are fixed in the
 * constructor, while the disabled flag, position and concat type are optional and can be set
 * afterwards. When the disabled flag or concat type is empty, the service's create method uses
 * false and AND instead.
 */
package de.telranix.pasw.graphql.service.deviceList.deviceFilterAssignment;

import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceFilterAssignment.EDeviceListDeviceFilterAssignmentConcatType;

import java.util.Optional;

public class CreateDeviceListDeviceFilterAssignmentInput {

  private final String deviceListId;

  private final String deviceFilterId;

  /**
   * An empty value means the caller gave nothing; each optional starts empty so that only fields
   * that were set count as given.
   */
  private Optional<Boolean> isDisabled = Optional.empty();

  private Optional<Integer> position = Optional.empty();

  private Optional<EDeviceListDeviceFilterAssignmentConcatType> concatType = Optional.empty();

  public CreateDeviceListDeviceFilterAssignmentInput(String deviceListId, String deviceFilterId) {
    this.deviceListId = deviceListId;
    this.deviceFilterId = deviceFilterId;
  }

  public String getDeviceListId() {
    return deviceListId;
  }

  public String getDeviceFilterId() {
    return deviceFilterId;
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
