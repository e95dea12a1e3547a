/*
 * Describes the GraphQL object type for a boolean metadata definition: a non-null id and label,
 * plus a list field of the assignments that reference the definition. The immutable implementation
 * CustomMetadataDefinitionOfTypeBoolean holds only id and label, so the assignment list is never
 * stored on the value.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.CustomMetadataDefinitionOfTypeBooleanAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.CustomMetadataDefinitionOfTypeBooleanAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.CustomMetadataDefinitionOfTypeBooleanAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.ECustomMetadataDefinitionOfTypeBooleanAssignmentOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface ICustomMetadataDefinitionOfTypeBoolean
{
  /**
   * Marked as a GraphQL ID, so the schema types it as ID rather than String.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLID
  String id();

  @GraphQLField
  @GraphQLNonNull
  String label();

  // CustomMetadataDefinitionOfTypeBooleanAssignments where definition is
  // referenced
  @Nullable
  @GraphQLNonNull
  @GraphQLField
  @GraphQLDataFetcher(CustomMetadataDefinitionOfTypeBooleanAssignmentResolver.class)
  default List<@GraphQLNonNull CustomMetadataDefinitionOfTypeBooleanAssignment> customMetadataDefinitionOfTypeBooleanAssignments(
      @GraphQLName("limit") int limit,
      @GraphQLName("offset") int offset,
      @GraphQLName("orderBy") List<@GraphQLNonNull ECustomMetadataDefinitionOfTypeBooleanAssignmentOrderBy> orderBy,
      @GraphQLName("filter") CustomMetadataDefinitionOfTypeBooleanAssignmentFilter filter)
  {
    // The GraphQL field's value comes from
    // CustomMetadataDefinitionOfTypeBooleanAssignmentResolver, named in @GraphQLDataFetcher, which
    // receives limit, offset, orderBy and filter as field arguments. This Java body only returns
    // null, so the Java signature is @Nullable while the schema declares the list non-null.
    return null;
  }
}
