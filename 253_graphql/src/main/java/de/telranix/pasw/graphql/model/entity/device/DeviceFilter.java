/*
 * Defines the GraphQL input filter used by device list queries; Jackson can also bind it and
 * ignores unknown properties. Every condition starts as Optional.empty(), meaning unset. OR, AND
 * and NOT hold lists of nested DeviceFilter objects, so conditions can be combined to any depth.
 * getOR and getAND implement the IEntityFilter accessors.
 */
package de.telranix.pasw.graphql.model.entity.device;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * ignoreUnknown makes Jackson skip JSON properties that have no matching field instead of
 * rejecting the input.
 */
@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceFilter implements
        IEntityFilter<Device, DeviceFilter>
{

    @Override
    public final Optional<List<@GraphQLNonNull DeviceFilter>> getOR() {
        return this.OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull DeviceFilter>> getAND() {
        return this.AND;
    }

    public final Optional<List<@GraphQLNonNull DeviceFilter>> getNOT() {
        return this.NOT;
    }

    /**
     * Starts empty so an omitted group can be told apart from a supplied list. Each element is
     * itself a full DeviceFilter.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull DeviceFilter>> OR = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull DeviceFilter>> AND = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull DeviceFilter>> NOT = Optional.empty();

    @GraphQLField
    public Optional<String> idIs = Optional.empty();

    /**
     * Takes a list of non-null ids, as opposed to idIs, which compares a single id.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

    @GraphQLField
    public Optional<String> nameIs = Optional.empty();

    /**
     * The name conditions differ only in how the text is matched: exact, contained, prefix or
     * suffix.
     */
    @GraphQLField
    public Optional<String> nameContains = Optional.empty();

    @GraphQLField
    public Optional<String> nameStartsWith = Optional.empty();

    @GraphQLField
    public Optional<String> nameEndsWith = Optional.empty();

    @GraphQLField
    public Optional<String> typeNameIs = Optional.empty();

    /**
     * Each Boolean condition stays Optional.empty() when unset, so false is a real condition
     * rather than a default.
     */
    @GraphQLField
    public Optional<Boolean> isPhysicalDeviceIs = Optional.empty();

    @GraphQLField
    public Optional<Boolean> isKpiIs = Optional.empty();

    @GraphQLField
    public Optional<Boolean> isSubmoduleDeviceIs = Optional.empty();

    @GraphQLField
    public Optional<Boolean> isLeafDeviceIs = Optional.empty();

    @GraphQLField
    public Optional<Boolean> hasModuleSupportMarkerIs = Optional.empty();

}
