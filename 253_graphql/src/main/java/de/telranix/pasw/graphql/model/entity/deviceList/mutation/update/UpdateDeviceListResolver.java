/*
 * Resolves the device list update mutation. It reads the input, gets the logged-in user, loads the
 * list by id and checks permission. It then passes a service input built from the patch, together
 * with the requested deletions, to DeviceListService.update. DeviceListHelper converts the
 * persisted result into the schema DeviceList. A missing list or a denied permission yields an
 * error-only result. Any exception after the input is parsed is logged and returned as a
 * CustomGraphQLError without data. Unlike the delete resolver, this one does not take
 * HierarchyAccessSemaphore.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceListHelper;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.DeviceListService;
import de.telranix.pasw.graphql.service.deviceList.IUpdateDeviceListInput;
import de.telranix.pasw.graphql.service.deviceList.UpdateDeviceListInput;
import de.telranix.pasw.metadata.api.entity.deviceList.IPersistedDeviceList;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.nio.file.AccessDeniedException;
import java.util.Collections;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UpdateDeviceListResolver implements DataFetcher<DataFetcherResult<UpdateDeviceList.Output>> {


    private static final Logger LOGGER = Logger.getLogger(UpdateDeviceListResolver.class.getName());


    private static final DeviceListHelper HELPER = new DeviceListHelper();
    private static final DeviceListService SERVICE = new DeviceListService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();


    @Override
    public DataFetcherResult<UpdateDeviceList.Output> get(DataFetchingEnvironment env) throws Exception {
        // Parsed before the try, so a missing or malformed input is thrown to the caller instead
        // of being turned into an error result.
        UpdateDeviceList.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpdateDeviceList.Input.class);

        try {

            // With no logged-in user, the AccessDeniedException is caught below and returned as a
            // CustomGraphQLError.
            String executingUserId = USER_RETRIEVER.getCurrentUserId().orElseThrow(() -> new AccessDeniedException("No user is logged in."));
            Optional<IPersistedDeviceList> deviceList = SERVICE.getById(input.id);
            if (deviceList.isEmpty()) {
                LOGGER.log(Level.INFO, () -> "Device list with id " + input.id + " does not exist.");
                return DataFetcherResult.<UpdateDeviceList.Output>newResult().error(new EntityNotFoundGraphQLError(input.id)).build();
            }
            // Permission is checked against the stored list before any change is applied.
            if (!DeviceListService.isPermitted(deviceList.get(), executingUserId)) {
                LOGGER.log(Level.WARNING, () -> "User with id " + executingUserId + " is not allowed to update the device list with id " + input.id);
                return DataFetcherResult.<UpdateDeviceList.Output>newResult().error(new PermissionDeniedGraphQLError()).build();
            }

            // An absent deletions argument becomes an empty list. The patch and the deletions
            // travel together in a single service call.
            IPersistedDeviceList persistedDeviceList = SERVICE.update(createUpdatedDeviceList(input.id, input.patch), input.deletions.orElse(Collections.emptyList()));

            UpdateDeviceList.Output output = new UpdateDeviceList.Output();
            // The output is built from what update returns, not from the patch, so the response
            // shows the stored state.
            output.deviceList = HELPER.buildFromPersisted(persistedDeviceList);
            return DataFetcherResult.<UpdateDeviceList.Output>newResult().data(output).build();

        } catch (Exception ex) {

            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            // Every failure path returns no data, even though Output.deviceList is declared
            // non-null.
            return DataFetcherResult.<UpdateDeviceList.Output>newResult().error(new CustomGraphQLError(ex.getMessage())).build();

        }
    }


    /**
     * Copies the id and every patch Optional into the service input unchanged. Empty Optionals are
     * passed on as they are, so what an empty field means is left to DeviceListService.
     */
    private static IUpdateDeviceListInput createUpdatedDeviceList(String inputId, UpdateDeviceList.Input.Patch patch) {
        return UpdateDeviceListInput.builder()
                .id(inputId)
                .name(patch.name)
                .isPublic(patch.isPublic)
                .isDeleted(patch.isDeleted)
                .timeIntervalStart(patch.timeIntervalStart)
                .timeIntervalEnd(patch.timeIntervalEnd)
                .relativeTimePeriod(patch.relativeTimePeriod)
                .shouldContainAllDevices(patch.shouldContainAllDevices)
                .build();
    }


}
