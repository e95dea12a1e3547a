/*
 * Enables or disables the transformer ratio fields of one input type according to its measurement
 * mode. checkMeasMode looks up the current and voltage primary and secondary elements from the
 * given settings and sets each element's enabled state from a MeasModeHelper predicate; an empty
 * Optional, or a lookup returning null, leaves that element untouched. Primary fields depend only
 * on whether the mode is a current or voltage measurement for the type, while secondary fields
 * also require the mode to be a secondary variable.
 */
package de.telranix.pasw.device.umg96pa.configuration.diffmeasconfig;

import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasmeasmodes.MeasModeHelper;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.Optional;

// Common Transformer Helper
public final class TransformerControl {

    // ====================================================
    // Constructors
    private TransformerControl() {
    }

    // ====================================================
    // Configure transformer UI
    public static void checkMeasMode(final Optional<ITransformer> transformerSettings, final IType type, final IMeasMode measMode) {
        // disable/enable primary settings
        transformerSettings
                .map(trns -> trns.getCurrentPrimary(type))
                .ifPresent(
                        ele -> ele.setEnabled(allowsCurrentTransformerPrimarySettings(type, measMode)));
        // disable/enable sec settings
        transformerSettings
                .map(trns -> trns.getCurrentSecondary(type))
                .ifPresent(
                        ele -> ele.setEnabled(allowsCurrentTransformerSecondarySettings(type, measMode)));

        // disable/enable primary settings
        transformerSettings
                .map(trns -> trns.getVoltagePrimary(type))
                .ifPresent(
                        ele -> ele.setEnabled(allowsVoltageTransformerPrimarySettings(type, measMode)));
        // disable/enable sec settings
        transformerSettings
                .map(trns -> trns.getVoltageSecondary(type))
                .ifPresent(
                        ele -> ele.setEnabled(allowsVoltageTransformerSecondarySettings(type, measMode)));
    }

    /**
     * Shared by both current-transformer predicates so primary and secondary use the same
     * current-measurement test.
     */
    private static boolean isCurrentTransformerSettings(final IType type, final IMeasMode measMode) {
        return MeasModeHelper.isCurrentMeasurement(type, measMode);
    }

    private static boolean allowsVoltageTransformerPrimarySettings(final IType type, final IMeasMode measMode) {
        return MeasModeHelper.isVoltageMeasurement(type, measMode);
    }

    private static boolean allowsVoltageTransformerSecondarySettings(final IType type, final IMeasMode measMode) {
        // Example: a voltage mode that is not a secondary variable enables the voltage primary
        // field but disables the secondary one.
        return MeasModeHelper.isVoltageMeasurement(type, measMode)
                && MeasModeHelper.isSecondaryVariable(measMode);
    }

    private static boolean allowsCurrentTransformerPrimarySettings(final IType type, final IMeasMode measMode) {
        return isCurrentTransformerSettings(type, measMode);
    }

    private static boolean allowsCurrentTransformerSecondarySettings(final IType type, final IMeasMode measMode) {
        // The secondary current field needs both tests; failing the second disables it while the
        // primary may stay enabled.
        return isCurrentTransformerSettings(type, measMode)
                && MeasModeHelper.isSecondaryVariable(measMode);
    }
}
