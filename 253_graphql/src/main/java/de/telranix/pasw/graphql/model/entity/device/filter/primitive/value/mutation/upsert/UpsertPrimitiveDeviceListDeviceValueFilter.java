/*
 * Declares the GraphQL input and output shapes for a mutation that either updates or creates one
 * primitive device-list value filter. Whether an id is sent decides which of the two happens. The
 * resolver reads Input from the "input" argument. The Output it fills is then passed to a
 * field-level data fetcher that resolves the filter itself.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.mutation.upsert;

import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.PrimitiveDeviceListDeviceValueFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.PrimitiveDeviceListDeviceValueFilterResolver;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

/**
 * Upsert one primitive device list device value filter
 */
public class UpsertPrimitiveDeviceListDeviceValueFilter {

    @GraphQLField()
    @GraphQLNonNull()
    public Input input;

    @GraphQLType
    @GraphQLName("UpsertPrimitiveDeviceListDeviceValueFilterInput")
    public static class Input {

        /**
         * Leave this empty to create a new filter. When it is present, the resolver loads the
         * stored filter with this id and overwrites its value, active flag and column filter type.
         */
        @GraphQLField()
        public Optional<String> id = Optional.empty();

        /**
         * This is a primitive boolean, so the object holds false until the argument sets it.
         */
        @GraphQLField()
        @GraphQLNonNull()
        public boolean isActive;

        @GraphQLField()
        @GraphQLNonNull()
        public String value;

        @GraphQLField()
        @GraphQLNonNull()
        public EDeviceListColumnFilterType columnFilterType;
    }

    /**
     * This variant carries only id, active flag and value, with no column filter type, and is
     * registered under its own schema name.
     */
    @GraphQLType()
    @GraphQLName("UpsertPrimitiveDeviceListDeviceValueFilterInputFromDeviceListDeviceFilter")
    public static class InputFromDeviceListDeviceFilter {

        @GraphQLField()
        public Optional<String> id = Optional.empty();

        @GraphQLField()
        @GraphQLNonNull()
        public boolean isActive;

        @GraphQLField()
        @GraphQLNonNull()
        public String value;
    }

    @GraphQLType
    @GraphQLName("UpsertPrimitiveDeviceListDeviceValueFilterOutput")
    public static class Output {

        /**
         * The resolver sets this from the created or updated record, and the Single data fetcher
         * then resolves the field's content from it.
         */
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDataFetcher(PrimitiveDeviceListDeviceValueFilterResolver.Single.class)
        public PrimitiveDeviceListDeviceValueFilter primitiveDeviceValueFilter;
    }
}
