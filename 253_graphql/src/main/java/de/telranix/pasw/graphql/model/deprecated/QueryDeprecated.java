/*
 * Declares three deprecated root query fields through graphql-annotations. Each static method's
 * name, parameters and return type become a schema field and its arguments, @GraphQLDataFetcher
 * names the resolver class that produces the value, and @GraphQLDeprecate carries the replacement
 * hint that clients see.
 */
package de.telranix.pasw.graphql.model.deprecated;

import de.telranix.pasw.graphql.model.deprecated.device.DeprecatedDevice;
import de.telranix.pasw.graphql.model.deprecated.device.DeprecatedDeviceResolver;
import de.telranix.pasw.graphql.model.deprecated.devices.DeprecatedDevices;
import de.telranix.pasw.graphql.model.deprecated.devices.DeprecatedDevicesResolver;
import de.telranix.pasw.graphql.model.deprecated.measurementTreeNode.MeasurementTreeNode;
import de.telranix.pasw.graphql.model.deprecated.measurementTreeNode.MeasurementTreeNodeResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDeprecate;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

/**
 * This class contains deprecated queries
 */
public class QueryDeprecated {

    /**
     * DeprecatedDeviceResolver reads the optional "id" argument. With an id in the form
     * "project/deviceId" it returns that one device, or an empty list if none matches. Without an
     * id it returns the devices from all ready projects.
     */
    @Deprecated
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeprecatedDeviceResolver.class)
    @GraphQLDeprecate("use query 'devices' instead")
    public static List<@GraphQLNonNull DeprecatedDevice> deviceForMeasurementSelection(
            @GraphQLName("id") @GraphQLID String id) {
        // The null return only satisfies the signature, because the field's value comes from the
        // data fetcher.
        return null;
    }

    /**
     * The optional list of project device ids is passed through to DeprecatedDevicesResolver.
     */
    @Deprecated
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeprecatedDevicesResolver.class)
    @GraphQLDeprecate("use query 'devices' instead")
    public static DeprecatedDevices devicesForMeasurementSelection(
            @GraphQLName("projectDevIds") List<String> projectDevIds) {
        return null;
    }

    /**
     * The method name itself becomes the schema field name.
     */
    @Deprecated
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(MeasurementTreeNodeResolver.class)
    @GraphQLDeprecate("use query 'measurementTreeNodes' instead")
    public static List<@GraphQLNonNull MeasurementTreeNode> MeasurementTreeNode(
            @GraphQLName("id") @GraphQLID String id) {
        return null;
    }

}
