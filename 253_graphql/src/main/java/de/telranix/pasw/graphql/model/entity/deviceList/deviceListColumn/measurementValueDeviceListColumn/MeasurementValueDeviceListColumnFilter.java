/*
 * Input type for filtering measurement-value device list columns, shaped like
 * DeviceListColumnFilter: idIs and idIsIn match on id, and AND and OR nest further filters of this
 * type. Jackson ignores unknown input keys. Every field starts as Optional.empty(), so omitted
 * criteria stay empty instead of null.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.measurementValueDeviceListColumn;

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
public class MeasurementValueDeviceListColumnFilter implements IEntityFilter<DeviceList, MeasurementValueDeviceListColumnFilter>
{
  @GraphQLField
  public Optional<List<@GraphQLNonNull MeasurementValueDeviceListColumnFilter>> OR = Optional.empty();
  @GraphQLField
  public Optional<List<@GraphQLNonNull MeasurementValueDeviceListColumnFilter>> AND = Optional.empty();

  @GraphQLField
  public Optional<String> idIs = Optional.empty();
  @GraphQLField
  public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

  /**
   * The final accessors return the public fields as they are, so whatever is set on OR or AND is
   * exactly what IEntityFilter callers see.
   */
  @Override
  public final Optional<List<@GraphQLNonNull MeasurementValueDeviceListColumnFilter>> getOR()
  {
    return OR;
  }

  @Override
  public final Optional<List<@GraphQLNonNull MeasurementValueDeviceListColumnFilter>> getAND()
  {
    return AND;
  }
}
