/*
 * Input type for filtering custom number metadata, where an unset criterion stays empty and adds
 * no condition. CustomNumberMetadataHelper requires every set criterion to match, then ANDs in all
 * AND sub-filters, and then ORs in the OR sub-filters. For example, nameContains "temp" with OR
 * [{idIs "7"}] keeps entities whose name contains "temp" or whose id is "7".
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata;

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
public class CustomNumberMetadataFilter implements IEntityFilter<DeviceList, CustomNumberMetadataFilter> {

  @Override
  public final Optional<List<@GraphQLNonNull CustomNumberMetadataFilter>> getOR() {
    return OR;
  }

  @Override
  public final Optional<List<@GraphQLNonNull CustomNumberMetadataFilter>> getAND() {
    return AND;
  }

  @GraphQLField
  public Optional<List<@GraphQLNonNull CustomNumberMetadataFilter>> OR = Optional.empty();
  @GraphQLField
  public Optional<List<@GraphQLNonNull CustomNumberMetadataFilter>> AND = Optional.empty();

  @GraphQLField
  public Optional<String> idIs = Optional.empty();
  @GraphQLField
  public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

  @GraphQLField
  public Optional<String> nameIs = Optional.empty();
  @GraphQLField
  public Optional<String> nameContains = Optional.empty();

}
