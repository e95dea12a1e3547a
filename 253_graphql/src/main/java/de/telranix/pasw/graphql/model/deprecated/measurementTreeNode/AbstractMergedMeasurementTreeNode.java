/*
 * Immutable GraphQL model of a measurement category shared by several devices, from which
 * Immutables generates MergedMeasurementTreeNode. Equality uses id and name, while valueId, the
 * device id list and the value types are auxiliary. The merged fetcher fills id and valueId with
 * the same category key and copies the source's project device ids into each node.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementTreeNode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.deprecated.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.deprecated.measurementValueType.DeprecatedMeasurementValueType;
import de.telranix.pasw.graphql.model.deprecated.measurementValueType.datafetcher.DeprecatedMeasurementValueTypesDataFetcher;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public abstract class AbstractMergedMeasurementTreeNode {

	@GraphQLField
	@GraphQLNonNull
	public abstract @GraphQLID String id();

	@GraphQLField
	@GraphQLNonNull
	public abstract String name();

	@GraphQLField
	@GraphQLNonNull
	@Value.Auxiliary
	public abstract String valueId();

	@Value.Auxiliary
	public abstract List<String> projectDeviceIds();

	@Value.Auxiliary
	public abstract List<DeprecatedMeasurementValueType> measurementValueTypes();

	/**
	 * Schema declaration only: the value is produced by the value types data fetcher from the
	 * limit, offset and id arguments, and the body returns null.
	 */
	@GraphQLField
	@GraphQLNonNull
	@GraphQLDataFetcher(DeprecatedMeasurementValueTypesDataFetcher.class)
	public List<@GraphQLNonNull DeprecatedMeasurementValueType> measurementValueTypes(@GraphQLName("limit") int limit,
			@GraphQLName("offset") int offset, @GraphQLName("id") @GraphQLID String id) {
		return null;
	}
}
