/*
 * Resolves the set-column-assignments mutation. It reads the input argument, checks that each
 * column upsert's payload matches its declared type, converts the GraphQL input into the service's
 * input form, and asks the service to apply it. The persisted device list that the service returns
 * is rebuilt into the GraphQL model for the output. Validation must run before conversion, because
 * conversion reports a missing payload but not an extra one. Any exception raised after the
 * argument lookup becomes a GraphQL error in the result instead of propagating.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.mutation.set;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceListHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.measurementValueDeviceListColumn.mutation.create.CreateMeasurementValueDeviceListColumnResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn.mutation.create.CreatePrimitiveDeviceListColumnResolver;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.column.ICreateColumnInput;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.ISetDeviceListColumnAssignmentsInput;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.SetDeviceListColumnAssignmentsInput;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.SetDeviceListColumnAssignmentsInputColumnUpsert;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.SetDeviceListColumnAssignmentsService;
import de.telranix.pasw.metadata.api.entity.deviceList.IPersistedDeviceList;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.EDeviceListColumnType;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class SetDeviceListColumnAssignmentsResolver implements DataFetcher<DataFetcherResult<SetDeviceListColumnAssignments.Output>> {
    private static final Logger LOGGER = Logger.getLogger(SetDeviceListColumnAssignmentsResolver.class.getName());

    /**
     * Created once when the class loads and shared by every call of this resolver, as is the
     * helper below.
     */
    private static final SetDeviceListColumnAssignmentsService SERVICE = new SetDeviceListColumnAssignmentsService();

    private static final DeviceListHelper DEVICE_LIST_HELPER = new DeviceListHelper();

    /**
     * Throws on the first upsert that breaks the union rules, and an empty columnUpserts list
     * passes. Setting both payloads always fails, because the type can match only one of them: for
     * type PRIMITIVE with both payloads set, the first two checks pass and the
     * measurementValueColumn check throws.
     */
    static void validateUnionInput(final SetDeviceListColumnAssignments.Input input) throws IllegalArgumentException {
        final List<SetDeviceListColumnAssignments.Input.ColumnUpsert> columnUpserts = input.columnUpserts;

        columnUpserts.forEach(upsert -> {
            if (upsert.primitiveColumn.isEmpty() && upsert.measurementValueColumn.isEmpty()) {
                throw new IllegalArgumentException("At least 1 union input member must be present for each column.");
            }

            if (upsert.primitiveColumn.isPresent() && upsert.type != EDeviceListColumnType.PRIMITIVE) {
                throw new IllegalArgumentException("Illegal union input member 'primitiveColumn' for column type '" + upsert.type + "'.");
            }

            if (upsert.measurementValueColumn.isPresent() && upsert.type != EDeviceListColumnType.MEASUREMENT_VALUE) {
                throw new IllegalArgumentException("Illegal union input member 'measurementValueColumn' for column type '" + upsert.type + "'.");
            }
        });
    }


    /**
     * Maps the upserts in list order, so each column's place in the result matches its index in
     * columnUpserts. Each payload is converted by the matching create resolver's transformInput
     * and stored as the generic create-column input, together with the optional column ID and the
     * type.
     */
    private ISetDeviceListColumnAssignmentsInput transformInput(final SetDeviceListColumnAssignments.Input input) {
        return SetDeviceListColumnAssignmentsInput.builder()
                .deviceListId(input.deviceListId)
                .columnUpserts(input.columnUpserts.stream()
                                       .map(upsert -> {
                                           switch (upsert.type) {
                                               case PRIMITIVE:
                                                   return SetDeviceListColumnAssignmentsInputColumnUpsert.builder()
                                                           .columnId(upsert.id)
                                                           .type(upsert.type)
                                                           .createColumnInput((ICreateColumnInput) upsert.primitiveColumn.map(CreatePrimitiveDeviceListColumnResolver::transformInput).orElseThrow(() -> new IllegalArgumentException("primitiveColumn is not set.")))
                                                           .build();

                                               case MEASUREMENT_VALUE:
                                                   return SetDeviceListColumnAssignmentsInputColumnUpsert.builder()
                                                           .columnId(upsert.id)
                                                           .type(upsert.type)
                                                           .createColumnInput((ICreateColumnInput) upsert.measurementValueColumn.map(CreateMeasurementValueDeviceListColumnResolver::transformInput).orElseThrow(() -> new IllegalArgumentException("measurementValueColumn is not set.")))
                                                           .build();

                                               // When validation runs first, any other type has
                                               // already failed there, because neither payload may
                                               // be set for it and at least one is required.
                                               default:
                                                   throw new IllegalArgumentException("Unknown column type '" + upsert.type + "'.");
                                           }
                                       })
                                       .collect(Collectors.toList())
                )
                .build();
    }

    @Override
    public DataFetcherResult<SetDeviceListColumnAssignments.Output> get(final DataFetchingEnvironment env) throws Exception {
        // The argument lookup sits outside the try, so anything it throws propagates to the caller
        // instead of becoming a CustomGraphQLError.
        final SetDeviceListColumnAssignments.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", SetDeviceListColumnAssignments.Input.class);

        try {
            validateUnionInput(input);

            final IPersistedDeviceList deviceList = SERVICE.setDeviceListColumnAssignments(transformInput(input));

            final SetDeviceListColumnAssignments.Output output = new SetDeviceListColumnAssignments.Output();

            output.deviceList = DEVICE_LIST_HELPER.buildFromPersisted(deviceList);

            return DataFetcherResult.<SetDeviceListColumnAssignments.Output>newResult()
                    .data(output)
                    .build();
        } catch (final Exception ex) {
            // The catch covers validation, conversion, the service call and output building. The
            // logged entry keeps the stack trace, but the returned result carries only the
            // exception message and no data.
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);

            return DataFetcherResult.<SetDeviceListColumnAssignments.Output>newResult().error(new CustomGraphQLError(ex.getMessage())).build();
        }
    }
}
