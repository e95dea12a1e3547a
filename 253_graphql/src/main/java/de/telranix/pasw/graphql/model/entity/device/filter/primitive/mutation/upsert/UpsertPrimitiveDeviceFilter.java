/*
 * Defines the GraphQL input and output types for creating or updating a single primitive device
 * filter. The resolver treats a present id as an update and an absent id as a create. It returns
 * the stored filter in Output.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.mutation.upsert;

import de.telranix.pasw.graphql.model.entity.device.filter.primitive.PrimitiveDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.PrimitiveDeviceFilterResolver;
import de.telranix.pasw.metadata.api.EColumnFilterType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

public class UpsertPrimitiveDeviceFilter {
	@GraphQLField
	@GraphQLNonNull
	public Input input;

	@GraphQLType
	@GraphQLName("UpsertPrimitiveDeviceFilterInput")
	public static class Input {
		/**
		 * Stays empty when the client omits it, which sends the resolver down the create path.
		 */
		@GraphQLField
		public Optional<String> id = Optional.empty();

		@GraphQLField
		@GraphQLNonNull
		public boolean isActive;

		/**
		 * When this is empty, the resolver substitutes EColumnFilterType.PROJECT on both create
		 * and update.
		 */
		@GraphQLField
		public Optional<EColumnFilterType> columnFilterType = Optional.empty();
	}

	@GraphQLType
	@GraphQLName("UpsertPrimitiveDeviceFilterOutput")
	public static class Output {
		/**
		 * Holds the one created or updated filter. The field names
		 * PrimitiveDeviceFilterResolver.Single as its data fetcher.
		 */
		@GraphQLField
		@GraphQLNonNull
		@GraphQLDataFetcher(PrimitiveDeviceFilterResolver.Single.class)
		public PrimitiveDeviceFilter primitiveDeviceFilter;
	}
}
