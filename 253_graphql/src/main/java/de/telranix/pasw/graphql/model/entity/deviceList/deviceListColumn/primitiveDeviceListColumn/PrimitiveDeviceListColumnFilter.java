/*
 * Filter input for primitive device list columns. idIs and idIsIn are leaf conditions, while AND
 * and OR nest further filters of this same type.
 * PrimitiveDeviceListColumnHelper.getInputFilterPredicate combines all of these into one
 * predicate. Every field starts as Optional.empty(), so unset keys add no condition. Unknown keys
 * are skipped during JSON deserialization.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrimitiveDeviceListColumnFilter implements IEntityFilter<DeviceList, PrimitiveDeviceListColumnFilter> {
    @Override
    public final Optional<List<@GraphQLNonNull PrimitiveDeviceListColumnFilter>> getOR() { return OR; }
    @Override
    public final Optional<List<@GraphQLNonNull PrimitiveDeviceListColumnFilter>> getAND() { return AND; }
    
    /**
     * Nested filters where any one matching is enough; the helper joins this part last, with OR.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull PrimitiveDeviceListColumnFilter>> OR = Optional.empty();
    @GraphQLField
    public Optional<List<@GraphQLNonNull PrimitiveDeviceListColumnFilter>> AND = Optional.empty();
    
    /**
     * Exact id match using String.equals, so it is case-sensitive even though the id sort ignores
     * case.
     */
    @GraphQLField
    public Optional<String> idIs = Optional.empty();
    /**
     * Matches when the column id is contained in the given list; an empty list matches nothing.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();
}
