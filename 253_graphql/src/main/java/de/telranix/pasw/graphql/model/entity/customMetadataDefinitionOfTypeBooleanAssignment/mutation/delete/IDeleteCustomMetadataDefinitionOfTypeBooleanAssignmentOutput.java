/*
 * Describes what the delete mutation returns: no stored values, only one list field whose contents
 * are fetched by CustomMetadataDefinitionOfTypeBooleanAssignmentResolver when a client selects it.
 * Because the interface holds no attributes, every
 * DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput instance equals every other one and
 * they share a constant hash code.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.mutation.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.CustomMetadataDefinitionOfTypeBooleanAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.CustomMetadataDefinitionOfTypeBooleanAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.CustomMetadataDefinitionOfTypeBooleanAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.ECustomMetadataDefinitionOfTypeBooleanAssignmentOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
@TelranixGraphQLStyle
@JsonIgnoreProperties(ignoreUnknown = true)
public interface IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput {

    @Nullable
    @GraphQLNonNull
    @GraphQLField
    @GraphQLDataFetcher(CustomMetadataDefinitionOfTypeBooleanAssignmentResolver.class)
    default List<@GraphQLNonNull CustomMetadataDefinitionOfTypeBooleanAssignment>
    customMetadataDefinitionOfTypeBooleanAssignments(@GraphQLName("limit") int limit,
                             @GraphQLName("offset") int offset,
                             @GraphQLName("orderBy") List<@GraphQLNonNull ECustomMetadataDefinitionOfTypeBooleanAssignmentOrderBy> orderBy,
                             @GraphQLName("filter") CustomMetadataDefinitionOfTypeBooleanAssignmentFilter filter) {
        // Clients do not see this null; the data fetcher supplies the list instead.
        return null;
    }

}
