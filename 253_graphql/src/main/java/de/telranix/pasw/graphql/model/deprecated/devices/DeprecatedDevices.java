package de.telranix.pasw.graphql.model.deprecated.devices;

import de.telranix.pasw.graphql.model.deprecated.measurementTreeNode.MeasurementTreeNode;
import de.telranix.pasw.graphql.model.deprecated.measurementTreeNode.MeasurementTreeNodeResolver;
import de.telranix.pasw.graphql.service.measurementValueType.EMeasurementValueKind;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

/**
 * A selection of devices of one or more projects, as the deprecated measurement selection query
 * returns it.
 */
@Deprecated
public class DeprecatedDevices {

    /**
     * The project device ids joined with underscores, as built by DeprecatedDevicesResolver.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLID
    public String id;

    /**
     * Not in the schema: the ids ("projectName/deviceId") of the selected devices.
     */
    public List<String> projectDeviceIds;

    /**
     * The measurement tree of the values all selected devices have.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(MeasurementTreeNodeResolver.class)
    public List<@GraphQLNonNull MeasurementTreeNode> measurementTreeNodes(
            @GraphQLName("online") boolean online,
            @GraphQLName("valueKind") EMeasurementValueKind valueKind,
            @GraphQLName("id") @GraphQLID String id) {
        return null;
    }
}
