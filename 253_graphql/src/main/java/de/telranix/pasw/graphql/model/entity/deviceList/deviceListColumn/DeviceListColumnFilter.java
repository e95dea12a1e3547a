/*
 * Input type for filtering device list columns in GraphQL queries: idIs matches one column id,
 * idIsIn matches any id in a list, and AND and OR nest further filters of this same type. Each
 * field starts as Optional.empty(), so a criterion left out of the query adds no condition when
 * DeviceListColumnHelper builds its predicate.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn;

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
//Strict naming used, because field names are used directly in GraphQL schema.
@SuppressWarnings("PMD.FieldNamingConventions")
public class DeviceListColumnFilter implements IEntityFilter<DeviceList, DeviceListColumnFilter>
{
  /**
   * In DeviceListColumnHelper, an empty OR list on its own matches no column, while an empty AND
   * list on its own matches every column.
   */
  @GraphQLField
  public Optional<List<@GraphQLNonNull DeviceListColumnFilter>> OR = Optional.empty();
  @GraphQLField
  public Optional<List<@GraphQLNonNull DeviceListColumnFilter>> AND = Optional.empty();

  @GraphQLField
  public Optional<String> idIs = Optional.empty();
  @GraphQLField
  public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

  @Override
  public final Optional<List<@GraphQLNonNull DeviceListColumnFilter>> getOR()
  {
    return OR;
  }

  @Override
  public final Optional<List<@GraphQLNonNull DeviceListColumnFilter>> getAND()
  {
    return AND;
  }
}
