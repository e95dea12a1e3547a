package de.telranix.pasw.graphql.model.deprecated.measurementValueDescription;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

/**
 * The recorded time bases of one measurement value of a device, built by
 * DeprecatedMeasurementValueDescriptionResolver.
 */
@Deprecated
public class DeprecatedMeasurementValueDescription {

    /**
     * The value type id built from valueId and typeId.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLID
    public String id;

    @GraphQLField
    @GraphQLNonNull
    public List<@GraphQLNonNull Timebase> timebases;

    @GraphQLName("Timebase")
    public static class Timebase {

        @GraphQLField
        @GraphQLNonNull
        public Integer timebase;

        /**
         * True when the value came from the "online" source.
         */
        @GraphQLField
        @GraphQLNonNull
        public Boolean isOnlineRecorded;
    }
}
