/*
 * Declares the GraphQL input and output shapes for creating a primitive device list column, plus a
 * wrapper whose single non-null field carries the request input. The input holds an optional name
 * and a required property, and the output returns the built column.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn.mutation.create;

import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn.PrimitiveDeviceListColumn;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.EPrimitiveDeviceListColumnProperty;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
public class CreatePrimitiveDeviceListColumn {

    @GraphQLType
    @GraphQLName("CreatePrimitiveDeviceListColumnInput")
    public static class Input {

        /**
         * Defaults to empty, so an omitted name yields an empty Optional rather than null.
         */
        @GraphQLField
        public Optional<String> name = Optional.empty();

        @GraphQLField
        @GraphQLNonNull
        public EPrimitiveDeviceListColumnProperty property;
    }

    @GraphQLType
    @GraphQLName("CreatePrimitiveDeviceListColumnOutput")
    public static class Output {

        @GraphQLField
        @GraphQLNonNull
        public PrimitiveDeviceListColumn primitiveDeviceListColumn;
    }

    @GraphQLField
    @GraphQLNonNull
    public Input input;

}
