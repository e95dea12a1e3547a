/*
 * Turns measurement values into energy source entities and builds filter predicates over them.
 * buildFromIvalue fetches legacy value data and energy constants through services from the
 * NetBeans global lookup, then fills the id, unit, display name, medium name and group name. The
 * three-argument form then renames electricity sources using the bundle texts.
 * getInputFilterPredicate turns a medium filter, including its nested AND and OR lists, into one
 * predicate by recursion.
 */
package de.telranix.pasw.graphql.model.entity.energySource;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.medium.MediumFilter;
import de.telranix.pasw.graphql.model.entity.medium.MediumHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.measure.api.IEnergyConstantsProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import org.openide.util.Lookup;

public class EnergySourceHelper extends AbstractEntityHelper<EnergySource, MediumFilter, EEnergySourceOrderBy> {

    /**
     * These names serve both as the message keys in the package bundle and as the name written
     * onto electricity sources.
     */
    public static final String ELECTRICITY = "Electricity";
    public static final String ELECTRICITY_SUPPLIED = "ElectricitySupplied";

    /**
     * This bridge is looked up once per class, whereas the energy constants provider below is
     * looked up for each helper instance.
     */
    private static final IBridgeIValueToLegacyValues BRIDGE_IVALUE_TO_VTYPE
            = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
    private final IEnergyConstantsProvider ENERGY_CONSTANTS_PROVIDER
            = Lookup.getDefault().lookup(IEnergyConstantsProvider.class);

    /**
     * Adds one condition for each filter field that is set; unset fields add nothing, so an empty
     * filter yields an empty list.
     */
    private List<Function<EnergySource, Boolean>> getFilterFunctions(MediumFilter filter) {
        List<Function<EnergySource, Boolean>> ret = new ArrayList<>();

        filter.idIs.ifPresent((String s)
                -> ret.add((EnergySource d) -> d.id.equals(s)));

        filter.idIsIn.ifPresent(s
                -> ret.add((EnergySource d) -> s.contains(d.id)));

        filter.nameIs.ifPresent((String s)
                -> ret.add((EnergySource d) -> d.name.equals(s)));

        filter.nameIsIn.ifPresent(s
                -> ret.add((EnergySource d) -> s.contains(d.name)));

        return ret;
    }

    @Override
    public Predicate<EnergySource> getInputFilterPredicate(MediumFilter filter, Predicate<EnergySource> predicate) {
        List<Function<EnergySource, Boolean>> funcs = getFilterFunctions(filter);

        boolean isFilterApplied = !funcs.isEmpty();

        // Direct conditions are ANDed together, starting from an always-true identity, and then
        // ANDed with the incoming predicate. With no direct conditions, the result behaves like
        // the incoming predicate.
        Predicate<EnergySource> ret = predicate.and(funcs.stream()
                .map(f -> (Predicate<EnergySource>) f::apply)
                .reduce(t -> true, Predicate::and));

        // Each nested AND filter is built recursively on an always-true base, and an empty AND
        // list reduces to always true. When there are no direct conditions, the combined AND
        // predicate becomes the result on its own.
        if (filter.getAND().isPresent()) {
            Predicate<EnergySource> andPredicate = filter.getAND().get().stream()
                    .map(and -> getInputFilterPredicate(and, e -> true))
                    .reduce(e -> true, Predicate::and);
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }

        // OR branches are ORed with everything built so far, so an entity matches if it passes
        // that or any one branch. An empty OR list reduces to always false, so a filter holding
        // only an empty OR list matches nothing.
        if (filter.getOR().isPresent()) {
            Predicate<EnergySource> orPredicate = filter.getOR().get().stream()
                    .map(or -> getInputFilterPredicate(or, e -> true))
                    .reduce(e -> false, Predicate::or);
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
        }

        return ret;
    }

    /**
     * This method maps an existing IValue to a new EnergySource entity
     *
     * @param ival The given IValue
     * @param groupName The related medium name based on the IValue
     *
     * @return A new EnergySource entity
     */
    public EnergySource buildFromIvalue(IValue ival, String groupName) {
        // The clean-style formatter produces the display name from the value.
        IValueNameFormatterFactory factory = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
        IValueNameFormatter forValueClean = factory.forValue(Style.Clean);

        Values value = BRIDGE_IVALUE_TO_VTYPE.getValues(ival).get();

        EnergySource energySource = new EnergySource();
        // The value's name serves both as the entity id and as the input for deriving the medium
        // name.
        String mediumId = value.name();

        IEnergyConstantsProvider.IEnergyConstants iEnergyConstants = ENERGY_CONSTANTS_PROVIDER.getFor(ival).get();

        energySource.netCalorificValue = iEnergyConstants.getNetCalorificValue();
        energySource.grossCalorificValue = iEnergyConstants.getGrossCalorificValue();
        energySource.carbonEmission = iEnergyConstants.getCarbonEmission();
        energySource.conversionFactor = iEnergyConstants.getConversionFactor();
        energySource.pressureInBar = iEnergyConstants.getPressureInBar();
        energySource.temperatureInKelvin = iEnergyConstants.getTemperatureInKelvin();

        energySource.id = mediumId;
        energySource.unit = value.getUnit();
        energySource.displayName = forValueClean.format(ival);
        energySource.name = MediumHelper.getMediumName(mediumId);
        energySource.groupName = MediumHelper.formatGroupName(groupName);

        return energySource;
    }

    /**
     * Builds the {@link EnergySource} like
     * {@link #buildFromIvalue(IValue, String)}.
     *
     * @param overwrittenName If it is {@link #ELECTRICITY} or
     * {@link #ELECTRICITY_SUPPLIED}, name and display name are replaced.
     */
    public EnergySource buildFromIvalue(IValue ival, String groupName, String overwrittenName) {
        EnergySource energySource = buildFromIvalue(ival, groupName);

        // Any other name leaves the entity as built. For example, "Electricity" sets name to that
        // constant and displayName to the bundle text for that key.
        if (overwrittenName.equals(ELECTRICITY)) {
            energySource.displayName = Bundle.Electricity();
            energySource.name = ELECTRICITY;
        }
        if (overwrittenName.equals(ELECTRICITY_SUPPLIED)) {
            energySource.displayName = Bundle.ElectricitySupplied();
            energySource.name = ELECTRICITY_SUPPLIED;
        }

        return energySource;
    }

}
