/*
 * Describes the GraphQL filter input for custom number metadata assignments: plain field
 * conditions plus nested AND and OR lists of the same type, which the helper turns into one
 * predicate. Every field defaults to empty, so an omitted input field adds no condition.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * Unknown JSON properties are ignored when the input is deserialized into this class.
 */
@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomNumberMetadataAssignmentFilter implements IEntityFilter<DeviceList, CustomNumberMetadataAssignmentFilter> {

    @GraphQLField
    public Optional<List<@GraphQLNonNull CustomNumberMetadataAssignmentFilter>> OR = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull CustomNumberMetadataAssignmentFilter>> AND = Optional.empty();

    @GraphQLField
    public Optional<String> idIs = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

    /**
     * Kept as text and parsed with Double.valueOf for each compared entity, so "1" matches a value
     * of 1.0 and non-numeric text throws NumberFormatException.
     */
    @GraphQLField
    public Optional<String> valueIs = Optional.empty();

    @Override
    public final Optional<List<@GraphQLNonNull CustomNumberMetadataAssignmentFilter>> getOR() {
        return OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull CustomNumberMetadataAssignmentFilter>> getAND() {
        return AND;
    }

}
