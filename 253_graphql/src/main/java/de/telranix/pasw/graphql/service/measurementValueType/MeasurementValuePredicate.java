package de.telranix.pasw.graphql.service.measurementValueType;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ICategory;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;

import java.util.function.Predicate;

/**
 * Utility functions for {@link IValue} predicate testing.
 */
public class MeasurementValuePredicate {
    /**
     * Returns <code>true</code> if value has a {@link IEnergyCalcMode} and it is NOT {@link IEnergyCalcMode.Mode#Avg}
     * otherwise <code>false</code>.
     */
    private static boolean hasEnergyCalcMode(final IValue ival) {
        // A value without an energy calc mode tag counts as false, and so does mode Avg.
        return ival.lookup(IEnergyCalcMode.class) //
                .map(mode -> mode.getMode() != IEnergyCalcMode.Mode.Avg) //
                .orElse(Boolean.FALSE);
    }

    /**
     * Check category. Test if a category with the specified name is present in the IValue.
     *
     * @param ival
     *            the IValue
     * @param categoryName
     *            the category name
     * @return true if the category is present.
     */
    public static boolean hasCategory(final IValue ival, final String categoryName) {
        // Category names are compared exactly and case-sensitively.
        return ival.lookupAll(ICategory.class) //
                .stream() //
                .anyMatch(c -> c.getName().equals(categoryName));
    }

    /**
     * Check that is has not a category. Test if a category with the specified name is NOT present in the IValue.
     *
     * @param ival
     *            the IValue
     * @param categoryName
     *            the category name
     * @return true if the category is not present.
     */
    private static boolean hasNotCategory(final IValue ival, final String categoryName) {
        // Also true when the value has no categories at all.
        return ival.lookupAll(ICategory.class) //
                .stream() //
                .noneMatch(c -> c.getName().equals(categoryName));
    }

    /** Determines if an {@link IValue} has the {@link ICategory} power. */
    public static Predicate<IValue> IS_POWER = ival -> hasCategory(ival, "power");

    /**
     * Determines if an {@link IValue} has no {@link ICategory} waveform.
     */
    public static Predicate<IValue> HAS_NO_WAVEFORM = ival -> hasNotCategory(ival, "waveform");

    /**
     * Determines if an {@link IValue} has the {@link ICategory} devicedefined.
     */
    public static Predicate<IValue> IS_DEVICE_DEFINED = ival -> hasCategory(ival, "devicedefined");

    /**
     * Determines if an {@link IValue} NOT has the {@link ICategory} nondeducibleunit.
     */
    public static Predicate<IValue> IS_SCALEABLE = ival -> !hasCategory(ival, "nondeducibleunit");

    /**
     * Predicate that determines if an {@link IValue} should be considered to be a consumption value.
     */
    public static Predicate<IValue> IS_CONSUMPTION = ival -> //
    hasCategory(ival, "consumption") ||
            hasEnergyCalcMode(ival);

    /**
     * Determines if an {@link IValue} has the {@link ICategory} energysources.
     */
    public static Predicate<IValue> IS_ENERGY_SOURCE = ival -> hasCategory(ival, "energysources");

    /**
     * Determines if an {@link IValue} has the {@link ICategory} auxiliarymaterials.
     */
    public static Predicate<IValue> IS_AUXILIARY_MATERIAL = ival -> hasCategory(ival, "auxiliarymaterials");

    /**
     * Determines if an {@link IValue} is a medium, i. e. it is an {@link #IS_ENERGY_SOURCE} or {@link #IS_AUXILIARY_MATERIAL}.
     */
    public static Predicate<IValue> IS_MEDIUM = IS_ENERGY_SOURCE.or(IS_AUXILIARY_MATERIAL);

}
