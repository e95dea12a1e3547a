/*
 * Describes the delete mutation's GraphQL schema. The Input names the filter to remove by id and
 * column filter type, and the Output exposes a list field of filters. That list field takes limit,
 * offset, orderBy and filter arguments. Its value comes from
 * PrimitiveDeviceListDeviceValueFilterResolver, which treats an Output parent as a request for all
 * stored filters.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.mutation.delete;

import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.EPrimitiveDeviceListDeviceValueFilterOrderBy;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.PrimitiveDeviceListDeviceValueFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.PrimitiveDeviceListDeviceValueFilterResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.PrimitiveDeviceListDeviceValueGraphQLFilter;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

public class DeletePrimitiveDeviceListDeviceValueFilter {

	@GraphQLType
	@GraphQLName("DeletePrimitiveDeviceListDeviceValueFilterInput")
	public static class Input {

		/**
		 * Both input fields are non-null, so GraphQL rejects a request that lacks either one
		 * before any resolver runs.
		 */
		@GraphQLField
		@GraphQLNonNull
		public String id;

		@GraphQLField
		@GraphQLNonNull
		public EDeviceListColumnFilterType columnFilterType;

	}

	@GraphQLType
	@GraphQLName("DeletePrimitiveDeviceListDeviceValueFilterOutput")
	public static class Output {
		/**
		 * The method only declares the field and its arguments to the schema; the annotated data
		 * fetcher supplies the value, so the method's own return is not what clients receive.
		 */
		@GraphQLField
		@GraphQLNonNull
		@GraphQLDataFetcher(PrimitiveDeviceListDeviceValueFilterResolver.class)
		public List<PrimitiveDeviceListDeviceValueFilter> primitiveDeviceListDeviceValueFilters(
				@GraphQLName("limit") int limit,
				@GraphQLName("offset") int offset,
				@GraphQLName("orderBy") List<@GraphQLNonNull EPrimitiveDeviceListDeviceValueFilterOrderBy> orderBy,
				@GraphQLName("filter") PrimitiveDeviceListDeviceValueGraphQLFilter filter
			) {
			return null;
		}
	}

	@GraphQLField
	@GraphQLNonNull
	public Input input;

}
