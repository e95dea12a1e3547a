/*
 * Turns a MeasurementValueTypeFilter into one Predicate over MeasurementValueType objects. Each
 * criterion present in the filter becomes a field test, and all tests are joined with AND onto the
 * caller's predicate. Nested AND and OR filter lists are built by the same method recursively and
 * then joined to that result.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class MeasurementValueTypeHelper extends AbstractEntityHelper<
        MeasurementValueType, MeasurementValueTypeFilter, EMeasurementValueTypeOrderBy>
        implements IEntityHelper<MeasurementValueType, MeasurementValueTypeFilter, EMeasurementValueTypeOrderBy> {

    /**
     * Adds one test for each criterion that is present, so an absent criterion adds nothing and a
     * filter with none set yields an empty list. Each test compares an entity field using equals,
     * contains, startsWith or endsWith.
     */
    private List<Function<MeasurementValueType, Boolean>> getFilterFunctions(MeasurementValueTypeFilter filter) {
        List<Function<MeasurementValueType, Boolean>> ret = new ArrayList<>();

        filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));
        filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));
        filter.valueIdIs.ifPresent(f -> ret.add(e -> e.valueId.equals(f)));
        filter.valueIdContains.ifPresent(f -> ret.add(e -> e.valueId.contains(f)));
        filter.valueIdStartsWith.ifPresent(f -> ret.add(e -> e.valueId.startsWith(f)));
        filter.valueIdEndsWith.ifPresent(f -> ret.add(e -> e.valueId.endsWith(f)));
        filter.typeIdIs.ifPresent(f -> ret.add(e -> e.typeId.equals(f)));
        filter.typeIdContains.ifPresent(f -> ret.add(e -> e.typeId.contains(f)));
        filter.typeIdStartsWith.ifPresent(f -> ret.add(e -> e.typeId.startsWith(f)));
        filter.typeIdEndsWith.ifPresent(f -> ret.add(e -> e.typeId.endsWith(f)));
        filter.unitIs.ifPresent(f -> ret.add(e -> e.unit.equals(f)));
        filter.isConsumptionValueIs.ifPresent(f -> ret.add(e -> e.isConsumptionValue.equals(f)));
        filter.isMediumIs.ifPresent(f -> ret.add(e -> e.isMedium.equals(f)));
        filter.isEnergySourceIs.ifPresent(f -> ret.add(e -> e.isEnergySource.equals(f)));
        filter.isAuxiliaryMaterialIs.ifPresent(f -> ret.add(e -> e.isAuxiliaryMaterial.equals(f)));
        filter.isAssignableToEnergyContractIs.ifPresent(f -> ret.add(e -> e.isAssignableToEnergyContract.equals(f)));

        return ret;
    }

    @Override
    public Predicate<MeasurementValueType> getInputFilterPredicate(
            MeasurementValueTypeFilter filter, Predicate<MeasurementValueType> predicate) {
        List<Function<MeasurementValueType, Boolean>> funcs = getFilterFunctions(filter);
        Boolean isFilterApplied = !funcs.isEmpty(); // actually checks if atleast one filter is applied

        // Reducing from an always-true identity means an empty list leaves just the caller's
        // predicate. With idIs "a" and unitIs "kWh" set, the result is predicate AND id equals "a"
        // AND unit equals "kWh".
        Predicate<MeasurementValueType> ret = predicate.and(
                funcs.stream().map(f -> (Predicate<MeasurementValueType>) (e -> f.apply(e))).reduce((t) -> true,
                        Predicate::and)
        );

        // Each nested filter is built on an always-true base, so it stands only for its own
        // criteria. If no direct criterion is set, the AND group becomes the whole result instead
        // of being joined to ret.
        if (filter.getAND().isPresent()) {
            Predicate<MeasurementValueType> andPredicate = filter.getAND().get().stream().map(
                    and -> getInputFilterPredicate(and, e -> true)).reduce(e -> true, Predicate::and);
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }
        if (filter.getOR().isPresent()) {
            // The OR group reduces from always-false, so an empty OR list on its own matches
            // nothing. With a direct idIs "a" and OR [typeIdIs "t"], an entity passes when its id
            // is "a" or its typeId is "t".
            Predicate<MeasurementValueType> orPredicate = filter.getOR().get().stream().map(
                    or -> getInputFilterPredicate(or, e -> true)).reduce(e -> false, Predicate::or);
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
            isFilterApplied = true;
        }

        return ret;
    }
}
