/*
 * Compiles a MeasurementValueDescriptionFilter into a predicate over descriptions and recurses
 * into its nested AND and OR filters.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueDescription;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class MeasurementValueDescriptionReducer extends AbstractEntityHelper<MeasurementValueDescription,MeasurementValueDescriptionFilter,EMeasurementValueDescriptionOrderBy> {

    /**
     * Adds one exact, case-sensitive equality check for each present criterion. A null id, valueId
     * or typeId on a description throws when idIs, valueIdIs or typeIdIs checks it.
     */
    private List<Function<MeasurementValueDescription, Boolean>> getFilterFunctions(MeasurementValueDescriptionFilter filter) {
        var ret = new ArrayList<Function<MeasurementValueDescription, Boolean>>();
        filter.idIs.ifPresent((s) -> ret.add(e -> e.id.equals(s)));
        filter.idIsIn.ifPresent((s) -> ret.add(e -> s.contains(e.id)));
        filter.valueIdIs.ifPresent((s) -> ret.add(e -> e.valueId.equals(s)));
        filter.typeIdIs.ifPresent((s) -> ret.add(e -> e.typeId.equals(s)));
        return ret;
    }

    @Override
    public Predicate<MeasurementValueDescription> getInputFilterPredicate(MeasurementValueDescriptionFilter filter, Predicate<MeasurementValueDescription> predicate) {

        var funcs = this.getFilterFunctions(filter);

        boolean isFilterApplied = !funcs.isEmpty();

        // The field checks are ANDed onto the incoming predicate. The reduce starts from an
        // always-true value, so a filter without criteria leaves the incoming predicate unchanged.
        Predicate<MeasurementValueDescription> ret = predicate
                .and(funcs.stream().map(f -> (Predicate<MeasurementValueDescription>) f::apply)
                        .reduce((t) -> true, Predicate::and));

        if (filter.getAND().isPresent()) {
            // Each nested filter starts from an always-true predicate; an empty AND list reduces
            // to true and an empty OR list to false.
            Predicate<MeasurementValueDescription> andPredicate = filter.getAND().get().stream()
                    .map(and -> this.getInputFilterPredicate(and, e -> true))
                    .reduce((e) -> true, Predicate::and);
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }
        if (filter.getOR().isPresent()) {
            Predicate<MeasurementValueDescription> orPredicate = filter.getOR().get().stream()
                    .map(or -> this.getInputFilterPredicate(or, e -> true))
                    .reduce((e) -> false, Predicate::or);
            // OR is joined as a disjunction, so {valueIdIs:'U_Effective', OR:[{typeIdIs:'L1'}]}
            // accepts a description with typeId 'L1' even when its valueId differs.
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
            isFilterApplied = true;
        }
        return ret;

    }

}
