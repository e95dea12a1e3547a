/*
 * Saves clock timer settings through the shared UMG96PA clock timer saver. This class only
 * supplies the device-specific sets of selectable actions, one for tariff selection and one for
 * output activation. Both sets are fetched from ClockTimerActionHelper once, when the class is
 * initialised, and returned on every call. The nested factory ignores the device and save
 * parameters and creates a new saver each time.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IClockTimerConfig;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.umg103plusbase.configuration.clocktimer.ClockTimerActionUMG96PA;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.AbstractSaverClockTimerConfig;
import de.telranix.pasw.device.umg96pql.configuration.clocktimer.ClockTimerActionHelper;

import java.util.Set;

import org.openide.util.Lookup;

/**
 * Saves the {@link IClockTimerConfig} for the parameters time and action implemented in the UMG device.
 */
public class SaverClockTimerConfig extends AbstractSaverClockTimerConfig {

    /**
     * Static and final, so every saver instance returns the same set object.
     */
    private static final Set<ClockTimerActionUMG96PA> ACTIONS_TARIFF_SELECT = ClockTimerActionHelper.getActionsTariffSelectStatic();
    private static final Set<ClockTimerActionUMG96PA> ACTIONS_OUTPUT_ACTIVATE = ClockTimerActionHelper.getActionsOutputActivateStatic();

    public static IItemSaverFactory<IClockTimerConfig> getFactory() {
        return new SaverFactory();
    }

    /**
     * Hook the base saver queries for which actions count as tariff selection.
     */
    protected Set<ClockTimerActionUMG96PA> getSelectableActionsTariffActivation() {
        return ACTIONS_TARIFF_SELECT;
    }

    /**
     * Hook the base saver queries for which actions count as output activation.
     */
    protected Set<ClockTimerActionUMG96PA> getSelectableActionOutputActivation() {
        return ACTIONS_OUTPUT_ACTIVATE;
    }

    private static class SaverFactory implements IItemSaverFactory<IClockTimerConfig> {

        public Class<IClockTimerConfig> getItemClass() {
            return IClockTimerConfig.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            // No save parameters reach the saver, so its behaviour depends only on the static
            // action sets.
            return new SaverClockTimerConfig();
        }
    }
}
