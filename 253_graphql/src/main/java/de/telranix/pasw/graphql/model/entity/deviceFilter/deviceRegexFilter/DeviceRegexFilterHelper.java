/*
 * Provides matching and conversion logic for regex device filters. A device is tested by asking
 * the filter service for a predicate per device property and the filter's regex. The helper also
 * builds the GraphQL filter entity from a persisted record plus its regex metadata. It also turns
 * the GraphQL filter argument into a predicate over regex filters, recursing through nested AND
 * and OR lists.
 */
package de.telranix.pasw.graphql.model.entity.deviceFilter.deviceRegexFilter;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.service.deviceFilter.DeviceFilterService;
import de.telranix.pasw.metadata.api.entity.deviceFilter.EDeviceFilterDeviceProperty;
import de.telranix.pasw.metadata.api.entity.deviceFilter.IPersistedDeviceFilter;
import de.telranix.pasw.metadata.api.entity.deviceFilter.deviceRegexFilterMeta.IPersistedDeviceRegexFilterMeta;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class DeviceRegexFilterHelper
        extends
        AbstractEntityHelper<DeviceRegexFilter, DeviceRegexFilterGraphQLFilter, EDeviceRegexFilterOrderBy>
        implements
        IEntityHelper<DeviceRegexFilter, DeviceRegexFilterGraphQLFilter, EDeviceRegexFilterOrderBy> {

    private static final DeviceFilterService SERVICE = new DeviceFilterService();

    /**
     * Keeps only the devices for which at least one listed property matches; an empty collection
     * gives an empty list.
     */
    public List<Device> reduceDevices(Collection<Device> devices, DeviceRegexFilter filter) {
        return devices.parallelStream().filter(it -> doesMatchAny(it, filter)).collect(Collectors.toList());
    }

    /**
     * OR semantics across properties: an empty property list never matches, since anyMatch on an
     * empty stream is false.
     */
    public Boolean doesMatchAny(Device device, DeviceRegexFilter filter) {
        return filter.deviceProperties.parallelStream().anyMatch(it -> doesMatch(device, it, filter.regexString));
    }

    /**
     * AND semantics across properties: an empty property list always matches, since allMatch on an
     * empty stream is true.
     */
    public Boolean doesMatchAll(Device device, DeviceRegexFilter filter) {
        return filter.deviceProperties.parallelStream().allMatch(it -> doesMatch(device, it, filter.regexString));
    }

    /**
     * A predicate is requested from the service for each device and property pair, with the regex
     * passed on every call.
     */
    private Boolean doesMatch(Device device, EDeviceFilterDeviceProperty property, String regex) {
        return SERVICE.getPredicateForRegexFilter(property, regex).test(device);
    }

    public DeviceRegexFilter buildFromPersisted(IPersistedDeviceFilter persisted) {
        final DeviceRegexFilter entity = new DeviceRegexFilter();
        // The regex string and property list come from separate metadata fetched through the
        // service, while id and name come from the persisted filter itself.
        final IPersistedDeviceRegexFilterMeta meta = SERVICE.getMetaForRegexFilter(persisted);
        entity.id = persisted.id();
        entity.name = persisted.name();
        entity.regexString = meta.regexString();
        entity.deviceProperties = meta.deviceProperties();
        return entity;
    }

    /**
     * Each present criterion adds one check and absent criteria add nothing, so an empty result
     * means no id criterion was given.
     */
    private List<Function<DeviceRegexFilter, Boolean>> getFilterFunctions(DeviceRegexFilterGraphQLFilter filter) {
        final List<Function<DeviceRegexFilter, Boolean>> ret = new ArrayList<>();
        // <editor-fold defaultstate="collapsed" desc="IDeviceFilter implementation">
        filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));

        filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));

        // </editor-fold>
        return ret;
    }

    /**
     * The incoming predicate is ANDed with all id checks; the reduction starts from an always-true
     * predicate. If AND is present and no id check exists, the AND predicate replaces the result,
     * dropping the incoming predicate; otherwise it is ANDed on. OR follows the same pattern with
     * Predicate::or. Example: idIs "a" plus OR of nested p1 and p2 gives (base and id is "a") or
     * (p1 or p2). So a filter with id "b" still passes if p1 accepts it.
     */
    @Override
    public Predicate<DeviceRegexFilter> getInputFilterPredicate(final DeviceRegexFilterGraphQLFilter filter,
            Predicate<DeviceRegexFilter> predicate) {
        final List<Function<DeviceRegexFilter, Boolean>> funcs = getFilterFunctions(filter);
        Boolean isFilterApplied = !funcs.isEmpty();
        Predicate<DeviceRegexFilter> ret = predicate.and(
                funcs.stream()
                .<Predicate<DeviceRegexFilter>> map(f -> e -> f.apply(e))
                .<Predicate<DeviceRegexFilter>> reduce(t -> true, Predicate::and));
        if (filter.getAND().isPresent()) {
            // Nested filters start from always-true; an empty AND list reduces to always-true.
            final Predicate<DeviceRegexFilter> andPredicate = filter.getAND().get().stream()
                    .map(and -> getInputFilterPredicate(and, e -> true))
                    .reduce(e -> true, Predicate::and);
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }
        if (filter.getOR().isPresent()) {
            // An empty OR list reduces to always-false, so with no other criteria nothing matches.
            final Predicate<DeviceRegexFilter> orPredicate = filter.getOR().get().stream()
                    .map(or -> getInputFilterPredicate(or, e -> true))
                    .reduce(e -> false, Predicate::or);
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
            isFilterApplied = true;
        }
        return ret;
    }

}
