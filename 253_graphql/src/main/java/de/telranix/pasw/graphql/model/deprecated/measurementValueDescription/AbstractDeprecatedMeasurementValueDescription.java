/*
 * Defines the immutable GraphQL description of one measurement value and type pair on a device.
 * DeprecatedMeasurementValueDescriptionDataFetcher builds it from a group of historical values.
 * Only id is a regular attribute; every other abstract attribute is marked Auxiliary, so the
 * generated class compares, hashes and prints by id alone. The measurement value type is not
 * stored; its own data fetcher resolves it for each query.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementValueDescription;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.deprecated.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.deprecated.measurementValueType.DeprecatedMeasurementValueType;
import de.telranix.pasw.graphql.model.deprecated.measurementValueType.datafetcher.DeprecatedMeasurementValueTypeDataFetcher;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public abstract class AbstractDeprecatedMeasurementValueDescription {

    @GraphQLField
    @GraphQLNonNull
    @GraphQLID
    public abstract String id();

    /**
     * Holds one entry per value in the group, each with that value's timebase and whether it was
     * recorded online.
     */
    @GraphQLField
    @GraphQLNonNull
    @Value.Auxiliary
    public abstract List<Timebase> timebases();

    /**
     * Each display name is an empty string unless the query selected that field, because the
     * fetcher formats only the names that were requested.
     */
    @GraphQLField
    @GraphQLNonNull
    @Value.Auxiliary
    public abstract String displayNameValueLong();

    @GraphQLField
    @GraphQLNonNull
    @Value.Auxiliary
    public abstract String displayNameValueShort();

    @GraphQLField
    @GraphQLNonNull
    @Value.Auxiliary
    public abstract String displayNameValueAbbr();

    @GraphQLField
    @GraphQLNonNull
    @Value.Auxiliary
    public abstract String displayNameTypeLong();

    @GraphQLField
    @GraphQLNonNull
    @Value.Auxiliary
    public abstract String displayNameTypeShort();

    @GraphQLField
    @GraphQLNonNull
    @Value.Auxiliary
    public abstract String displayNameTypeAbbr();

    /**
     * This method is concrete, so it is not a stored attribute, and its null return is only a
     * placeholder. The field's value comes from DeprecatedMeasurementValueTypeDataFetcher.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeprecatedMeasurementValueTypeDataFetcher.class)
    public DeprecatedMeasurementValueType measurementValueType() {
        // annotated function will be resolved by the annotated DataFetcher
        return null;
    }

    @GraphQLField
    @GraphQLNonNull
    @Value.Auxiliary
    public abstract String valueId();

    @GraphQLField
    @GraphQLNonNull
    @Value.Auxiliary
    public abstract String typeId();
    
    @GraphQLField
    @GraphQLNonNull
    @Value.Auxiliary
    public abstract String projectName();

    @GraphQLField
    @GraphQLNonNull
    @Value.Auxiliary
    public abstract Integer deviceId();
}
