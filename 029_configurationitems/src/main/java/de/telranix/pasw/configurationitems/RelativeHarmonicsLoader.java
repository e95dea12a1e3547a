package de.telranix.pasw.configurationitems;

import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesMode;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.impl.base.values.HarmonicHelper;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Util Class to calculate relative values based on absolute values
 */
public class RelativeHarmonicsLoader {

    /**
     * Loads special Harmonics values on load request
     *
     * @param allVDescs - {@link ValueDescription} all available
     * @param mode - {@link EValuesMode}
     * @return - relative harmonic {@link ValueDescription}s for
     * {@link EValuesMode#HIST_ALL_HARMONICS}, otherwise an empty {@link Set}
     */
    public static Set<ValueDescription> loadOnDemand(final Collection<ValueDescription> allVDescs, final EValuesMode mode) {
        // Every other mode yields an empty set, so callers can merge the result unconditionally.
        return EValuesMode.HIST_ALL_HARMONICS == mode ? getRelativeHarmonics(allVDescs) : Collections.emptySet();
    }

    /**
     * Gets a narrowed {@link Set} of {@link ValueDescription}, based on
     * {@link Values}
     *
     * @param allVDescs - {@link ValueDescription} all available
     * @param forValues - the {@link Values} interested in
     * @return - the filtered {@link Set} of {@link ValueDescription}
     */
    private static Set<ValueDescription> getRelevantValueDescriptions(final Collection<ValueDescription> allVDescs, final Set<Values> forValues) {
        // Matches on the Values part of each description's value type only; the Types part is
        // ignored.
        return allVDescs.stream()
                .filter(vd -> forValues.contains(vd.getValueType().getValue()))
                .collect(Collectors.toSet());
    }

    /**
     * Get relative Harmonics from all available {@link ValueDescription}
     *
     * @param allVDescs - {@link ValueDescription} all available
     * @return - {@link Set} of relative {@link ValueDescription}s
     */
    private static Set<ValueDescription> getRelativeHarmonics(final Collection<ValueDescription> allVDescs) {
        // Both sets are merged into one, so descriptions that are equal across them collapse.
        return Stream.concat(
                getRelativeHarmonicCurrent(allVDescs).stream(), // Relative from current absolute
                getRelativeHarmonicVoltage(allVDescs).stream()).collect(Collectors.toSet()); // Relative from voltage absolute
    }

    /**
     * Get relative Harmonic current from all available
     * {@link ValueDescription}
     *
     * @param allVDescs - {@link ValueDescription} all available
     * @return - {@link Set} of relative {@link ValueDescription}s
     */
    private static Set<ValueDescription> getRelativeHarmonicCurrent(final Collection<ValueDescription> allVDescs) {
        final Set<Values> currentHarmonics = Values.getCurrentHarmonics();
        return transformToRelative(allVDescs, currentHarmonics);
    }

    /**
     * Get relative Harmonic voltage from all available
     * {@link ValueDescription}
     *
     * @param allVDescs - {@link ValueDescription} all available
     * @return - {@link Set} of relative {@link ValueDescription}s
     */
    private static Set<ValueDescription> getRelativeHarmonicVoltage(final Collection<ValueDescription> allVDescs) {
        final Set<Values> voltageHarmonics = Values.getVoltageHarmonics();
        return transformToRelative(allVDescs, voltageHarmonics);
    }

    /**
     * Transforms the relevant {@link ValueDescription}s to relative
     * {@link Values}
     *
     * @param allVDescs - {@link ValueDescription} all available
     * @param harmonics - {@link Values} of interest
     * @return {@link Set} of relative {@link ValueDescription}s
     */
    private static Set<ValueDescription> transformToRelative(final Collection<ValueDescription> allVDescs, final Set<Values> harmonics) {
        // Descriptions whose Values have no relative counterpart come back null from the
        // conversion and are dropped.
        final Set<ValueDescription> source = getRelevantValueDescriptions(allVDescs, harmonics);
        final Set<ValueDescription> target
                = source.stream().map(vd -> {
                    final Values value = vd.getValueType().getValue();
                    final Values rel = convertAbsToRel(value);
                    return rel != null ? buildValueDescription(rel, vd) : null;
                }).filter(Objects::nonNull).collect(Collectors.toSet());
        return target;
    }

    /**
     * Converts absolute to relative {@link Values}
     *
     * @param value - absolute input {@link Values}
     * @return relative {@link Values}
     */
    private static Values convertAbsToRel(final Values value) {
        return HarmonicHelper.convertRelAbs(value);
    }

    /**
     * Builds a relative {@link ValueDescription} based on the source one
     *
     * @param harmonicRel - the relative {@link Values}
     * @param source - {@link ValueDescription} basic of injected relative one
     * @return - the relative {@link ValueDescription}
     */
    private static ValueDescription buildValueDescription(final Values harmonicRel, final ValueDescription source) {
        final ValueDescription vd = new ValueDescription();
        // Keeps the source's Types and pairs it with the relative Values.
        vd.setValueType(ValueType.valueOf(harmonicRel, source.getValueType().getType()));
        // Only the type, the online flag and the time base are copied. All other fields keep the
        // defaults of a new ValueDescription.
        vd.isOnline(source.isOnline());
        vd.setTimeBase(source.getTimeBase());
        return vd;
    }
}
