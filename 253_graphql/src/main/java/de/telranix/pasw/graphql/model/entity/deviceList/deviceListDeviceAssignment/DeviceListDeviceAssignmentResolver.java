/*
 * Resolves lists of device-list assignments for the GraphQL layer, choosing the data source by the
 * parent object of the field being fetched. Persisted records come from the assignment service,
 * are mapped by the helper and then cut down by the default query arguments, which are read before
 * the try block. Any exception inside the try block is logged and returned as a result carrying
 * only that error instead of being thrown.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.helpers.LocaleZoneDateTimeHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.mutation.delete.DeleteDeviceListDeviceAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.mutation.update.UpdateMultipleDeviceListDeviceAssignments;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.subscription.OnDeviceListDeviceAssignmentsChanged;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.deviceList.deviceAssignment.DeviceListDeviceAssignmentService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class DeviceListDeviceAssignmentResolver implements
    DataFetcher<DataFetcherResult<List<DeviceListDeviceAssignment>>>
{
    /**
     * Logger, service and helper are single static instances shared by every call of both
     * fetchers.
     */
    private static final Logger LOGGER = Logger.getLogger(DeviceListDeviceAssignmentResolver.class.getName());
    private static final DeviceListDeviceAssignmentService SERVICE = new DeviceListDeviceAssignmentService();
    private static final DeviceListDeviceAssignmentHelper HELPER = new DeviceListDeviceAssignmentHelper();

    /**
     * Fetcher for the reduced assignment list of one device list; it accepts only a DeviceList
     * parent and passes the optional search, time, locale and zone arguments to the service.
     */
    public static class ReducedAssignments implements
        DataFetcher<DataFetcherResult<List<DeviceListDeviceAssignment>>>
    {

        @Override
        public DataFetcherResult<List<DeviceListDeviceAssignment>> get(DataFetchingEnvironment env) throws Exception
        {
            IDefaultQueryArgs<EDeviceListDeviceAssignmentOrderBy, DeviceListDeviceAssignmentFilter> defaultArgs = ArgumentHelper
                .getDefaultQueryArguments(env, DeviceListDeviceAssignmentFilter.class);

            Object source = env.getSource();

            try
            {
                if (!(source instanceof DeviceList))
                {
                    throw new UnsupportedSourceException(env);
                }

                // The list id comes straight from the parent object, not from a query argument.
                String deviceListId = ((DeviceList) source).id;

                // currentDateTime is parsed as an ISO date-time; text that does not parse throws
                // and ends in the error result below.
                Optional<LocalDateTime> currentDateTime = ArgumentHelper.getArgumentFromInput(env, "currentDateTime", String.class)
                    .map(it -> LocalDateTime.parse(it, DateTimeFormatter.ISO_DATE_TIME));

                Optional<Locale> locale = ArgumentHelper.getArgumentFromInput(env, "locale", String.class)
                    .map(LocaleZoneDateTimeHelper::getValidLocaleFromLocaleStringOrThrow);

                // ZoneId.of throws for an unknown zone id, which the catch turns into an error
                // result.
                Optional<ZoneId> zoneId = ArgumentHelper.getArgumentFromInput(env, "zoneId", String.class)
                    .map(ZoneId::of);

                Optional<String> search = ArgumentHelper.getArgumentFromInput(env, "search", String.class);

                // The execution id is passed as text to the service and to the existence check;
                // assignments whose device does not exist according to DeviceService are dropped
                // before mapping.
                List<DeviceListDeviceAssignment> ret = SERVICE.getAllReducedByDeviceListId(deviceListId,
                    search,
                    currentDateTime,
                    locale,
                    zoneId,
                    env.getExecutionId().toString()
                ).stream().filter(it -> DeviceService.isExistingByDeviceInformationId(it.deviceId(), env.getExecutionId().toString()))
                    .map(HELPER::buildFromPersisted).collect(Collectors.toList());

                // The default arguments are applied only after the existence filter and mapping,
                // so they work on entities, not records.
                return DataFetcherResult.<List<DeviceListDeviceAssignment>>newResult().data(
                    HELPER.reduceListByDefaultArgs(ret, defaultArgs)).build();
            }
            catch (Exception ex)
            {
                // Unlike the main fetcher, this error keeps the exception as its cause.
                LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
                return DataFetcherResult.<List<DeviceListDeviceAssignment>>newResult().error(
                    new CustomGraphQLError(ex.getMessage(), ex)).build();
            }
        }
    }

    /**
     * Main fetcher: returns every assignment for a root query or a delete result, otherwise only
     * those tied to the parent device list, device, subscription event or update result.
     */
    @Override
    public DataFetcherResult<List<DeviceListDeviceAssignment>> get(DataFetchingEnvironment env) throws Exception
    {
        IDefaultQueryArgs<EDeviceListDeviceAssignmentOrderBy, DeviceListDeviceAssignmentFilter> defaultArgs = ArgumentHelper
            .getDefaultQueryArguments(env, DeviceListDeviceAssignmentFilter.class);

        Object source = env.getSource();

        try
        {
            // A delete result leads to the full list, the same as a root query.
            if ((EnvironmentHelper.isParentTypeRootQuery(env) ||
                source instanceof DeleteDeviceListDeviceAssignment.Output))
            {
                return DataFetcherResult.<List<DeviceListDeviceAssignment>>newResult()
                    .data(HELPER.reduceListByDefaultArgs(SERVICE.getAll()
                        .stream()
                        .filter(it -> DeviceService.isExistingByDeviceInformationId(
                            it.deviceId(), env.getExecutionId().toString()))
                        .map(HELPER::buildFromPersisted)
                        .collect(Collectors.toList()), defaultArgs))
                    .build();
            }
            else if (source instanceof DeviceList)
            {
                String deviceListId = ((DeviceList) source).id;

                return DataFetcherResult.<List<DeviceListDeviceAssignment>>newResult().data(
                    HELPER.reduceListByDefaultArgs(SERVICE.getAllByDeviceListId(deviceListId)
                        .stream()
                        .filter(it -> DeviceService.isExistingByDeviceInformationId(
                            it.deviceId(), env.getExecutionId().toString()))
                        .map(HELPER::buildFromPersisted)
                        .collect(Collectors.toList()), defaultArgs)).build();
            }
            else if (source instanceof Device)
            {
                // Unlike the root and device-list branches, this branch skips the device existence
                // check.
                String deviceId = ((Device) source).id;

                return DataFetcherResult.<List<DeviceListDeviceAssignment>>newResult().data(
                    HELPER.reduceListByDefaultArgs(SERVICE.getAllByDeviceId(deviceId)
                        .stream()
                        .map(entity -> HELPER.buildFromPersisted(entity))
                        .collect(Collectors.toList()), defaultArgs)).build();
            }
            else if (source instanceof OnDeviceListDeviceAssignmentsChanged)
            {
                // Each id the event reports as created must be readable again; a missing one
                // throws IllegalStateException, which becomes an error result for the whole list.
                Set<String> createdAssignmentIds = ((OnDeviceListDeviceAssignmentsChanged) source).createdAssignmentIds;

                List<DeviceListDeviceAssignment> all = createdAssignmentIds.stream()
                    .map(it -> SERVICE.getById(it).orElseThrow(() ->
                        new IllegalStateException("DeviceListDeviceAssignment '" + it + "' does not exist after creation.")))
                    .map(HELPER::buildFromPersisted)
                    .collect(Collectors.toList());

                return DataFetcherResult.<List<DeviceListDeviceAssignment>>newResult().data(
                    HELPER.reduceListByDefaultArgs(all, defaultArgs)).build();
            }
            else if (source instanceof UpdateMultipleDeviceListDeviceAssignments.Output updateMultipleAssignmentsOutput)
            {
                List<String> deviceListAssignmentsIds = updateMultipleAssignmentsOutput.deviceListDeviceAssignmentIds;

                // No existence check is made on these ids here, unlike the subscription branch,
                // which throws for a missing id; toList yields an unmodifiable list.
                List<DeviceListDeviceAssignment> all = SERVICE.getByIds(deviceListAssignmentsIds).stream()
                    .map(HELPER::buildFromPersisted)
                    .toList();

                return DataFetcherResult.<List<DeviceListDeviceAssignment>>newResult().data(
                    HELPER.reduceListByDefaultArgs(all, defaultArgs)).build();
            }
            else
            {
                // Any other parent type is unsupported and ends in the error result below.
                throw new UnsupportedSourceException(env);
            }
        }
        catch (Exception ex)
        {
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            // Only the message is handed to the error here, not the exception itself.
            return DataFetcherResult.<List<DeviceListDeviceAssignment>>newResult().error(new CustomGraphQLError(ex.getMessage())).build();
        }
    }

}
