/*
 * GraphQL data fetchers for IP filter entities: one for lists and two nested ones for a required
 * or an optional single value. Each fetcher checks the parent object in the environment. Under a
 * device-list filter it looks records up by the parent id plus a column filter type chosen from
 * the requested field name, and under an upsert output it reads by the stored id. All three share
 * the static helper and service, and list results pass through the helper's default-argument
 * reduction.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.device.filter.DeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.mutation.upsert.UpsertDeviceListDeviceIpAddressOrHostnameFilter;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListColumnFilterTypeHelper;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceIpAddressOrHostnameFilterService;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IDeviceListDeviceIpAddressOrHostnameFilterDao;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceIpAddressOrHostnameFilter;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class DeviceListDeviceIpAddressOrHostnameFilterResolver implements DataFetcher<List<DeviceListDeviceIpAddressOrHostnameFilter>>
{

    static final DeviceListDeviceIpAddressOrHostnameFilterHelper HELPER = new DeviceListDeviceIpAddressOrHostnameFilterHelper();

    static final DeviceListDeviceIpAddressOrHostnameFilterService SERVICE = new DeviceListDeviceIpAddressOrHostnameFilterService();

    public static class Single implements DataFetcher<DeviceListDeviceIpAddressOrHostnameFilter>
    {

        @Override
        public DeviceListDeviceIpAddressOrHostnameFilter get(DataFetchingEnvironment env) throws Exception
        {
            Object source = env.getSource();
            if (source instanceof DeviceListDeviceFilter)
            {
                // The requested field's name, not the parent type, is what selects the column
                // filter type passed to the service.
                String typeName = env.getFieldDefinition().getName();
                String deviceListDeviceFilterId = ((DeviceListDeviceFilter) source).id();
                EDeviceListColumnFilterType columnFilterType = DeviceListColumnFilterTypeHelper.getEDeviceListColumnFilterTypeByTypeName(typeName);
                // Optional.get throws NoSuchElementException when no record matches, so this
                // fetcher needs a stored filter for the parent id and type.
                return HELPER.buildFromPersisted(
                        SERVICE.getByDeviceListDeviceFilterId(deviceListDeviceFilterId, columnFilterType).get());
            }

            if (source instanceof UpsertDeviceListDeviceIpAddressOrHostnameFilter.Output)
            {
                // Only the id is taken from the output's nested entity, and the record is then
                // read again through the service so the result reflects what was stored.
                String deviceFilterId = ((UpsertDeviceListDeviceIpAddressOrHostnameFilter.Output) source).deviceIpAddressOrHostnameFilter.id();
                IPersistedDeviceListDeviceIpAddressOrHostnameFilter entity = SERVICE.getById(deviceFilterId);

                return HELPER.buildFromPersisted(entity);
            }

            // Any other parent object is rejected with an exception instead of a null result.
            throw new UnsupportedSourceException(env);
        }

    }

    /**
     * Does the same lookup as Single but for nullable fields: when no record matches, it returns
     * an empty Optional instead of throwing, and it accepts only a device-list filter parent.
     */
    public static class OptionalSingle implements DataFetcher<Optional<DeviceListDeviceIpAddressOrHostnameFilter>>
    {

        @Override
        public Optional<DeviceListDeviceIpAddressOrHostnameFilter> get(DataFetchingEnvironment env) throws Exception
        {
            Object source = env.getSource();
            if (source instanceof DeviceListDeviceFilter)
            {
                String typeName = env.getFieldDefinition().getName();
                String deviceListDeviceFilterId = ((DeviceListDeviceFilter) source).id();
                EDeviceListColumnFilterType columnFilterType = DeviceListColumnFilterTypeHelper.getEDeviceListColumnFilterTypeByTypeName(typeName);
                Optional<IPersistedDeviceListDeviceIpAddressOrHostnameFilter> optFilter = SERVICE
                        .getByDeviceListDeviceFilterId(deviceListDeviceFilterId, columnFilterType);

                if (optFilter.isEmpty())
                {
                    return Optional.empty();
                }
                // The record is fetched a second time with the same id and type before it is
                // converted.
                return Optional
                        .of(HELPER.buildFromPersisted(SERVICE.getByDeviceListDeviceFilterId(deviceListDeviceFilterId, columnFilterType).get()));
            }

            throw new UnsupportedSourceException(env);
        }

    }

    @Override
    public List<DeviceListDeviceIpAddressOrHostnameFilter> get(DataFetchingEnvironment env) throws Exception
    {
        // Read before branching, so both list paths apply the same arguments.
        IDefaultQueryArgs<EDeviceListDeviceIpAddressOrHostnameFilterOrderBy, DeviceListDeviceIpAddressOrHostnameGraphQLFilter> defaultArgs = ArgumentHelper
                .getDefaultQueryArguments(env, DeviceListDeviceIpAddressOrHostnameGraphQLFilter.class);

        Object source = env.getSource();
        IDeviceListDeviceIpAddressOrHostnameFilterDao dao = DaoHelper.getDao(IDeviceListDeviceIpAddressOrHostnameFilterDao.class);

        // Checked before the device-list filter case. At the root and under an upsert output,
        // every stored entry is read straight from the DAO, so an upsert output lists all filters,
        // not just the upserted one, before the arguments narrow the list.
        if (EnvironmentHelper.isParentTypeRootQuery(env) || source instanceof UpsertDeviceListDeviceIpAddressOrHostnameFilter.Output)
        {
            return HELPER.reduceListByDefaultArgs(
                    dao.readAllEntries().stream().map(entity -> HELPER.buildFromPersisted(entity)).collect(Collectors.toList()), defaultArgs);
        }

        if (source instanceof DeviceListDeviceFilter)
        {
            String typeName = env.getFieldDefinition().getName();
            String deviceListDeviceFilterId = ((DeviceListDeviceFilter) source).id();
            EDeviceListColumnFilterType columnFilterType = DeviceListColumnFilterTypeHelper.getEDeviceListColumnFilterTypeByTypeName(typeName);

            // Here the service returns all records for the parent id and column filter type, which
            // are converted and then reduced by the same arguments.
            return HELPER.reduceListByDefaultArgs(SERVICE.getAllByDeviceListDeviceFilterId(deviceListDeviceFilterId, columnFilterType).stream()
                    .map(entity -> HELPER.buildFromPersisted(entity)).collect(Collectors.toList()), defaultArgs);
        }

        // Any other parent type is rejected.
        throw new UnsupportedSourceException(env);
    }

}
