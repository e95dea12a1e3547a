/*
 * Describes the filter argument for device list sorting lists: an exact id, a list of ids, and
 * nested AND and OR lists of further filters. Every criterion starts as an empty Optional, meaning
 * not set, and the helper builds a predicate only from the set ones. Unknown JSON properties are
 * ignored when the argument is deserialized.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceListSortingFilter implements IEntityFilter<DeviceListSorting, DeviceListSortingFilter> {
    
    /**
     * These getters return the same public fields the schema exposes, so the helper's recursion
     * over nested filters sees exactly what was sent.
     */
    @Override
    public final Optional<List<@GraphQLNonNull DeviceListSortingFilter>> getOR() {
        return this.OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull DeviceListSortingFilter>> getAND() {
        return this.AND;
    }

    @GraphQLField
    public Optional<List<@GraphQLNonNull DeviceListSortingFilter>> OR = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull DeviceListSortingFilter>> AND = Optional.empty();

    @GraphQLField
    public Optional<String> idIs = Optional.empty();

    /**
     * An entity matches when its id is contained in this list, so an empty list matches no entity.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();
    
}
