/*
 * Fetches a list of primitive device list columns for a query field. It first parses the default
 * query arguments, typed with the order-by enum and this filter class. Only when the field sits
 * directly on the root query does it load every primitive column from the service. It then builds
 * an entity for each column and reduces the list by those arguments. Any other parent raises
 * UnsupportedSourceException, and the nested Single fetcher raises it always.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.deviceList.column.DeviceListColumnService;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.stream.Collectors;

public class PrimitiveDeviceListColumnResolver implements DataFetcher<List<PrimitiveDeviceListColumn>> {
    private static final DeviceListColumnService SERVICE = new DeviceListColumnService();
    /**
     * Shared helper instance that builds entities and applies the default arguments.
     */
    private static final PrimitiveDeviceListColumnHelper HELPER = new PrimitiveDeviceListColumnHelper();
    
    
    
    /**
     * Fetcher for a single column. It always throws, whatever the parent, so no source resolves a
     * single primitive column.
     */
    public static class Single implements DataFetcher<PrimitiveDeviceListColumn> {
        @Override
        public PrimitiveDeviceListColumn get(DataFetchingEnvironment env) throws Exception {
            throw new UnsupportedSourceException(env);
        }
    }
    
    @Override
    public List<PrimitiveDeviceListColumn> get(DataFetchingEnvironment env) throws Exception {
        // Parsed before the parent check, so invalid arguments fail even where the source would be
        // rejected anyway.
        IDefaultQueryArgs<EPrimitiveDeviceListColumnOrderBy, PrimitiveDeviceListColumnFilter> defaultArgs =
            ArgumentHelper.getDefaultQueryArguments(env, PrimitiveDeviceListColumnFilter.class);
        
        if (EnvironmentHelper.isParentTypeRootQuery(env)) {
            // The whole column list is loaded and converted before reduction, so filtering,
            // ordering and paging happen in memory.
            return HELPER.reduceListByDefaultArgs(SERVICE.getAllPrimitiveColumns().stream()
                .map(HELPER::buildFromPersisted)
                .collect(Collectors.toList()), defaultArgs);
        } else throw new UnsupportedSourceException(env);
    }
}
