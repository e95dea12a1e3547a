/*
 * Builds GraphQL device filter objects from persisted records and turns a
 * DeviceFilterGraphQLFilter argument into a predicate over them. buildFromPersisted dispatches on
 * the stored type to the regex or measurement-value helper, each held once in a static field.
 * getInputFilterPredicate combines the id conditions first, then the nested AND list, then the
 * nested OR list, recursing into every nested filter.
 */
package de.telranix.pasw.graphql.model.entity.deviceFilter;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.graphql.model.entity.deviceFilter.deviceMeasurementValueFilter.DeviceMeasurementValueFilterHelper;
import de.telranix.pasw.graphql.model.entity.deviceFilter.deviceRegexFilter.DeviceRegexFilterHelper;
import de.telranix.pasw.metadata.api.entity.deviceFilter.IPersistedDeviceFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class DeviceFilterHelper
        extends AbstractEntityHelper<IDeviceFilter, DeviceFilterGraphQLFilter, EDeviceFilterOrderBy>
        implements IEntityHelper<IDeviceFilter, DeviceFilterGraphQLFilter, EDeviceFilterOrderBy> {

    private static final DeviceRegexFilterHelper REGEX_HELPER = new DeviceRegexFilterHelper();
    private static final DeviceMeasurementValueFilterHelper MMV_HELPER = new DeviceMeasurementValueFilterHelper();

    public IDeviceFilter buildFromPersisted(IPersistedDeviceFilter persisted) {
        // Any stored type other than REGEX or MEASUREMENT_VALUE ends in IllegalArgumentException
        // rather than being skipped.
        switch (persisted.type()) {
            case REGEX:
                return REGEX_HELPER.buildFromPersisted(persisted);
            case MEASUREMENT_VALUE:
                return MMV_HELPER.buildFromPersisted(persisted);
            default:
                throw new IllegalArgumentException("Unknown EDeviceListColumnType " + persisted.type());
        }
    }

    /**
     * Collects one check per id condition that is set, so with neither set the list is empty;
     * idIsIn uses List.contains, so an empty list accepts no filter.
     */
    private List<Function<IDeviceFilter, Boolean>> getFilterFunctions(DeviceFilterGraphQLFilter filter) {
        List<Function<IDeviceFilter, Boolean>> ret = new ArrayList<>();
        filter.idIs.ifPresent(f -> ret.add(e -> e.id().equals(f)));
        filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id())));
        return ret;
    }

    @Override
    public Predicate<IDeviceFilter> getInputFilterPredicate(DeviceFilterGraphQLFilter filter,
            Predicate<IDeviceFilter> predicate) {
        List<Function<IDeviceFilter, Boolean>> funcs = getFilterFunctions(filter);
        Boolean isFilterApplied = !funcs.isEmpty();

        // The id checks are folded from an always-true identity onto the incoming predicate, so
        // with no checks ret behaves like the incoming predicate alone.
        Predicate<IDeviceFilter> ret = predicate.and(funcs.stream()
                .map(f -> (Predicate<IDeviceFilter>) e -> f.apply(e))
                .reduce(t -> true, Predicate::and));
        Predicate<IDeviceFilter> andPredicate;
        if (filter.getAND().isPresent()) {
            // Each nested AND filter is built recursively on an always-true base and joined with
            // and, so an empty AND list yields a predicate that accepts every filter.
            andPredicate = filter.getAND().get().stream()
                    .map(and -> getInputFilterPredicate(and, e -> true))
                    .reduce(e -> true, Predicate::and);
            ret = isFilterApplied
                    ? ret.and(andPredicate)
                    : andPredicate;
            isFilterApplied = true;
        }

        if (filter.getOR().isPresent()) {
            // OR entries are folded from an always-false identity, so an empty OR list accepts
            // nothing, and if no earlier condition was set that becomes the whole result; OR of
            // [idIs a, idIs b] accepts ids a and b.
            Predicate<IDeviceFilter> orPredicate = filter.getOR().get().stream()
                    .map(or -> getInputFilterPredicate(or, e -> true))
                    .reduce(e -> false, Predicate::or);
            ret = isFilterApplied
                    ? ret.or(orPredicate)
                    : orPredicate;
            isFilterApplied = true;
        }

        return ret;
    }
}
