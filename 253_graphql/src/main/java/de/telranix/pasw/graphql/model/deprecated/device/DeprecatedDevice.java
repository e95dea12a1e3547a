package de.telranix.pasw.graphql.model.deprecated.device;

import de.telranix.pasw.graphql.model.deprecated.measurementTreeNode.MeasurementTreeNode;
import de.telranix.pasw.graphql.model.deprecated.measurementTreeNode.MeasurementTreeNodeResolver;
import de.telranix.pasw.graphql.model.deprecated.measurementValueDescription.DeprecatedMeasurementValueDescription;
import de.telranix.pasw.graphql.model.deprecated.measurementValueDescription.DeprecatedMeasurementValueDescriptionResolver;
import de.telranix.pasw.graphql.model.deprecated.measurementValueType.DeprecatedMeasurementValueType;
import de.telranix.pasw.graphql.model.deprecated.measurementValueType.DeprecatedMeasurementValueTypesResolver;
import de.telranix.pasw.graphql.service.measurementValueType.EMeasurementValueKind;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

/**
 * GraphQL entity of a field device of a project, as the deprecated measurement selection queries
 * return it. The lists below are resolved from the device that id names.
 */
@Deprecated
public class DeprecatedDevice {

    /**
     * Has the form "projectName/deviceId", e.g. "demo/12", as built by DeprecatedDeviceResolver.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLID
    public String id;

    @GraphQLField
    @GraphQLNonNull
    public String name;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeprecatedMeasurementValueTypesResolver.class)
    public List<@GraphQLNonNull DeprecatedMeasurementValueType> measurementValueTypes(
            @GraphQLName("id") @GraphQLID String id) {
        return null;
    }

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeprecatedMeasurementValueDescriptionResolver.class)
    public List<@GraphQLNonNull DeprecatedMeasurementValueDescription> measurementValueDescriptions(
            @GraphQLName("id") @GraphQLID String id) {
        return null;
    }

    /**
     * The measurement tree of the device; online and valueKind as MeasurementTreeNodeResolver reads
     * them.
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
