/*
 * Filter argument for firmware upgrade job queries. It offers optional exact and set matches on id
 * and device id, plus nested AND and OR lists of further filters. FirmwareUpgradeJobReducer turns
 * it into a predicate, recursing into the nested lists.
 */
package de.telranix.pasw.graphql.model.entity.firmwareUpgrade;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * ignoreUnknown lets Jackson skip keys this class lacks instead of failing when it deserializes a
 * filter.
 */
@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class FirmwareUpgradeJobFilter
    implements IEntityFilter<FirmwareUpgradeJob, FirmwareUpgradeJobFilter> {

  @SuppressWarnings("unused")
  @Override
  public final Optional<List<@GraphQLNonNull FirmwareUpgradeJobFilter>> getOR() {
    return this.OR;
  }

  @SuppressWarnings("unused")
  @Override
  public final Optional<List<@GraphQLNonNull FirmwareUpgradeJobFilter>> getAND() {
    return this.AND;
  }

  /**
   * Every field defaults to Optional.empty, so an omitted condition adds no check.
   */
  @GraphQLField
  public Optional<List<@GraphQLNonNull FirmwareUpgradeJobFilter>> OR = Optional.empty();

  @GraphQLField
  public Optional<List<@GraphQLNonNull FirmwareUpgradeJobFilter>> AND = Optional.empty();

  @GraphQLField
  public Optional<String> idIs = Optional.empty();

  @GraphQLField
  public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

  @GraphQLField
  public Optional<String> deviceIdIs = Optional.empty();

  @GraphQLField
  public Optional<List<@GraphQLNonNull String>> deviceIdIsIn = Optional.empty();

}
