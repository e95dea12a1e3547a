/*
 * Defines the GraphQL schema types for deleting primitive device filters. The input is a required
 * list of payloads, each holding one required id. The output type declares a filter list that
 * PrimitiveDeviceFilterResolver fetches. DeletePrimitiveDeviceFilterResolver reads the "input"
 * argument into Input and returns an Output.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.mutation.delete;

import de.telranix.pasw.graphql.model.entity.device.filter.primitive.PrimitiveDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.PrimitiveDeviceFilterResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

public class DeletePrimitiveDeviceFilter {
	@GraphQLField
	@GraphQLNonNull
	public Input input;

	@GraphQLType
	@GraphQLName("DeletePrimitiveDeviceFilterInput")
	public static class Input {
		@GraphQLField
		@GraphQLNonNull
		public List<Payload> payload;

		@GraphQLType
		@GraphQLName("DeletePrimitiveDeviceFilterInputField")
		public static class Payload {
			@GraphQLField
			@GraphQLNonNull
			public String id;
		}
	}

	@GraphQLType
	@GraphQLName("DeletePrimitiveDeviceFilterOutput")
	public static class Output {
		/**
		 * The list is not filled by the delete resolver. Its value comes from the data fetcher
		 * declared on the field.
		 */
		@GraphQLField
		@GraphQLNonNull
		@GraphQLDataFetcher(PrimitiveDeviceFilterResolver.class)
		public List<PrimitiveDeviceFilter> primitiveDeviceFilters;
	}
}
