/*
 * Declares one deprecated subscription field through graphql-annotations, with the same
 * method-as-field mapping as the deprecated queries. MeasurementOnlineValueResolver supplies its
 * value.
 */
package de.telranix.pasw.graphql.model.deprecated;

import de.telranix.pasw.graphql.model.deprecated.measurementOnlineValue.MeasurementOnlineValue;
import de.telranix.pasw.graphql.model.deprecated.measurementOnlineValue.MeasurementOnlineValueResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDeprecate;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

/**
 * This class contains deprecated subscriptions.
 */
public class SubscriptionDeprecated {

    @Deprecated
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(MeasurementOnlineValueResolver.class)
    @GraphQLDeprecate("use query 'onLiveMeasurementValueChanged' instead")
    public static MeasurementOnlineValue MeasurementOnlineValue(
            @GraphQLNonNull @GraphQLName("deviceId") Integer deviceId,
            @GraphQLNonNull @GraphQLName("projectName") String projectName,
            @GraphQLNonNull @GraphQLName("valueId") String valueId,
            @GraphQLNonNull @GraphQLName("typeId") String typeId,
            @GraphQLName("throttleMs") int throttleMs,
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("isAbsoluteValue") boolean isAbsoluteValue,
            @GraphQLName("isOnlyPublishingChangedValues") boolean isOnlyPublishingChangedValues) {
        // The data fetcher supplies the field's value, so this null is not what subscribers
        // receive.
        return null;
    }

}
