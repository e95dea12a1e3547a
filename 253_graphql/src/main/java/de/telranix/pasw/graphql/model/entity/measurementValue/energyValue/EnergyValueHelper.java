/*
 * Builds energy value criteria from query inputs, filter predicates over energy values, and the
 * measurement value used for an energy query. The buildCriterion methods merge an input with the
 * id known from the enclosing device or value type. getInputFilterPredicate recursively combines
 * value comparisons with nested AND and OR lists. The createIValueWithDeviceAndTariff overloads
 * choose a tariff-specific or general value depending on the time period.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.energyValue;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graphql.ivalue.ValueTypeIValueHelper;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.graphql.model.entity.measurementValue.energyValue.input.EnergyValueCriterion;
import de.telranix.pasw.graphql.model.entity.measurementValue.energyValue.input.EnergyValueCriterionForDevice;
import de.telranix.pasw.graphql.model.entity.measurementValue.energyValue.input.EnergyValueCriterionForMeasurementValueType;
import de.telranix.pasw.value.core.api.IValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

public class EnergyValueHelper extends AbstractEntityHelper<EnergyValue, EnergyValueFilter, EEnergyValueOrderBy>
        implements IEntityHelper<EnergyValue, EnergyValueFilter, EEnergyValueOrderBy> {

    /**
     * The device id comes from the enclosing device, not from the input; all other fields are
     * copied from the input as they are.
     */
    public EnergyValueCriterion buildCriterionForDevice(EnergyValueCriterionForDevice input, String deviceId) {
        final EnergyValueCriterion criterion = new EnergyValueCriterion();
        criterion.deviceId = deviceId;
        criterion.valueId = input.valueId;
        criterion.typeId = input.typeId;
        criterion.timePeriodStart = input.timePeriodStart;
        criterion.timePeriodEnd = input.timePeriodEnd;
        criterion.timePeriodIds = input.timePeriodIds;
        criterion.mediumName = input.mediumName;
        return criterion;
    }

    /**
     * Here the value and type ids come from the enclosing measurement value type, and only the
     * device id is taken from the input.
     */
    public EnergyValueCriterion buildCriterionForMeasurementValueType(EnergyValueCriterionForMeasurementValueType input, String valueId, String typeId) {
        final EnergyValueCriterion criterion = new EnergyValueCriterion();
        criterion.deviceId = input.deviceId;
        criterion.valueId = valueId;
        criterion.typeId = typeId;
        criterion.timePeriodStart = input.timePeriodStart;
        criterion.timePeriodEnd = input.timePeriodEnd;
        criterion.timePeriodIds = input.timePeriodIds;
        criterion.mediumName = input.mediumName;
        return criterion;
    }

    private List<Function<EnergyValue, Boolean>> getFilterFunctions(EnergyValueFilter filter) {
        List<Function<EnergyValue, Boolean>> ret = new ArrayList<>();

        // An empty value is replaced by NaN, so Double.equals with an ordinary number is false and
        // every <, >, <= and >= comparison is false. For example, valueIsHigherThan 5 keeps 7 but
        // drops 5 and an empty value.
        filter.valueIs.ifPresent((Double f)
                -> ret.add((EnergyValue d) -> d.value.orElse(Double.NaN).equals(f)));
        filter.valueIsLowerThan.ifPresent((Double f)
                -> ret.add((EnergyValue d) -> d.value.orElse(Double.NaN) < f));
        filter.valueIsHigherThan.ifPresent((Double f)
                -> ret.add((EnergyValue d) -> d.value.orElse(Double.NaN) > f));
        filter.valueIsLowerOrEqualThan.ifPresent((Double f)
                -> ret.add((EnergyValue d) -> d.value.orElse(Double.NaN) <= f));
        filter.valueIsHigherOrEqualThan.ifPresent((Double f)
                -> ret.add((EnergyValue d) -> d.value.orElse(Double.NaN) >= f));

        return ret;
    }

    @Override
    public Predicate<EnergyValue> getInputFilterPredicate(EnergyValueFilter filter, Predicate<EnergyValue> predicate) {
        List<Function<EnergyValue, Boolean>> funcs = getFilterFunctions(filter);

        Boolean isFilterApplied = !funcs.isEmpty();

        // The comparisons are ANDed from an always-true identity and then with the incoming
        // predicate, so several set fields form a range. For example, valueIsHigherThan 1 with
        // valueIsLowerThan 3 keeps 2 but not 3.
        Predicate<EnergyValue> ret = predicate.and(funcs.stream()
                .map(f -> (Predicate<EnergyValue>) f::apply)
                .reduce(t -> true, Predicate::and));

        // Nested AND filters are built recursively on an always-true base. When no comparison is
        // set, their combination replaces the result instead of being ANDed to it.
        if (filter.getAND().isPresent()) {
            Predicate<EnergyValue> andPredicate = filter.getAND().get().stream()
                    .map(and -> getInputFilterPredicate(and, e -> true))
                    .reduce(e -> true, Predicate::and);
            ret = isFilterApplied == true ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }

        // OR branches are ORed with the result so far; an empty OR list reduces to always false,
        // so on its own it matches nothing.
        if (filter.getOR().isPresent()) {
            Predicate<EnergyValue> orPredicate = filter.getOR().get().stream()
                    .map(or -> getInputFilterPredicate(or, e -> true))
                    .reduce(e -> false, Predicate::or);
            ret = isFilterApplied == true ? ret.or(orPredicate) : orPredicate;
            isFilterApplied = true;
        }

        return ret;
    }

    /**
     * Returns IValue using valueId and typeId. If a timePeriodId is present a
     * tariff IValue will be returned. Throws IllegalArgumentException if the
     * IValue cannot be computed
     */
    public IValue createIValueWithDeviceAndTariff(String valueId,
            String typeId, DeviceInformation devInfo, Optional<String> timePeriodId) {
        IValue ivalue;
        // TIME_PERIOD_ALWAYS is handled like an absent period and yields the general value; any
        // other period id asks for the tariff value for that period.
        if (timePeriodId.isPresent() && !timePeriodId.get().equals("TIME_PERIOD_ALWAYS")) {
            // If no value can be computed for these ids, an IllegalArgumentException naming every
            // parameter is thrown.
            ivalue = ValueTypeIValueHelper.computeIValue(valueId, typeId, devInfo, timePeriodId.get())
                    .orElseThrow(() -> new IllegalArgumentException(String.format(
                    "valueType is not supported by device for params: %s, %s, %s, %s",
                    valueId, typeId, devInfo, timePeriodId.get()
            )));
        } else {
            // Without a tariff, the exception carries a fixed message that omits the parameters.
            ivalue = ValueTypeIValueHelper.computeIValue(valueId, typeId, devInfo)
                    .orElseThrow(() -> new IllegalArgumentException("valueType is not supported by device."));

        }
        return ivalue;
    }

    /**
     * Returns IValue using valueId and typeId. If a timePeriodId is present a
     * tariff IValue will be returned. Throws IllegalArgumentException if the
     * IValue cannot be computed
     */
    public IValue createIValueWithDeviceAndTariff(EnergyValueCriterion criterion,
            DeviceInformation devInfo, Optional<String> timePeriodId) {
        IValue ivalue;
        // Makes the same choice as the overload above but reads the value and type ids from the
        // criterion; the separate timePeriodId argument selects the tariff.
        if (timePeriodId.isPresent() && !timePeriodId.get().equals("TIME_PERIOD_ALWAYS")) {
            ivalue = ValueTypeIValueHelper.computeIValue(criterion.valueId, criterion.typeId, devInfo, timePeriodId.get())
                    .orElseThrow(() -> new IllegalArgumentException(String.format(
                    "valueType is not supported by device for params: %s, %s, %s, %s",
                    criterion.valueId, criterion.typeId, devInfo, timePeriodId.get()
            )));
        } else {
            ivalue = ValueTypeIValueHelper.computeIValue(criterion.valueId, criterion.typeId, devInfo)
                    .orElseThrow(() -> new IllegalArgumentException("valueType is not supported by device."));

        }
        return ivalue;
    }

}
