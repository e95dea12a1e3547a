package de.telranix.pasw.graphql.model.deprecated.measurementTreeNode;

import de.telranix.pasw.graphql.model.deprecated.measurementValueType.DeprecatedMeasurementValueType;
import de.telranix.pasw.graphql.model.deprecated.measurementValueType.DeprecatedMeasurementValueTypesResolver;
import de.telranix.pasw.graphql.service.measurementValueType.EMeasurementValueTreeNode;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

import org.openide.nodes.Node;

/**
 * A node of the measurement value tree, built by MeasurementTreeNodeBuilder.
 */
public class MeasurementTreeNode {

    @GraphQLField
    @GraphQLNonNull
    @GraphQLID
    public String id;

    @GraphQLField
    @GraphQLNonNull
    public String name;

    /**
     * Not in the schema. Children created from a Node get Default here; nodes built from an enum
     * constant carry that constant.
     */
    public EMeasurementValueTreeNode nearestParentEnum;

    /**
     * Not in the schema. When present, child nodes are read from this Node; when empty, the id
     * names an EMeasurementValueTreeNode constant.
     */
    public Optional<Node> node;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(MeasurementTreeNodeResolver.class)
    public List<@GraphQLNonNull MeasurementTreeNode> measurementTreeNodes(@GraphQLName("id") @GraphQLID String id) {
        return null;
    }

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeprecatedMeasurementValueTypesResolver.class)
    public List<@GraphQLNonNull DeprecatedMeasurementValueType> measurementValueTypes(@GraphQLName("id") @GraphQLID String id) {
        return null;
    }
}
