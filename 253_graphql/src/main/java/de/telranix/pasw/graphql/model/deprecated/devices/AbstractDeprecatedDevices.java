/*
 * Defines the deprecated GraphQL type DeprecatedDevices as an Immutables value class, from which
 * the generated DeprecatedDevices type and its builder are produced. The list attributes are
 * marked auxiliary, so they are left out of equals, hashCode and toString, and only id decides
 * equality. Each list is held as a plain attribute and is paired with a same-named GraphQL field
 * method that takes paging and filter arguments. Those field methods return null, and their values
 * come from the data fetcher named in their annotation.
 */
package de.telranix.pasw.graphql.model.deprecated.devices;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.deprecated.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.deprecated.device.DeprecatedDevice;
import de.telranix.pasw.graphql.model.deprecated.device.DeprecatedDeviceDataFetcher;
import de.telranix.pasw.graphql.model.deprecated.measurementTreeNode.EMergeMode;
import de.telranix.pasw.graphql.model.deprecated.measurementTreeNode.MeasurementTreeNode;
import de.telranix.pasw.graphql.model.deprecated.measurementTreeNode.MeasurementTreeNodeDataFetcher;
import de.telranix.pasw.graphql.model.deprecated.measurementTreeNode.MergedMeasurementTreeNode;
import de.telranix.pasw.graphql.model.deprecated.measurementTreeNode.MergedMeasurementTreeNodeDataFetcher;
import de.telranix.pasw.graphql.service.measurementValueType.EMeasurementValueKind;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

import org.immutables.value.Value;

/**
 * Devices
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@GraphQLName("DeprecatedDevices")
@Deprecated
@Value.Immutable
@TelranixGraphQLStyle
public abstract class AbstractDeprecatedDevices {

    /**
     * Non-null GraphQL ID and the only attribute compared when two instances are tested for
     * equality.
     */
    @GraphQLField
    @GraphQLNonNull
    public abstract @GraphQLID String id();

    /**
     * Device ids the instance was built from; this list is not exposed as a GraphQL field.
     */
    @Value.Auxiliary
    public abstract List<String> projectDeviceIds();

    @Value.Auxiliary
    public abstract List<DeprecatedDevice> devices();

    /**
     * GraphQL field for the device list; the body is only a placeholder, and the named fetcher
     * resolves the field with the limit and offset arguments.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeprecatedDeviceDataFetcher.class)
    public List<@GraphQLNonNull DeprecatedDevice> devices(@GraphQLName("limit") int limit, @GraphQLName("offset") int offset) {
        return null; // implemented by DeprecatedDeviceDataFetcher
    }

    @Value.Auxiliary
    public abstract List<@GraphQLNonNull MergedMeasurementTreeNode> mergedMeasurementTree();


    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(MergedMeasurementTreeNodeDataFetcher.class)
    @Deprecated
    // implemented by MergedMeasurementTreeNodeDataFetcher
    public List<@GraphQLNonNull MergedMeasurementTreeNode> mergedMeasurementTree(@GraphQLName("limit") int limit, @GraphQLName("offset") int offset, @GraphQLName("id") @GraphQLID String id) {
        return null;
    }

    @Value.Auxiliary
    public abstract List<@GraphQLNonNull MeasurementTreeNode> measurementTreeNodes();

    /**
     * Takes paging, the online flag, a merge mode, a value kind and an id as GraphQL arguments for
     * the named fetcher; the body itself only returns null.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(MeasurementTreeNodeDataFetcher.class)
    // implemented by MeasurementTreeNodeDataFetcher
    public List<@GraphQLNonNull MeasurementTreeNode> measurementTreeNodes(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("online") boolean online,
            @GraphQLName("mode") EMergeMode mode,
            @GraphQLName("valueKind") EMeasurementValueKind valueKind,
            @GraphQLName("id") @GraphQLID String id) {
        return null;
    }

}
