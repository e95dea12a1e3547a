/*
 * Defines an immutable GraphQL tree node for one value category of a device. It carries the
 * project, device and value id that are needed to list the measurement value descriptions below
 * it. The id is the only non-auxiliary attribute, so equality rests on it alone.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementValueDescription;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.deprecated.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public abstract class AbstractDeprecatedMeasurementValueDescriptionTreeNode {

    @GraphQLField
    @GraphQLNonNull
    @GraphQLID
    public abstract String id();

    @GraphQLField
    @GraphQLNonNull
    @GraphQLID
    public abstract String name();

    @GraphQLField
    @GraphQLNonNull
    @Value.Auxiliary
    public abstract String valueId();
    
    @GraphQLField
    @GraphQLNonNull
    @Value.Auxiliary
    public abstract String projectName();

    @GraphQLField
    @GraphQLNonNull
    @Value.Auxiliary
    public abstract Integer deviceId();

    /**
     * This stored list has no GraphQLField, so it is hidden from the schema; queries reach the
     * descriptions through the paged overload below.
     */
    @Value.Auxiliary
    public abstract List<DeprecatedMeasurementValueDescription> measurementValueDescriptions();

    /**
     * DeprecatedMeasurementValueDescriptionDataFetcher answers this field. It reads projectName,
     * deviceId and valueId from this node and applies the limit, offset and id arguments.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeprecatedMeasurementValueDescriptionDataFetcher.class)
    public List<@GraphQLNonNull DeprecatedMeasurementValueDescription> measurementValueDescriptions(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("id") @GraphQLID String id
    ) {
        // annotated function will be resolved by the annotated DataFetcher
        return null;
    }
}
