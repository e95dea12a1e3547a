/*
 * Converts IP filter records between their persisted form and the GraphQL entity, and turns a
 * GraphQL filter tree into an in-memory predicate. Reads go through buildFromPersisted and upserts
 * through buildFromMutationInput. List queries use getInputFilterPredicate, which builds the id
 * conditions first and then recurses into AND and OR sub-filters, starting each one from an
 * always-true predicate.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.mutation.upsert.UpsertDeviceListDeviceIpAddressOrHostnameFilter;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceIpAddressOrHostnameFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedDeviceListDeviceIpAddressOrHostnameFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class DeviceListDeviceIpAddressOrHostnameFilterHelper extends AbstractEntityHelper<
        DeviceListDeviceIpAddressOrHostnameFilter, DeviceListDeviceIpAddressOrHostnameGraphQLFilter, EDeviceListDeviceIpAddressOrHostnameFilterOrderBy>
{

    public DeviceListDeviceIpAddressOrHostnameFilterHelper()
    {
        super();
    }

    public DeviceListDeviceIpAddressOrHostnameFilter buildFromPersisted(IPersistedDeviceListDeviceIpAddressOrHostnameFilter persisted)
    {
        DeviceListDeviceIpAddressOrHostnameFilter entity = new DeviceListDeviceIpAddressOrHostnameFilter();
        entity.id = persisted.id();
        entity.isActive = persisted.isActive();
        entity.columnFilterType = persisted.columnFilterType();
        entity.lowerIp = persisted.lowerIp();
        entity.upperIp = persisted.upperIp();
        entity.deviceListDeviceFilterId = persisted.deviceListDeviceFilterId();

        return entity;
    }

    /**
     * The column filter type is fixed to IP_ADDRESS_AND_HOSTNAME whatever the input says, and no
     * id is set on the builder here.
     */
    public IPersistedDeviceListDeviceIpAddressOrHostnameFilter buildFromMutationInput(String deviceListDeviceFilterId,
            UpsertDeviceListDeviceIpAddressOrHostnameFilter.Input input)
    {
        return PersistedDeviceListDeviceIpAddressOrHostnameFilter.builder().deviceListDeviceFilterId(deviceListDeviceFilterId)
                .lowerIp(input.lowerIp).upperIp(input.upperIp).isActive(input.isActive).columnFilterType(EDeviceListColumnFilterType.IP_ADDRESS_AND_HOSTNAME)
                .build();
    }

    /**
     * Adds one check for each id condition present in the filter, while absent Optionals add
     * nothing, so an empty filter yields an empty list.
     */
    private List<Function<DeviceListDeviceIpAddressOrHostnameFilter, Boolean>> getFilterFunctions(
            DeviceListDeviceIpAddressOrHostnameGraphQLFilter filter)
    {
        List<Function<DeviceListDeviceIpAddressOrHostnameFilter, Boolean>> ret = new ArrayList<>();
        filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));
        filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));

        return ret;
    }

    @Override
    public Predicate<DeviceListDeviceIpAddressOrHostnameFilter> getInputFilterPredicate(DeviceListDeviceIpAddressOrHostnameGraphQLFilter filter,
            Predicate<DeviceListDeviceIpAddressOrHostnameFilter> predicate)
    {
        List<Function<DeviceListDeviceIpAddressOrHostnameFilter, Boolean>> funcs = getFilterFunctions(filter);
        // Records whether ret already holds a real condition, which decides below whether the AND
        // and OR results are joined to it or replace it.
        Boolean isFilterApplied = !funcs.isEmpty();

        // The id checks are folded with an always-true identity, so when there are none, ret
        // behaves just like the incoming predicate.
        Predicate<DeviceListDeviceIpAddressOrHostnameFilter> ret = predicate.and(
                funcs.stream().map(f -> (Predicate<DeviceListDeviceIpAddressOrHostnameFilter>) e -> f.apply(e)).reduce(t -> true, Predicate::and));

        if (filter.getAND().isPresent())
        {
            Predicate<DeviceListDeviceIpAddressOrHostnameFilter> andPredicate = filter.getAND().get().stream()
                    .map(and -> getInputFilterPredicate(and, e -> true)).reduce(e -> true, Predicate::and);
            // With no id condition, the AND result replaces ret, so the incoming predicate is not
            // kept; an empty AND list reduces to always true.
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }

        if (filter.getOR().isPresent())
        {
            // OR starts from always false, so an empty OR list matches nothing. Example: idIs "a"
            // with OR [idIs "b"] gives (predicate and id is a) or id is b.
            Predicate<DeviceListDeviceIpAddressOrHostnameFilter> orPredicate = filter.getOR().get().stream()
                    .map(or -> getInputFilterPredicate(or, e -> true)).reduce(e -> false, Predicate::or);
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
            isFilterApplied = true;
        }

        return ret;
    }

}
