/*
 * Maps persisted primitive device filters to PrimitiveDeviceFilter and builds predicates from
 * PrimitiveDeviceFilterFilter for the shared entity helper.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class PrimitiveDeviceFilterHelper extends AbstractEntityHelper<PrimitiveDeviceFilter, PrimitiveDeviceFilterFilter, EPrimitiveDeviceFilterOrderBy> {

    public PrimitiveDeviceFilterHelper() {
        super();
    }

    public PrimitiveDeviceFilter buildFromPersisted(IPersistedPrimitiveDeviceFilter persisted) {

        PrimitiveDeviceFilter entity = new PrimitiveDeviceFilter();
        entity.id = persisted.id();
        entity.isActive = persisted.isActive();
        entity.columnFilterType = persisted.columnFilterType();

        return entity;
    }

    /**
     * Starts from the given predicate and the id conditions, then folds in the AND group by
     * conjunction and the OR group by disjunction, recursing with an always-true base for each
     * nested filter. Example: idIs "a" with OR [idIs "b"] gives id equals "a" or id equals "b".
     */
    @Override
    public Predicate<PrimitiveDeviceFilter> getInputFilterPredicate(PrimitiveDeviceFilterFilter filter, Predicate<PrimitiveDeviceFilter> predicate) {

        List<Function<PrimitiveDeviceFilter, Boolean>> funcs = getFilterFunctions(filter);
        Boolean isFilterApplied = !funcs.isEmpty();

        // An empty id condition list reduces to always-true.
        Predicate<PrimitiveDeviceFilter> ret = predicate.and(funcs.stream().map(f -> (Predicate<PrimitiveDeviceFilter>)e -> f.apply(e))
                .reduce(t -> true, Predicate::and));

        if (filter.getAND().isPresent()) {
            Predicate<PrimitiveDeviceFilter> andPredicate = filter.getAND().get().stream().map(and -> getInputFilterPredicate(and, e -> true))
                    .reduce(e -> true, Predicate::and);

            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }

        if (filter.getOR().isPresent()) {
            // An empty OR list reduces to always-false. That leaves ret unchanged when id
            // conditions or an AND group came first, and otherwise matches nothing.
            Predicate<PrimitiveDeviceFilter> orPredicate = filter.getOR().get().stream().map(or -> getInputFilterPredicate(or, e -> true))
                    .reduce(e -> false, Predicate::or);
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
            isFilterApplied = true;
        }

        return ret;
    }

    private List<Function<PrimitiveDeviceFilter, Boolean>> getFilterFunctions(PrimitiveDeviceFilterFilter filter) {
        List<Function<PrimitiveDeviceFilter, Boolean>> ret = new ArrayList<>();

        // filter on id
        filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));
        // idIs is case-sensitive, unlike the id sort orders, and each set field adds one condition
        // that must hold.
        filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));
        return ret;
    }
}
