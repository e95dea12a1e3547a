/*
 * Immutable GraphQL model of one node in a measurement value tree, from which Immutables generates
 * the concrete MeasurementTreeNode and its builder. Only id takes part in equality and hashing,
 * because every other attribute is marked auxiliary. A node may carry a backing tree node. When
 * that is absent, the child fetcher instead matches the id against the enum constant names. Child
 * nodes and value types are exposed as paged GraphQL fields and resolved by their data fetchers.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementTreeNode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.deprecated.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.deprecated.measurementValueType.DeprecatedMeasurementValueType;
import de.telranix.pasw.graphql.model.deprecated.measurementValueType.datafetcher.DeprecatedMeasurementValueTypesDataFetcher;
import de.telranix.pasw.graphql.service.measurementValueType.EMeasurementValueTreeNode;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;
import org.openide.nodes.Node;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public abstract class AbstractMeasurementTreeNode {

	@GraphQLField
	@GraphQLNonNull
	public abstract @GraphQLID String id();

	@GraphQLField
	@GraphQLNonNull
	@Value.Auxiliary
	public abstract String name();
	
	/**
	 * Set to Default for nodes built from a tree, and to the enum constant itself for root nodes
	 * and value nodes.
	 */
	@Value.Auxiliary
	public abstract EMeasurementValueTreeNode nearestParentEnum();

	@Value.Auxiliary
	public abstract Optional<Node> node();

	@Value.Auxiliary
	public abstract List<MeasurementTreeNode> measurementTreeNodes();

	/**
	 * Schema declaration only: the field value comes from MeasurementTreeNodeDataFetcher using the
	 * limit, offset and id arguments, and this body just returns null.
	 */
	@GraphQLField
	@GraphQLNonNull
	@GraphQLDataFetcher(MeasurementTreeNodeDataFetcher.class)
	public List<@GraphQLNonNull MeasurementTreeNode> measurementTreeNodes(@GraphQLName("limit") int limit,
			@GraphQLName("offset") int offset, @GraphQLName("id") @GraphQLID String id) {
		return null;
	}

	@Value.Auxiliary
	public abstract List<DeprecatedMeasurementValueType> measurementValueTypes();

	@GraphQLField
	@GraphQLNonNull
	@GraphQLDataFetcher(DeprecatedMeasurementValueTypesDataFetcher.class)
	public List<@GraphQLNonNull DeprecatedMeasurementValueType> measurementValueTypes(@GraphQLName("limit") int limit,
			@GraphQLName("offset") int offset, @GraphQLName("id") @GraphQLID String id) {
		return null;
	}
}
