/*
 * Exposes custom number metadata to the schema as an ICustomMetadata with an id, a name and a
 * pageable, sortable, filterable list of assignments. The public fields hold the values that
 * CustomNumberMetadataHelper copies from the persisted entity. The annotated accessor methods, not
 * the fields, become the schema fields.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata;

import de.telranix.pasw.graphql.model.entity.customMetadata.ICustomMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.CustomNumberMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.CustomNumberMetadataAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.CustomNumberMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.ECustomNumberMetadataAssignmentOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

public class CustomNumberMetadata implements ICustomMetadata {

  public String id;

  public String name;

  @Override
  @GraphQLField
  @GraphQLNonNull
  public @GraphQLID String id() {
    return id;
  }

  @Override
  @GraphQLField
  @GraphQLNonNull
  public String name() {
    return name;
  }

  /**
   * The value of this schema field comes from CustomNumberMetadataAssignmentResolver, which
   * receives the limit, offset, orderBy and filter arguments; the null returned by the method body
   * is not what the query sees.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(CustomNumberMetadataAssignmentResolver.class)
  public List<@GraphQLNonNull CustomNumberMetadataAssignment> assignments(
      @GraphQLName("limit") final int limit, @GraphQLName("offset") final int offset,
      @GraphQLName("orderBy") final List<@GraphQLNonNull ECustomNumberMetadataAssignmentOrderBy> orderBy,
      @GraphQLName("filter") final CustomNumberMetadataAssignmentFilter filter
  ) {
    return null;
  }

}
