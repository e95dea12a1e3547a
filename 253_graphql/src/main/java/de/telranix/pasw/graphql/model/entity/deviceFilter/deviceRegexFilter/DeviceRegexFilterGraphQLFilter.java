/*
 * Describes the GraphQL filter argument for listing regex device filters: criteria on the filter
 * id, plus nested AND and OR lists of the same type for combining criteria. Every field starts as
 * an empty Optional, so unset criteria are skipped when the helper turns a filter into a
 * predicate. Unknown properties are ignored during JSON deserialization.
 */
package de.telranix.pasw.graphql.model.entity.deviceFilter.deviceRegexFilter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceRegexFilterGraphQLFilter implements IEntityFilter<DeviceRegexFilter, DeviceRegexFilterGraphQLFilter> {

    /**
     * The getters expose the nested lists to shared filtering code through the entity filter
     * interface.
     */
    @Override
    public final Optional<List<@GraphQLNonNull DeviceRegexFilterGraphQLFilter>> getOR() {
        return OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull DeviceRegexFilterGraphQLFilter>> getAND() {
        return AND;
    }

    // <editor-fold defaultstate="collapsed" desc="AND / OR">
    @GraphQLField
    public Optional<List<@GraphQLNonNull DeviceRegexFilterGraphQLFilter>> OR  = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull DeviceRegexFilterGraphQLFilter>> AND = Optional.empty();
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="IDeviceFilter implementation">
    @GraphQLField
    public Optional<String>                 idIs    = Optional.empty();

    /**
     * Matches a filter whose id is contained in the list; an empty list matches nothing.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn  = Optional.empty();

    // </editor-fold>

}
