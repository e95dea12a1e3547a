/*
 * Turns the four transformer fields of a channel type on or off to suit its measurement mode. A
 * primary field needs a current or a voltage measurement; a secondary field also needs a mode that
 * MeasModeHelper marks as a secondary variable.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasconfig;

import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasmeasmodes.MeasModeHelper;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.Optional;

public final class TransformerControl {
    
    private TransformerControl(){}

    /**
     * Empty settings change nothing, and a getter that returns null skips only its own field,
     * since Optional.map turns null into empty. For example, a voltage mode that is not a
     * secondary variable enables the voltage primary, disables the voltage secondary, and disables
     * both current fields unless the mode also counts as a current measurement.
     */
    public static void checkMeasMode(Optional<ITransformer> transformerSettings, IType type, IMeasMode measMode) {
        transformerSettings.map(trns -> trns.getCurrentPrimary(type))
                .ifPresent(ele -> ele.setEnabled(allowsCurrentTransformerPrimarySettings(type, measMode)));

        transformerSettings.map(trns -> trns.getCurrentSecondary(type))
                .ifPresent(ele -> ele.setEnabled(allowsCurrentTransformerSecondarySettings(type, measMode)));

        transformerSettings.map(trns -> trns.getVoltagePrimary(type))
                .ifPresent(ele -> ele.setEnabled(allowsVoltageTransformerPrimarySettings(type, measMode)));

        transformerSettings.map(trns -> trns.getVoltageSecondary(type))
                .ifPresent(ele -> ele.setEnabled(allowsVoltageTransformerSecondarySettings(type, measMode)));
    }

    private static boolean isCurrentTransformerSettings(IType type, IMeasMode measMode) {
        return MeasModeHelper.isCurrentMeasurement(type, measMode);
    }

    private static boolean allowsVoltageTransformerPrimarySettings(IType type, IMeasMode measMode) {
        return MeasModeHelper.isVoltageMeasurement(type, measMode);
    }

    private static boolean allowsVoltageTransformerSecondarySettings(IType type, IMeasMode measMode) {
        return MeasModeHelper.isVoltageMeasurement(type, measMode) && MeasModeHelper.isSecondaryVariable(measMode);
    }

    private static boolean allowsCurrentTransformerPrimarySettings(IType type, IMeasMode measMode) {
        return isCurrentTransformerSettings(type, measMode);
    }

    private static boolean allowsCurrentTransformerSecondarySettings(IType type, IMeasMode measMode) {
        return isCurrentTransformerSettings(type, measMode) && MeasModeHelper.isSecondaryVariable(measMode);
    }

}
