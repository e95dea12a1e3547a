/*
 * Migrates "EnergyOverview" reports. For each device it converts the value types stored under the
 * energy and power keys into IValues and registers each IValue in the live configuration with the
 * calculation-mode key linked to the old key.
 */
package de.telranix.pasw.reporting.project.impl.dataobjects;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.KeyFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Arrays;
import java.util.List;

public class ConfigConverterDashboard extends AbstractConfigConverter {

    private final List<String> m_KeyValues;

    public ConfigConverterDashboard(IReportConfiguration config) {
        super(config);
        // Two keys, walked per device in this order: energy, then power.
        this.m_KeyValues =  Arrays.asList(KeyFactory.getENERGY(), KeyFactory.getPOWER());
    }

    @Override
    protected void convert(IReportConfiguration oldCfg) {
        oldCfg.getDevices().stream().forEach((devInfo) -> {
            m_KeyValues.stream().forEach((kv) -> {
                convert(oldCfg,devInfo, kv);
            });
        });
    }

    @Override
    protected void convert(IReportConfiguration oldCfg, DeviceInformation devInfo, ValueType vt, IValue iVal, String oldKey) {
        getConfig().putIValue(devInfo,iVal, KeyFactory.getCALCMODE(), oldKey);
        // A null result means no integer was stored for this entry, and then no property is
        // written.
        final Integer oldValue =oldCfg.getInt(devInfo, vt, oldKey);
        if (oldValue != null ) {
            getConfig().putProperty(devInfo, iVal, KeyFactory.getCALCMODE(), oldKey);
        }
    }
}
