/*
 * Declares the device mutation fields that the schema uses in place of plain Mutation when the
 * device-mutation system property is true; Mutation's own fields are inherited. Each method is
 * only a schema declaration. graphql-java-annotations takes the field name from the method, the
 * argument from the named non-null input parameter, and the value from the class in
 * @GraphQLDataFetcher, so clients never receive the null bodies. The DataFetchingEnvironment
 * parameter is supplied by the library and does not appear as a client argument.
 */
package de.telranix.pasw.graphql.servlet;

import de.telranix.pasw.graphql.model.entity.device.mutation.create.CreateDevices;
import de.telranix.pasw.graphql.model.entity.device.mutation.create.CreateDevicesResolver;
import de.telranix.pasw.graphql.model.entity.device.mutation.delete.DeleteDevices;
import de.telranix.pasw.graphql.model.entity.device.mutation.delete.DeleteDevicesResolver;
import de.telranix.pasw.graphql.model.entity.device.mutation.update.UpdateAssignedServiceInstance;
import de.telranix.pasw.graphql.model.entity.device.mutation.update.UpdateAssignedServiceInstanceResolver;
import de.telranix.pasw.graphql.model.entity.device.mutation.update.UpdateDeviceAutoTimeSyncPlan;
import de.telranix.pasw.graphql.model.entity.device.mutation.update.UpdateDeviceAutoTimeSyncPlanResolver;
import de.telranix.pasw.graphql.model.entity.device.mutation.update.UpdateDeviceConnectionConfig;
import de.telranix.pasw.graphql.model.entity.device.mutation.update.UpdateDeviceConnectionConfigResolver;
import de.telranix.pasw.graphql.model.entity.device.mutation.update.UpdateDeviceNtpConfig;
import de.telranix.pasw.graphql.model.entity.device.mutation.update.UpdateDeviceNtpConfigResolver;
import de.telranix.pasw.graphql.model.entity.device.mutation.update.UpdateDeviceTimeToSystemTime;
import de.telranix.pasw.graphql.model.entity.device.mutation.update.UpdateDeviceTimeToSystemTimeResolver;
import de.telranix.pasw.graphql.model.entity.firmwareUpgrade.mutation.create.CreateFirmwareUpgradeJob;
import de.telranix.pasw.graphql.model.entity.firmwareUpgrade.mutation.create.CreateFirmwareUpgradeJobResolver;
import de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.mutation.create.CreateReadDeviceStorageJob;
import de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.mutation.create.CreateReadDeviceStorageJobResolver;
import de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.mutation.create.input.CreateReadDeviceStorageJobInput;
import de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.mutation.update.UpdateAutoReadDeviceStorage;
import de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.mutation.update.UpdateAutoReadDeviceStorageResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.schema.DataFetchingEnvironment;

public class MutationDevice extends Mutation {

  /**
   * Because input is non-null, a request that omits it fails validation before
   * CreateDevicesResolver runs.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(CreateDevicesResolver.class)
  public CreateDevices.Output createDevices(
          final DataFetchingEnvironment fetchingEnvironment,
          @GraphQLName("input") @GraphQLNonNull final CreateDevices.Input input) {
    return null;
  }

  /**
   * The output is non-null, so a null from DeleteDevicesResolver becomes a field error that nulls
   * the enclosing data.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(DeleteDevicesResolver.class)
  public DeleteDevices.Output deleteDevices(
          final DataFetchingEnvironment fetchingEnvironment,
          @GraphQLName("input") @GraphQLNonNull final DeleteDevices.Input input) {
    return null;
  }

  /**
   * The description annotation becomes the field's description in schema introspection.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDescription("Overwrites the server instance of the device. Thus, the sovereignty over the device will be set to an other service instance.")
  @GraphQLDataFetcher(UpdateAssignedServiceInstanceResolver.class)
  public UpdateAssignedServiceInstance.Output updateAssignedServiceInstance(
          final DataFetchingEnvironment fetchingEnvironment,
          @GraphQLName("input") @GraphQLNonNull final UpdateAssignedServiceInstance.Input input) {
    return null;
  }

  /**
   * Unlike its neighbours, this field takes the standalone CreateReadDeviceStorageJobInput class
   * rather than a nested Input type, so its schema input type is named after that class.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(CreateReadDeviceStorageJobResolver.class)
  public CreateReadDeviceStorageJob.Output createReadDeviceStorageJob(
          final DataFetchingEnvironment fetchingEnvironment,
          @GraphQLName("input") @GraphQLNonNull final CreateReadDeviceStorageJobInput input) {
    return null;
  }

  /**
   * The field name matches the method, so renaming the method renames the field that clients call.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(UpdateDeviceConnectionConfigResolver.class)
  public UpdateDeviceConnectionConfig.Output updateDeviceConnectionConfig(
          final DataFetchingEnvironment fetchingEnvironment,
          @GraphQLName("input") @GraphQLNonNull final UpdateDeviceConnectionConfig.Input input) {
    return null;
  }

  /**
   * The schema field is named updateAutoReadDevice after the method, not after the
   * UpdateAutoReadDeviceStorage types it uses.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(UpdateAutoReadDeviceStorageResolver.class)
  public UpdateAutoReadDeviceStorage.Output updateAutoReadDevice(
          final DataFetchingEnvironment fetchingEnvironment,
          @GraphQLName("input") @GraphQLNonNull final UpdateAutoReadDeviceStorage.Input input) {
    return null;
  }

  /**
   * Only the input object is declared; the resolver reads arguments and context from the
   * DataFetchingEnvironment it is given.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(UpdateDeviceTimeToSystemTimeResolver.class)
  public UpdateDeviceTimeToSystemTime.Output updateDeviceTimeToSystemTime(
          final DataFetchingEnvironment fetchingEnvironment,
          @GraphQLName("input") @GraphQLNonNull final UpdateDeviceTimeToSystemTime.Input input) {
    return null;
  }

  /**
   * Exposed as updateAutoTimeSyncPlan, without the Device word of its UpdateDeviceAutoTimeSyncPlan
   * types.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(UpdateDeviceAutoTimeSyncPlanResolver.class)
  public UpdateDeviceAutoTimeSyncPlan.Output updateAutoTimeSyncPlan(
          final DataFetchingEnvironment fetchingEnvironment,
          @GraphQLName("input") @GraphQLNonNull final UpdateDeviceAutoTimeSyncPlan.Input input) {
    return null;
  }

  /**
   * The input must be a non-null object of the shape defined by UpdateDeviceNtpConfig.Input.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(UpdateDeviceNtpConfigResolver.class)
  public UpdateDeviceNtpConfig.Output updateDeviceNtpConfig(
          final DataFetchingEnvironment fetchingEnvironment,
          @GraphQLName("input") @GraphQLNonNull final UpdateDeviceNtpConfig.Input input) {
    return null;
  }

  /**
   * As with every field here, a missing input argument is rejected by validation, so
   * CreateFirmwareUpgradeJobResolver is never reached without one.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(CreateFirmwareUpgradeJobResolver.class)
  public CreateFirmwareUpgradeJob.Output createFirmwareUpgradeJob(
          final DataFetchingEnvironment fetchingEnvironment,
          @GraphQLName("input") @GraphQLNonNull final CreateFirmwareUpgradeJob.Input input) {
    return null;
  }
}
