/*
 * Defines the GraphQL argument and result shapes for creating a device measurement value filter. A
 * required Input carries an optional name and a required measurement value config id, constraint
 * type and constraint value. The resolver reads this Input and returns an Output that holds the
 * created filter, built from the persisted record.
 */
package de.telranix.pasw.graphql.model.entity.deviceFilter.deviceMeasurementValueFilter.mutation.create;

import de.telranix.pasw.graphql.model.entity.deviceFilter.deviceMeasurementValueFilter.DeviceMeasurementValueFilter;
import de.telranix.pasw.metadata.api.entity.deviceFilter.deviceMeasurementValueFilterMeta.EDeviceMeasurementValueFilterMetaConstraintType;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
public class CreateDeviceMeasurementValueFilter {

    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("CreateDeviceMeasurementValueFilterInput")
    public static class Input {
        /**
         * Starts as an empty Optional, so the name stays absent unless the input sets it.
         */
        @GraphQLField
        public Optional<String>                             name                    = Optional.empty();
        @GraphQLField
        @GraphQLNonNull
        public String                                       measurementValueConfigId;
        @GraphQLField
        @GraphQLNonNull
        public EDeviceMeasurementValueFilterMetaConstraintType constraintType;
        /**
         * A boxed Double marked non-null, so the schema makes the value required instead of
         * letting it fall back to zero.
         */
        @GraphQLField
        @GraphQLNonNull
        public Double                                       constraintValue;
    }

    @GraphQLType
    @GraphQLName("CreateDeviceMeasurementValueFilterOutput")
    public static class Output {

        @GraphQLField
        @GraphQLNonNull
        public DeviceMeasurementValueFilter deviceMeasurementValueFilter;

    }

}
