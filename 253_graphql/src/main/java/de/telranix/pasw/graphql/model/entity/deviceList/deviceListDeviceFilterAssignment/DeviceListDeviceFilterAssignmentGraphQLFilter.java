/*
 * Filter input type for querying device-list/device-filter assignments. It supports exact id
 * matching, id membership in a list, and nested AND/OR lists of the same filter type for composing
 * conditions. Each field is an Optional that defaults to empty, so an omitted field adds no
 * condition.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceFilterAssignment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;
import de.telranix.pasw.graphql.model.entity.deviceFilter.IDeviceFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * Unknown JSON properties are ignored when Jackson maps the argument into this class, rather than
 * causing a failure.
 */
@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceListDeviceFilterAssignmentGraphQLFilter implements
    IEntityFilter<IDeviceFilter, DeviceListDeviceFilterAssignmentGraphQLFilter> {

    /**
     * The getters return the public fields themselves, so getOR and getAND see whatever the
     * deserializer stored in OR and AND.
     */
    @Override
    public final Optional<List<@GraphQLNonNull DeviceListDeviceFilterAssignmentGraphQLFilter>> getOR() {
        return OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull DeviceListDeviceFilterAssignmentGraphQLFilter>> getAND() {
        return AND;
    }

    @GraphQLField
    public Optional<List<@GraphQLNonNull DeviceListDeviceFilterAssignmentGraphQLFilter>> OR = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull DeviceListDeviceFilterAssignmentGraphQLFilter>> AND = Optional.empty();

    /**
     * Matches one assignment id exactly.
     */
    @GraphQLField
    public Optional<String> idIs = Optional.empty();

    /**
     * Matches when the assignment id is any element of the given list.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();
}
