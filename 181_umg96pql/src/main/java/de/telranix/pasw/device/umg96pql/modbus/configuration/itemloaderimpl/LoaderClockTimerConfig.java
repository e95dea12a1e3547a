/*
 * Supplies the clock-timer loader for this device: all register reading is inherited from
 * AbstractLoaderClockTimerConfig, and this class only fixes which tariff-select and
 * output-activate actions are selectable, through two sets fetched from ClockTimerActionHelper.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IClockTimerConfig;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.umg103plusbase.configuration.clocktimer.ClockTimerActionUMG96PA;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.AbstractLoaderClockTimerConfig;
import de.telranix.pasw.device.umg96pql.configuration.clocktimer.ClockTimerActionHelper;

import java.util.Set;

import org.openide.util.Lookup;

/**
 * LoaderClockTimerConfig zum Einlesen der ClockTime Registern.
 * 
 */
public class LoaderClockTimerConfig extends AbstractLoaderClockTimerConfig {   
    
    /**
     * Both action sets are fetched once at class load and shared by every loader instance; the two
     * overrides below return them unchanged.
     */
    private static final Set<ClockTimerActionUMG96PA> ACTIONS_TARIFF_SELECT = ClockTimerActionHelper.getActionsTariffSelectStatic();
    private static final Set<ClockTimerActionUMG96PA> ACTIONS_OUTPUT_ACTIVATE = ClockTimerActionHelper.getActionsOutputActivateStatic();
    
    /**
     * Entry point used by the package's loader table.
     */
    public static IItemLoaderFactory<IClockTimerConfig> getFactory() {
        return new LoaderFactory();
    }        

    @Override
    protected Set<ClockTimerActionUMG96PA> getSelectableActionsTariffActivation() {
        return ACTIONS_TARIFF_SELECT;
    }

    @Override
    protected Set<ClockTimerActionUMG96PA> getSelectableActionOutputActivation() {
        return ACTIONS_OUTPUT_ACTIVATE;
    }
    
    /**
     * Factory for the clock-timer item; every createLoader call returns a new loader and ignores
     * both the device and the load parameters.
     */
    private static class LoaderFactory implements IItemLoaderFactory<IClockTimerConfig> {

        @Override
        public Class<IClockTimerConfig> getItemClass() {
            return IClockTimerConfig.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            return new LoaderClockTimerConfig();
        }
    }

}
