package de.telranix.pasw.graphql.model.entity.timeManagement.timePeriod;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

/**
 * GraphQL entity filled by TimePeriodBuilder. Every field is declared non-null in the schema, so
 * the builder must set all four.
 */
public class TimePeriod {

  /** id of the time period used by the time management modules */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLID
  public String id;

  /** name of the time period */
  @GraphQLField
  @GraphQLNonNull
  public String name;

  /** tells if the time period is active or not */
  @GraphQLField
  @GraphQLNonNull
  public Boolean isActive;

  /** list of time period tags */
  @GraphQLField
  @GraphQLNonNull
  public List<@GraphQLNonNull ETimePeriodTag> tags;

  @GraphQLType
  @GraphQLName(value = "ETimePeriodTag")
  public static enum ETimePeriodTag {
    /**
     * Stored tag strings map onto these values in TimePeriodBuilder. Adding a value needs a
     * matching case there, or periods with that tag fail to build.
     */
    ALARM_MANAGEMENT, TARIFF
  }

  @GraphQLType
  @GraphQLName(value = "ETimePeriodRepeatType")
  private static enum ERepeatType {
    HOURLY, DAILY, WEEKLY, MONTHLY, YEARLY, ONCE
  }
}
