/*
 * GraphQL input type for narrowing device filter queries. OR and AND nest further filters of the
 * same type, and idIs and idIsIn match by id. Every field starts as Optional.empty() and Jackson
 * ignores unknown properties, so an input may leave out any field.
 */
package de.telranix.pasw.graphql.model.entity.device.filter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;
import de.telranix.pasw.graphql.model.entity.device.Device;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceFilterEntityFilter implements IEntityFilter<Device, DeviceFilterEntityFilter> {

    /**
     * getOR and getAND return these Optionals unchanged to satisfy IEntityFilter.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull DeviceFilterEntityFilter>> OR = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull DeviceFilterEntityFilter>> AND = Optional.empty();

    @GraphQLField
    public Optional<String> idIs = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

    @Override
    public final Optional<List<@GraphQLNonNull DeviceFilterEntityFilter>> getOR() {
        return this.OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull DeviceFilterEntityFilter>> getAND() {
        return this.AND;
    }

}
