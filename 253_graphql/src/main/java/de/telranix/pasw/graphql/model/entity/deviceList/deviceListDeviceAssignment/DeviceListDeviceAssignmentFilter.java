/*
 * GraphQL input type for narrowing lists of device-list assignments; every field starts empty, and
 * unknown properties are skipped when it is read from JSON. The helper turns the set fields into
 * one predicate and handles the AND and OR lists by recursing into each nested filter.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceListDeviceAssignmentFilter implements IEntityFilter<DeviceListDeviceAssignment, DeviceListDeviceAssignmentFilter>
{

    @GraphQLField
    public Optional<List<@GraphQLNonNull DeviceListDeviceAssignmentFilter>> OR = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull DeviceListDeviceAssignmentFilter>> AND = Optional.empty();

    @GraphQLField
    public Optional<String> idIs = Optional.empty();

    /**
     * Holds one dashboard id; an assignment matches when its dashboardIds list holds it, and never
     * when that list is absent.
     */
    @GraphQLField
    public Optional<String> dashboardIdIsIn = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

    @Override
    public final Optional<List<@GraphQLNonNull DeviceListDeviceAssignmentFilter>> getOR()
    {
        return OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull DeviceListDeviceAssignmentFilter>> getAND()
    {
        return AND;
    }

}
