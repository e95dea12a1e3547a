/*
 * Defines the GraphQL input and output types for creating or updating a single primitive device
 * value filter. These are like the plain filter types, plus a required string value. The resolver
 * treats a present id as an update and an absent id as a create. It returns the stored value
 * filter in Output.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.mutation.upsert;

import de.telranix.pasw.graphql.model.entity.device.filter.primitive.PrimitiveDeviceValueFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.PrimitiveDeviceValueFilterResolver;
import de.telranix.pasw.metadata.api.EColumnFilterType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

public class UpsertPrimitiveDeviceValueFilter {
	@GraphQLField
	@GraphQLNonNull
	public Input input;

	@GraphQLType
	@GraphQLName("UpsertPrimitiveDeviceValueFilterInput")
	public static class Input {
		/**
		 * An empty id, the default when the client omits it, makes the resolver create a new value
		 * filter.
		 */
		@GraphQLField
		public Optional<String> id = Optional.empty();

		@GraphQLField
		@GraphQLNonNull
		public boolean isActive;

		/**
		 * Required on both create and update, and passed unchanged to the service input.
		 */
		@GraphQLField
		@GraphQLNonNull
		public String value;

		/**
		 * When empty, the resolver falls back to EColumnFilterType.PROJECT.
		 */
		@GraphQLField
		public Optional<EColumnFilterType> columnFilterType = Optional.empty();
	}

	@GraphQLType
	@GraphQLName("UpsertPrimitiveDeviceValueFilterOutput")
	public static class Output {
		/**
		 * Holds the one created or updated value filter. Its data fetcher is
		 * PrimitiveDeviceValueFilterResolver.Single.
		 */
		@GraphQLField
		@GraphQLNonNull
		@GraphQLDataFetcher(PrimitiveDeviceValueFilterResolver.Single.class)
		public PrimitiveDeviceValueFilter primitiveDeviceValueFilter;
	}
}
