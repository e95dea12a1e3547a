/*
 * GraphQL input filter for custom metadata assignments. Each field left absent stays
 * Optional.empty() and adds no condition, and unknown JSON properties are dropped when the input
 * is deserialized. The nested AND and OR lists hold further filters of the same type, which
 * CustomMetadataAssignmentHelper turns into one predicate.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata;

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
public class CustomMetadataAssignmentFilter implements IEntityFilter<DeviceList, CustomMetadataAssignmentFilter>
{
    @Override
    public final Optional<List<@GraphQLNonNull CustomMetadataAssignmentFilter>> getOR()
    {
        return OR;
    }

    @Override
    public final Optional<List<@GraphQLNonNull CustomMetadataAssignmentFilter>> getAND()
    {
        return AND;
    }

    /**
     * Child filters joined by a logical OR; each element is a complete filter of its own.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull CustomMetadataAssignmentFilter>> OR = Optional.empty();

    @GraphQLField
    public Optional<List<@GraphQLNonNull CustomMetadataAssignmentFilter>> AND = Optional.empty();

    @GraphQLField
    public Optional<String> idIs = Optional.empty();

    /**
     * Matches when the assignment id equals any string in the list, so an empty list matches
     * nothing.
     */
    @GraphQLField
    public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();
}
