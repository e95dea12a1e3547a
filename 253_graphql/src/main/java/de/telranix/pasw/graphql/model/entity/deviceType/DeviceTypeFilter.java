/*
 * Filter input for device type queries. The leaf conditions idIs, idIsIn and isCreatableIs are
 * ANDed together, and the nested OR, AND and NOT lists combine further filters of this same type.
 * DeviceTypeHelper.getInputFilterPredicate evaluates it recursively.
 */
package de.telranix.pasw.graphql.model.entity.deviceType;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

public class DeviceTypeFilter implements IEntityFilter<DeviceType, DeviceTypeFilter> {

    @Override
    public final Optional<List<@GraphQLNonNull DeviceTypeFilter>> getOR() {
        return this.OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull DeviceTypeFilter>> getAND() {
        return this.AND;
    }

    public final Optional<List<@GraphQLNonNull DeviceTypeFilter>> getNOT() {
        return this.NOT;
    }

    @GraphQLField
    public Optional<List<@GraphQLNonNull DeviceTypeFilter>> OR = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull DeviceTypeFilter>> AND = Optional.empty();

    /**
     * Negates the conjunction of all listed filters as a whole, not each filter separately.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull DeviceTypeFilter>> NOT = Optional.empty();

    @GraphQLField
    public Optional<String> idIs = Optional.empty();

    /**
     * Matches when the id equals any listed value; an empty list matches nothing.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

    @GraphQLField
    public Optional<Boolean> isCreatableIs = Optional.empty();
}
