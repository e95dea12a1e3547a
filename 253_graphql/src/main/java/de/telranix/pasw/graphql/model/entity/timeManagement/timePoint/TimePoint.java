/*
 * GraphQL output type for a time point, with id, name, active flag and tags, all declared non-null
 * in the schema and filled in by TimePointBuilder.
 */
package de.telranix.pasw.graphql.model.entity.timeManagement.timePoint;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

public class TimePoint {
  @GraphQLField
  @GraphQLNonNull
  public @GraphQLID String id;

  @GraphQLField
  @GraphQLNonNull
  public String name;

  @GraphQLField
  @GraphQLNonNull
  public Boolean isActive;

  @GraphQLField
  @GraphQLNonNull
  public List<@GraphQLNonNull ETag> tags;

  /**
   * Exposed in the schema as ETimePointTag; TimePointBuilder maps each raw tag string from the
   * configuration onto one of these constants.
   */
  @GraphQLType
  @GraphQLName("ETimePointTag")
  public enum ETag {
    AUTO_DOWNLOAD,
    TIME_SYNC,
    REPORT,
    DATA_IMPORT,
    DB_ACTION,
    ONLINE_RECORDER,
  }
}
