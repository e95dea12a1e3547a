/*
 * Resolves the upsert mutation for a device filter entity. It requires a current user and, when
 * creating, allows only one entity per device list. On update it first deletes every primitive
 * filter the stored entity points to. It then creates new project and device-type primitive
 * filters from the input and collects their ids into an UpsertDeviceFilterEntityInput. Finally it
 * updates or creates the entity and converts the persisted result into the GraphQL
 * DeviceFilterEntity. The four collaborators are static and shared by all instances.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.mutation.upsert;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.DeviceFilterEntityHelper;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.deviceFilterEntity.DeviceFilterEntityService;
import de.telranix.pasw.graphql.service.deviceFilterEntity.PrimitiveDeviceValueFilterService;
import de.telranix.pasw.metadata.api.EColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceFilterEntity;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class UpsertDeviceFilterEntityResolver implements DataFetcher<DataFetcherResult<UpsertDeviceFilterEntity.Output>> {

    private static final UserRetriever               USER_RETRIEVER                           = new UserRetriever();
    private static final DeviceFilterEntityService   SERVICE                                  = new DeviceFilterEntityService();
    private static final DeviceFilterEntityHelper    HELPER                                   = new DeviceFilterEntityHelper();
    private static final PrimitiveDeviceValueFilterService PRIMITIVE_DEVICE_VALUE_FILTER_SERVICE = new PrimitiveDeviceValueFilterService();

    @Override
    public DataFetcherResult<UpsertDeviceFilterEntity.Output> get(DataFetchingEnvironment env) throws Exception {

        UpsertDeviceFilterEntity.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpsertDeviceFilterEntity.Input.class);
        Optional<User> optCurrentUser = USER_RETRIEVER.getCurrent();

        if (!optCurrentUser.isPresent()) {
            return DataFetcherResult.<UpsertDeviceFilterEntity.Output>newResult().error(new PermissionDeniedGraphQLError()).build();
        }

        // Updates skip this uniqueness check on deviceListId.
        if (input.id.isEmpty() && SERVICE.doesFilterForDeviceListAlreadyExist(input.deviceListId)) {
            return DataFetcherResult.<UpsertDeviceFilterEntity.Output>newResult()
                    .error(new CustomGraphQLError("DeviceFilterEntity with deviceListId " + input.deviceListId + " already exists")).build();
        }

        String currentUserId = optCurrentUser.get().id();
        UpsertDeviceFilterEntity.Output output = new UpsertDeviceFilterEntity.Output();
        List<String> projectFilterIdList = new ArrayList<>();
        List<String> deviceTypeFilterIdList = new ArrayList<>();
        // One input object is built for both branches; its id and createdAt are never set here.
        UpsertDeviceFilterEntityInput entity = new UpsertDeviceFilterEntityInput();

        if (input.id.isPresent()) {
            IPersistedDeviceFilterEntity original = SERVICE.getById(input.id.get());

            // Old project and device-type filters are removed before any new ones are made, so an
            // update replaces them wholesale; if a later step throws, the deleted filters are
            // already gone.
            original.projectFilterIdList().stream().forEach(projectFilterId -> PRIMITIVE_DEVICE_VALUE_FILTER_SERVICE.deleteById(projectFilterId));
            original.deviceTypeFilterIdList().stream().forEach(deviceTypeFilterId -> PRIMITIVE_DEVICE_VALUE_FILTER_SERVICE.deleteById(deviceTypeFilterId));
        }

        if (input.projectFilters.isPresent()) {
            // Optional.stream yields zero or one element, so this forEach runs at most once, with
            // the whole input list, and adds every id the service returns for it.
            input.projectFilters.stream()
                    .forEach(projectFilters -> projectFilterIdList
                            .addAll(PRIMITIVE_DEVICE_VALUE_FILTER_SERVICE.createPrimitiveValueFiltersFromInputList(projectFilters,
                                    EColumnFilterType.PROJECT, currentUserId)));
        }

        if (input.deviceTypeFilters.isPresent()) {
            input.deviceTypeFilters.stream()
                    .forEach(deviceTypeFilters -> deviceTypeFilterIdList
                            .addAll(PRIMITIVE_DEVICE_VALUE_FILTER_SERVICE.createPrimitiveValueFiltersFromInputList(deviceTypeFilters,
                                    EColumnFilterType.DEVICE_TYPE, currentUserId)));
        }

        // Add list of created filter ids (strings) to entity
        entity.setProjectFilterIdList(projectFilterIdList);
        entity.setDeviceTypeFilterIdList(deviceTypeFilterIdList);
        // createdByUserId is set to the caller on both create and update, so an update records the
        // updating user here.
        entity.deviceListId = input.deviceListId;
        entity.createdByUserId = currentUserId;

        // On update the stored entity is read again, after its old primitive filters were deleted,
        // and serves as the base for SERVICE.update.
        if (input.id.isPresent()) {
            // update
            IPersistedDeviceFilterEntity original = SERVICE.getById(input.id.get());
            IPersistedDeviceFilterEntity created = SERVICE.update(original, entity);
            // HELPER.buildFromPersisted converts the stored entity into the GraphQL type returned
            // in Output.
            output.deviceFilterEntity = HELPER.buildFromPersisted(created);
            return DataFetcherResult.<UpsertDeviceFilterEntity.Output>newResult().data(output).build();
        } else {
            // create
            IPersistedDeviceFilterEntity created = SERVICE.create(entity);
            output.deviceFilterEntity = HELPER.buildFromPersisted(created);
            return DataFetcherResult.<UpsertDeviceFilterEntity.Output>newResult().data(output).build();
        }
    }
}
