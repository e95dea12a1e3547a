/*
 * GraphQL view of one firmware upgrade job: its id, the device it runs on, its progress as steps
 * done out of total steps, its status, and optional error and status messages.
 * FirmwareUpgradeJobBuilder fills it from a service job and sets id and deviceId to the same
 * value.
 */
package de.telranix.pasw.graphql.model.entity.firmwareUpgrade;

import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceResolver;
import de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.upgrade.EDeviceUpgradeStatus;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.Optional;

public class FirmwareUpgradeJob {

  @SuppressWarnings("unused")
  @GraphQLField
  @GraphQLNonNull
  public @GraphQLID String id;

  /**
   * FirmwareUpgradeJobBuilder does not set this field; DeviceResolver.Single fetches its value.
   */
  @SuppressWarnings("unused")
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(DeviceResolver.Single.class)
  @GraphQLDescription("Device where the read device storage job is running")
  public Device device;

  /**
   * This field has no GraphQLField annotation, so it is absent from the schema;
   * FirmwareUpgradeJobReducer filters on it.
   */
  public String deviceId;

  @SuppressWarnings("unused")
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDescription("Number of steps this upgrade job consists of")
  public int taskWorkLoad;

  /**
   * Read this against taskWorkLoad: 3 done of a workload of 10 means seven steps remain.
   */
  @SuppressWarnings("unused")
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDescription("Number of steps already done for this upgrade job")
  public int taskWorkDone;

  @SuppressWarnings("unused")
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDescription("Enum indicating the status of the firmware upgrade job")
  public EDeviceUpgradeStatus deviceUpgradeStatus;

  /**
   * Neither message has GraphQLNonNull, so both are nullable in the schema.
   */
  @SuppressWarnings("unused")
  @GraphQLField
  @GraphQLDescription("Error message of the firmware upgrade job")
  public Optional<String> errorMessage;

  @SuppressWarnings("unused")
  @GraphQLField
  @GraphQLDescription("Status message for the progress of the firmware upgrade job")
  public Optional<String> statusMessage;

}
