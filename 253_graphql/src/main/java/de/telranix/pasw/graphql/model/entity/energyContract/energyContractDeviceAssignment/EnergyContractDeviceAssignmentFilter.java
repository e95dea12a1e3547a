/*
 * Filter input for device-assignment queries. Simple conditions on id and device id can be nested
 * through the OR and AND lists of sub-filters. Every field defaults to empty, so an omitted field
 * adds no condition, and unknown JSON properties are ignored during deserialization.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnergyContractDeviceAssignmentFilter implements IEntityFilter<EnergyContractDeviceAssignment, EnergyContractDeviceAssignmentFilter> {
    /**
     * The upper-case field names become the GraphQL argument names, and the getters below expose
     * them to IEntityFilter.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull EnergyContractDeviceAssignmentFilter>> OR = Optional.empty();
    @GraphQLField
    public Optional<List<@GraphQLNonNull EnergyContractDeviceAssignmentFilter>> AND = Optional.empty();

    @Override
    public final Optional<List<@GraphQLNonNull EnergyContractDeviceAssignmentFilter>> getOR() {
        return this.OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull EnergyContractDeviceAssignmentFilter>> getAND() {
        return this.AND;
    }

    @GraphQLField
    public Optional<String> idIs = Optional.empty();
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();
    /**
     * Matched against each assignment's deviceId. No field filters by energyContractId.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> deviceIdIsIn = Optional.empty();
}
