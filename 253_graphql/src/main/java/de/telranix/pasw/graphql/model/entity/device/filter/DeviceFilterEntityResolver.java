/*
 * Resolves device filter entities for GraphQL fields. Each fetcher parses the default query
 * arguments and loads every stored record through IDeviceFilterEntityDao. It maps the records with
 * the shared helper and keeps those whose deviceListId equals an optional deviceListId input. The
 * helper then reduces the result by the parsed arguments. The outer class returns a list for root
 * queries and for upsert or delete outputs, and Single returns one entity for root queries and
 * upsert outputs. Any other parent type raises UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.device.filter;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.DaoHelper;
import de.telranix.pasw.graphql.model.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.UnsupportedSourceException;
import de.telranix.pasw.graphql.model.entity.device.filter.mutation.delete.DeleteDeviceFilterEntity;
import de.telranix.pasw.graphql.model.entity.device.filter.mutation.upsert.UpsertDeviceFilterEntity;
import de.telranix.pasw.graphql.service.deviceFilterEntity.DeviceFilterEntityService;
import de.telranix.pasw.metadata.api.entity.device.filter.IDeviceFilterEntityDao;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class DeviceFilterEntityResolver implements DataFetcher<List<DeviceFilterEntity>> {

    /**
     * Static, so all fetchers and requests share one helper and one service instance.
     */
    static final DeviceFilterEntityHelper HELPER = new DeviceFilterEntityHelper();
    static final DeviceFilterEntityService SERVICE = new DeviceFilterEntityService();

    /**
     * Both branches of get throw UnsupportedSourceException, so this fetcher never yields a value;
     * the results of getSource and getSelectionSet are discarded.
     */
    public static class OptionalSingle implements DataFetcher<Optional<DeviceFilterEntity>> {

        @Override
        public Optional<DeviceFilterEntity> get(DataFetchingEnvironment environment) throws Exception {
            environment.getSource();
            environment.getSelectionSet();

            if (EnvironmentHelper.isParentTypeRootQuery(environment)) {
                throw new UnsupportedSourceException(environment);
            }

            throw new UnsupportedSourceException(environment);
        }

    }

    public static class Single implements DataFetcher<DeviceFilterEntity> {

        @Override
        public DeviceFilterEntity get(DataFetchingEnvironment environment) throws Exception {
            // Parsed with DeviceFilterEntityFilter as the filter input type and later handed to
            // reduceListByDefaultArgs.
            IDefaultQueryArgs<EDeviceFilterEntityOrderBy, DeviceFilterEntityFilter> defaultQueryArgs = ArgumentHelper.getDefaultQueryArguments(environment, DeviceFilterEntityFilter.class);
            var environmentSource = environment.getSource();

            var dao = DaoHelper.getDao(IDeviceFilterEntityDao.class);

            if (
                EnvironmentHelper.isParentTypeRootQuery(environment)
                || (environmentSource instanceof UpsertDeviceFilterEntity.Output)
            ) {
                Optional<String> optDeviceListId = ArgumentHelper.getArgumentFromInput(environment, "deviceListId", String.class);
                if (optDeviceListId.isPresent()) {
                    // Reads every stored record and filters in memory, so the cost grows with the
                    // total number of records, not with the number of matches.
                    var allEntries = dao.readAllEntries();
                    var allMappedEntries = allEntries.stream().map(persistedFilter -> HELPER.buildFromPersisted(persistedFilter)).collect(Collectors.toList());
                    // Calls equals on the entity's deviceListId, so a record with a null
                    // deviceListId raises NullPointerException here. The list fetcher calls equals
                    // on the argument instead.
                    var filteredEntries = allMappedEntries.stream().filter(filter -> filter.deviceListId.equals(optDeviceListId.get())).collect(Collectors.toList());
                    var reducedEntries = HELPER.reduceListByDefaultArgs(filteredEntries, defaultQueryArgs);
                    // Returns null when nothing matches or the offset skips every match.
                    // Otherwise the first entry after ordering wins.
                    if (reducedEntries.isEmpty()) {
                        return null;
                    }
                    var result = reducedEntries.get(0);
                    return result;
                }

                // Reached without deviceListId. A root query then has no filter to pick and gives
                // null, as when nothing matches; an upsert output is re-read by its id.
                if (!(environmentSource instanceof UpsertDeviceFilterEntity.Output)) {
                    return null;
                }
                // The instanceof check above guarantees this cast succeeds. The entity is re-read
                // by id through the service, so the result reflects the stored record rather than
                // the output object.
                var upsertOutput = (UpsertDeviceFilterEntity.Output) environmentSource;
                var deviceFilterId = upsertOutput.deviceFilterEntity.id();
                var persistedEntry = SERVICE.getById(deviceFilterId);
                var result = HELPER.buildFromPersisted(persistedEntry);
                return result;
            }

            // A delete output also ends here, because only the list fetcher accepts delete
            // outputs.
            throw new UnsupportedSourceException(environment);
        }

    }

    @Override
    public List<DeviceFilterEntity> get(DataFetchingEnvironment environment) throws Exception {
        IDefaultQueryArgs<EDeviceFilterEntityOrderBy, DeviceFilterEntityFilter> defaultQueryArgs = ArgumentHelper.getDefaultQueryArguments(environment, DeviceFilterEntityFilter.class);
        var environmentSource = environment.getSource();

        var dao = DaoHelper.getDao(IDeviceFilterEntityDao.class);

        // Unlike Single, this also accepts delete outputs as the parent.
        if (
            EnvironmentHelper.isParentTypeRootQuery(environment)
            || (environmentSource instanceof UpsertDeviceFilterEntity.Output)
            || environmentSource instanceof DeleteDeviceFilterEntity.Output
        ) {
            // As in Single, a deviceListId argument narrows this list.
            Optional<String> optDeviceListId = ArgumentHelper.getArgumentFromInput(environment, "deviceListId", String.class);

            var allEntries = dao.readAllEntries();
            var allMappedEntries = allEntries.stream().map(persistedFilter -> HELPER.buildFromPersisted(persistedFilter)).collect(Collectors.toList());
            // Without a deviceListId every record is kept. Comparing from the argument side means
            // records with a null deviceListId are dropped, not failed on.
            if (optDeviceListId.isPresent()) {
                allMappedEntries = allMappedEntries.stream().filter(filter -> optDeviceListId.get().equals(filter.deviceListId)).collect(Collectors.toList());
            }
            // The helper's result is returned as is. Single instead turns an empty reduction into
            // null.
            var reducedEntries = HELPER.reduceListByDefaultArgs(allMappedEntries, defaultQueryArgs);
            return reducedEntries;
        }

        throw new UnsupportedSourceException(environment);
    }

}
