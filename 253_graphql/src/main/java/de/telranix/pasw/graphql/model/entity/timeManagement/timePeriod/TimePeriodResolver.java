/*
 * Resolves time period fields of the GraphQL schema. The outer fetcher answers the root-query list
 * by reading every period and reducing it with the default query arguments. OptionalSingle
 * resolves the single period that an energy contract tariff condition or a measurement value
 * device list column refers to. Both share one retriever and one reducer held in static fields,
 * and both throw UnsupportedSourceException for any parent they do not handle.
 */
package de.telranix.pasw.graphql.model.entity.timeManagement.timePeriod;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.measurementValueDeviceListColumn.MeasurementValueDeviceListColumn;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.EnergyContractConditionTariff;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;

public class TimePeriodResolver implements DataFetcher<List<TimePeriod>> {

  private static final TimePeriodReducer HELPER = new TimePeriodReducer();
  private static final TimePeriodRetriever RETRIEVER = new TimePeriodRetriever();

  /**
   * Returns empty without any lookup when the source holds no id; an id that matches no stored
   * period also yields empty.
   */
  public static class OptionalSingle implements DataFetcher<Optional<TimePeriod>> {

    @Override
    public Optional<TimePeriod> get(DataFetchingEnvironment env) throws Exception {
      final Object source = env.getSource();
      if (source instanceof EnergyContractConditionTariff) {
        final EnergyContractConditionTariff entity = (EnergyContractConditionTariff) source;
        if (entity.timePeriodId.isEmpty()) {
          return Optional.empty();
        }
        return RETRIEVER.getById(entity.timePeriodId.get());
      } else if (source instanceof MeasurementValueDeviceListColumn) {
        final MeasurementValueDeviceListColumn column =
            (MeasurementValueDeviceListColumn) source;
        if (column.timePeriodAsTariffId.isEmpty()) {
          return Optional.empty();
        }
        return RETRIEVER.getById(column.timePeriodAsTariffId.get());
      } else {
        throw new UnsupportedSourceException(env);
      }
    }
  }

  @Override
  public List<TimePeriod> get(DataFetchingEnvironment env) throws Exception {
    final IDefaultQueryArgs<ETimePeriodOrderBy, TimePeriodFilter> defaultArgs =
        ArgumentHelper.getDefaultQueryArguments(env, TimePeriodFilter.class);

    // Only a root-level query is served; a nested use throws.
    if (EnvironmentHelper.isParentTypeRootQuery(env)) {
      List<TimePeriod> all = RETRIEVER.getAll();
      return HELPER.reduceListByDefaultArgs(all, defaultArgs);
    } else {
      throw new UnsupportedSourceException(env);
    }
  }
}
