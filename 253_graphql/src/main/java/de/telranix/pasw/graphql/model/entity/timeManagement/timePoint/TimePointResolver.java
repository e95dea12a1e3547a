/*
 * Resolves time point fields for GraphQL. The list fetcher answers only fields on the root query:
 * it loads every configuration group from DeviceAutoSyncPlanService, builds a TimePoint from each,
 * and lets TimePointReducer apply the default query arguments. OptionalSingle answers fields whose
 * parent is a Device, choosing the lookup by field name and delegating it to TimePointRetriever.
 * Any other parent or field name throws UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.timeManagement.timePoint;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.device.DeviceAutoSyncPlanService;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class TimePointResolver implements DataFetcher<List<TimePoint>> {
  /**
   * A single reducer instance is shared by every call of the list fetcher.
   */
  private static final TimePointReducer HELPER = new TimePointReducer();

  public static class OptionalSingle implements DataFetcher<Optional<TimePoint>> {
    @Override
    public Optional<TimePoint> get(DataFetchingEnvironment env) throws Exception {
      Object source = env.getSource();

      if (source instanceof Device) {
        String deviceId = ((Device) source).id;
        // The field name selects which plan is read. Any other field name on a Device is rejected.
        return switch (env.getFieldDefinition().getName()) {
          case "autoReadingTimePoint" -> TimePointRetriever.getNextReadingTimePointForDevice(deviceId);
          case "autoTimeSyncTimePoint" -> TimePointRetriever.getAutoTimeSyncTimePointForDevice(deviceId);
          default -> throw new UnsupportedSourceException(env);
        };
      }

      throw new UnsupportedSourceException(env);
    }
  }

  @Override
  public List<TimePoint> get(DataFetchingEnvironment env) throws Exception {
    // The arguments are parsed before the parent check, so parsing happens even when the request
    // is then rejected.
    IDefaultQueryArgs<ETimePointOrderBy, TimePointFilter> defaultArgs =
      ArgumentHelper.getDefaultQueryArguments(env, TimePointFilter.class);
    Object source = env.getSource();

    if (EnvironmentHelper.isParentTypeRootQuery(env)) {
      List<TimePoint> all = DeviceAutoSyncPlanService.getAll().stream()
        .map(TimePointBuilder::buildFromConfigGroup)
        .collect(Collectors.toList());

      return HELPER.reduceListByDefaultArgs(all, defaultArgs);
    }

    throw new UnsupportedSourceException(env);
  }
}
