/*
 * Migrates "SimpleCost" reports. For each device it converts the value types under "PriceSettings"
 * into IValues, adds them to the live configuration and carries over any stored float price.
 */
package de.telranix.pasw.reporting.project.impl.dataobjects;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public class ConfigConverterSimpleCost extends AbstractConfigConverter {

    private static final String COST_KEY = "PriceSettings";

    public ConfigConverterSimpleCost(IReportConfiguration config) {
        super(config);
    }

    @Override
    protected void convert(IReportConfiguration oldCfg) {
        oldCfg.getDevices().stream().forEach((devInfo) -> {
            convert(oldCfg, devInfo, COST_KEY);
        });
    }

    @Override
    protected void convert(IReportConfiguration oldCfg, DeviceInformation devInfo, ValueType vt, IValue iVal, String key) {
        getConfig().putIValue(devInfo, iVal);
        // When oldCost is null the IValue is still registered, only without a price.
        final Float oldCost = oldCfg.getFloat(devInfo, vt, key);
        if (oldCost != null) {
            getConfig().putFloat(devInfo, iVal, key, oldCost);
        }
    }

}
