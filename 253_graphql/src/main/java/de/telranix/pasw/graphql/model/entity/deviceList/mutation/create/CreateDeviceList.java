/*
 * Defines the argument and result shapes of the create device list mutation. Input carries a
 * required name, optional visibility, time interval and relative period settings, device and
 * default-column flags, and a position for the hierarchy node. Output returns both the new
 * DeviceList and the HierarchyNode created for it. CreateDeviceListResolver reads Input and fills
 * Output.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.mutation.create;

import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNode;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodePositionInput;
import de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
public class CreateDeviceList {

    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("CreateDeviceListInput")
    public static class Input {

        @GraphQLField
        @GraphQLNonNull
        public String name;

        /**
         * Each optional field starts as Optional.empty(), so a field left unset reads as empty
         * rather than null when the resolver passes it on unchanged.
         */
        @GraphQLField
        public Optional<Boolean> isPublic = Optional.empty();

        @GraphQLField
        public Optional<String> timeIntervalStart = Optional.empty();

        @GraphQLField
        public Optional<String> timeIntervalEnd = Optional.empty();

        @GraphQLField
        public Optional<ERelativeTimePeriod> relativeTimePeriod = Optional.empty();

        @GraphQLField
        public Optional<Boolean> shouldContainAllDevices = Optional.empty();

        @GraphQLField
        public Optional<Boolean> isEnrichedWithDefaultColumns = Optional.empty();

        /**
         * This field is not part of the device list itself. The resolver hands it only to
         * HierarchyService.createNode to place the new node.
         */
        @GraphQLField
        public Optional<HierarchyNodePositionInput> hierarchyNodePosition = Optional.empty();
    }

    @GraphQLType
    @GraphQLName("CreateDeviceListOutput")
    public static class Output {

        @GraphQLField
        @GraphQLNonNull
        public DeviceList deviceList;

        @GraphQLField
        @GraphQLNonNull
        @GraphQLDescription("The corresponding hierarchy node that has been created for the new object.")
        public HierarchyNode hierarchyNode;
    }
}
