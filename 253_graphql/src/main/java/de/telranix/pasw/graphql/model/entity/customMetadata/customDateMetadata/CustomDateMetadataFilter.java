/*
 * Filter input for custom date metadata queries. Each present Optional adds one condition. The OR
 * and AND lists hold nested filters of the same type, which CustomDateMetadataHelper combines
 * recursively into a single predicate. Unknown JSON properties are ignored when the argument is
 * deserialized.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata;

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
public class CustomDateMetadataFilter
implements IEntityFilter<DeviceList, CustomDateMetadataFilter>
{
    @Override
    public final Optional<List<
        @GraphQLNonNull
        CustomDateMetadataFilter
    >> getOR()
    {
        return OR;
    }

    @Override
    public final Optional<List<
        @GraphQLNonNull
        CustomDateMetadataFilter
    >> getAND()
    {
        return AND;
    }

    @GraphQLField
    public Optional<List<
        @GraphQLNonNull
        CustomDateMetadataFilter
    >> OR = Optional.empty();

    @GraphQLField
    public Optional<List<
        @GraphQLNonNull
        CustomDateMetadataFilter
    >> AND = Optional.empty();

    /**
     * Exact, case-sensitive match on the id; idIsIn matches if the id equals any listed value.
     */
    @GraphQLField
    public Optional<String> idIs = Optional.empty();

    @GraphQLField
    public Optional<List<
        @GraphQLNonNull
        String
    >> idIsIn = Optional.empty();

    @GraphQLField
    public Optional<String> nameIs = Optional.empty();

    /**
     * Case-sensitive substring match using String.contains.
     */
    @GraphQLField
    public Optional<String> nameContains = Optional.empty();
}
