/*
 * Defines the GraphQL schema types for deleting primitive device value filters. The input is a
 * required list of payloads, each carrying one required id. The output type declares a
 * value-filter list fetched by PrimitiveDeviceValueFilterResolver.
 * DeletePrimitiveDeviceValueFilterResolver reads the "input" argument into Input and returns an
 * Output.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.mutation.delete;

import de.telranix.pasw.graphql.model.entity.device.filter.primitive.PrimitiveDeviceValueFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.PrimitiveDeviceValueFilterResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

public class DeletePrimitiveDeviceValueFilter {
	@GraphQLField
	@GraphQLNonNull
	public Input input;

	@GraphQLType
	@GraphQLName("DeletePrimitiveDeviceValueFilterInput")
	public static class Input {
		@GraphQLField
		@GraphQLNonNull
		public List<Payload> payload;

		@GraphQLType
		@GraphQLName("DeletePrimitiveDeviceValueFilterInputField")
		public static class Payload {
			@GraphQLField
			@GraphQLNonNull
			public String id;
		}
	}

	@GraphQLType
	@GraphQLName("DeletePrimitiveDeviceValueFilterOutput")
	public static class Output {
		/**
		 * The delete resolver does not set this list. It is resolved through the data fetcher
		 * declared on the field.
		 */
		@GraphQLField
		@GraphQLNonNull
		@GraphQLDataFetcher(PrimitiveDeviceValueFilterResolver.class)
		public List<PrimitiveDeviceValueFilter> primitiveDeviceValueFilters;
	}
}
