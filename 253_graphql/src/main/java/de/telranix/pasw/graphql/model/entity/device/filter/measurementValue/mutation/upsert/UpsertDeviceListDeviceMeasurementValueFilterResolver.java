/*
 * Resolves the upsert mutation for measurement value filters: it reads the input, requires a
 * current user and checks the thresholds against the comparison type. It then confirms that the
 * column assignment exists and either creates a new filter or updates the one named by the input
 * id. Every failed check returns a GraphQL error with no data, and no write happens before all
 * checks pass. The stored filter is converted back into the GraphQL model by the helper.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.mutation.upsert;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.DeviceListDeviceMeasurementValueFilterHelper;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.DeviceListColumnAssignmentService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceMeasurementValueFilterService;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.EMeasurementValueComparisonType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceMeasurementValueFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedDeviceListDeviceMeasurementValueFilter;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;

public class UpsertDeviceListDeviceMeasurementValueFilterResolver implements DataFetcher<DataFetcherResult<UpsertDeviceListDeviceMeasurementValueFilter.Output>> {
    /**
     * Helper and services are shared static instances used by every call of get.
     */
    private static final DeviceListDeviceMeasurementValueFilterHelper HELPER = new DeviceListDeviceMeasurementValueFilterHelper();
    private static final DeviceListDeviceMeasurementValueFilterService SERVICE = new DeviceListDeviceMeasurementValueFilterService();
    private static final DeviceListColumnAssignmentService DEVICE_LIST_COLUMN_ASSIGNMENT_SERVICE = new DeviceListColumnAssignmentService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();

    /**
     * Treats two thresholds as equal when they differ by less than 1e-7; for example 2.0 and
     * 2.00000005 differ by 5e-8 and count as equal.
     */
    private boolean isDoubleEqual(Double d1, Double d2) {
        final double epsilon = 0.0000001d;
        return Math.abs(d1 - d2) < epsilon;
    }

    /**
     * Copies the input fields onto a new builder and always sets the column filter type to
     * MEASUREMENT_VALUE; the id is left unset so the caller can add it only for an update.
     */
    public static PersistedDeviceListDeviceMeasurementValueFilter.Builder createFilterBuilder(UpsertDeviceListDeviceMeasurementValueFilter.Input input, String currentUserId) {
        return PersistedDeviceListDeviceMeasurementValueFilter.builder()
                        .isActive(input.isActive)
                        .threshold1(input.threshold1)
                        .comparisonType(input.comparisonType)
                        .deviceListColumnAssignmentId(input.deviceListColumnAssignmentId)
                        .threshold2(input.threshold2)
                        .columnFilterType(EDeviceListColumnFilterType.MEASUREMENT_VALUE);
    }

    /**
     * Runs the checks in a fixed order so that the first failing rule decides the single error
     * returned.
     */
    @Override
    public DataFetcherResult<UpsertDeviceListDeviceMeasurementValueFilter.Output> get(DataFetchingEnvironment env) throws Exception {
        final UpsertDeviceListDeviceMeasurementValueFilter.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpsertDeviceListDeviceMeasurementValueFilter.Input.class);
        final Optional<User> optCurrentUser = USER_RETRIEVER.getCurrent();
        if (optCurrentUser.isEmpty()) {
            return DataFetcherResult.<UpsertDeviceListDeviceMeasurementValueFilter.Output>newResult().error(new PermissionDeniedGraphQLError()).build();
        }
        // Only the two range comparison types use a second threshold; the next two checks make its
        // presence match the type exactly.
        final boolean isRangeComparison = input.comparisonType == EMeasurementValueComparisonType.IN_RANGE || input.comparisonType == EMeasurementValueComparisonType.OUT_OF_RANGE;
        if (!isRangeComparison && input.threshold2.isPresent()) {
            return DataFetcherResult.<UpsertDeviceListDeviceMeasurementValueFilter.Output>newResult().error(new CustomGraphQLError("Threshold 2 must not be present if comparison type is not IN_RANGE or OUT_OF_RANGE.")).build();
        }
        if (isRangeComparison && input.threshold2.isEmpty()) {
            return DataFetcherResult.<UpsertDeviceListDeviceMeasurementValueFilter.Output>newResult().error(new CustomGraphQLError("Threshold 2 must be present if comparison type is IN_RANGE or OUT_OF_RANGE.")).build();
        }
        // Rejects a range whose lower bound exceeds the upper bound, e.g. threshold1 10 and
        // threshold2 4.
        if (input.threshold2.isPresent() && input.threshold1 > input.threshold2.get()) {
            return DataFetcherResult.<UpsertDeviceListDeviceMeasurementValueFilter.Output>newResult().error(new CustomGraphQLError("Threshold 1 must be smaller than threshold 2 if threshold 2 is present.")).build();
        }

        // Runs after the ordering check, so it catches pairs that passed it by being equal or
        // nearly equal, e.g. 3.0 and 3.0, which is not greater and would otherwise form an empty
        // range.
        if (input.threshold2.isPresent() && isDoubleEqual(input.threshold1, input.threshold2.get())) {
            return DataFetcherResult.<UpsertDeviceListDeviceMeasurementValueFilter.Output>newResult().error(new CustomGraphQLError("Threshold 1 must be different from threshold 2 if threshold 2 is present.")).build();
        }

        // The column assignment is looked up only to confirm that it exists; its contents are not
        // used.
        if (DEVICE_LIST_COLUMN_ASSIGNMENT_SERVICE.getById(input.deviceListColumnAssignmentId).isEmpty()) {
            return DataFetcherResult.<UpsertDeviceListDeviceMeasurementValueFilter.Output>newResult().error(new CustomGraphQLError("Device list column assignment with id " + input.deviceListColumnAssignmentId + " does not exist.")).build();
        }

        final UpsertDeviceListDeviceMeasurementValueFilter.Output output = new UpsertDeviceListDeviceMeasurementValueFilter.Output();

        // The builder is shared by both branches below, which differ only in whether an id is set
        // before build.
        final PersistedDeviceListDeviceMeasurementValueFilter.Builder newDeviceListDeviceMeasurementValueFilterBuilder = createFilterBuilder(input, optCurrentUser.get().id());

        // For an update the stored filter is loaded first and handed to the service together with
        // the new values, which carry the same id.
        if (input.id.isPresent()) {
            final String id = input.id.get();
            final IPersistedDeviceListDeviceMeasurementValueFilter original = SERVICE.getById(id);
            final IPersistedDeviceListDeviceMeasurementValueFilter updated = SERVICE.update(original, newDeviceListDeviceMeasurementValueFilterBuilder.id(id).build());
            output.deviceMeasurementValueFilter = HELPER.buildFromPersisted(updated);
        } else {
            // Without an id the built filter has no id set, and the service's create call returns
            // the stored result.
            final IPersistedDeviceListDeviceMeasurementValueFilter newDeviceListDeviceMeasurementValueFilter = newDeviceListDeviceMeasurementValueFilterBuilder.build();
            final IPersistedDeviceListDeviceMeasurementValueFilter created = SERVICE.create(newDeviceListDeviceMeasurementValueFilter);
            output.deviceMeasurementValueFilter = HELPER.buildFromPersisted(created);
        }
        return DataFetcherResult.<UpsertDeviceListDeviceMeasurementValueFilter.Output>newResult().data(output).build();
    }
}
