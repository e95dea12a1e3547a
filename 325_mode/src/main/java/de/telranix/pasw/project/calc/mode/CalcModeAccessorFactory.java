/*
 * Creates one CalcModeAccessor per value identifier, handing each the plugin configuration and
 * device information fixed at construction, so every accessor from one factory works on the same
 * device's settings.
 */
package de.telranix.pasw.project.calc.mode;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.value.core.api.IValueIdentifier;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessor;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessorFactory;

public class CalcModeAccessorFactory implements ICalcModeAccessorFactory {

    private final IPluginConfiguration m_PluginConfig;
    private final DeviceInformation deviceInformation;

    /**
     * Package-private, so instances come from DeviceSetupCalcModeProvider within this package.
     */
    CalcModeAccessorFactory(IPluginConfiguration pluginConfiguration, DeviceInformation devInfo) {
        this.m_PluginConfig = pluginConfiguration;
        deviceInformation = devInfo;
    }

    @Override
    public ICalcModeAccessor create(IValueIdentifier id) {
        return new CalcModeAccessor(m_PluginConfig, deviceInformation, id);
    }

}
