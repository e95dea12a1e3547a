/*
 * Declares the root subscription fields on top of those inherited from SubscriptionDeprecated.
 * Each static method only shapes the schema: its event stream comes from the publisher class named
 * in @GraphQLDataFetcher. The subscription strategy configured in GraphQLConfigurationProvider
 * delivers those events.
 */
package de.telranix.pasw.graphql.servlet;

import de.telranix.pasw.graphql.model.deprecated.SubscriptionDeprecated;
import de.telranix.pasw.graphql.model.entity.device.subscription.onDevicesAdded.OnDevicesCreated;
import de.telranix.pasw.graphql.model.entity.device.subscription.onDevicesAdded.OnDevicesCreatedPublisher;
import de.telranix.pasw.graphql.model.entity.device.subscription.onDevicesDeleted.OnDevicesDeleted;
import de.telranix.pasw.graphql.model.entity.device.subscription.onDevicesDeleted.OnDevicesDeletedPublisher;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.subscription.OnDeviceListDeviceAssignmentsChanged;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.subscription.OnDeviceListDeviceAssignmentsChangedPublisher;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

/**
 * Root subscription type of the GraphQL schema.
 */
public class Subscription extends SubscriptionDeprecated {

  /**
   * Takes no arguments, so clients cannot narrow these events.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(OnDevicesCreatedPublisher.class)
  public static OnDevicesCreated onDevicesCreated() {
    return null;
  }

  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(OnDevicesDeletedPublisher.class)
  public static OnDevicesDeleted onDevicesDeleted() {
    return null;
  }

  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(OnDeviceListDeviceAssignmentsChangedPublisher.class)
  public static OnDeviceListDeviceAssignmentsChanged onDeviceListDeviceAssignmentsChanged(
      @GraphQLName("deviceListId")
      @GraphQLDescription("An optional ID of a device list to filter out events and properties that only affect the specific device list.")
      final String deviceListId
  ){
    return null;
  }
}
