/*
 * Translates the device's two wiring flags to and from the inherited voltage and current
 * connection-mode elements. Only FourWire and ThreeWire voltage modes and ThreeWire and TwoWire
 * current modes are offered, as fixed read-only sets. Loading reads one integer per flag and
 * chooses the mode; saving maps the current values back to 1 or 0 and writes both entries.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseMeasCircuitConfig;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class MeasCircuitConfig extends BaseMeasCircuitConfig implements IConfigItemJasicDevice, IConfigDeviceFile {
    /**
     * Read-only constant sets, returned as they are by the getters, so every caller shares the
     * same instances.
     */
    private static final Set<VoltageConnectionMode> VOLTAGE_MODES = Collections.unmodifiableSet(EnumSet.of(VoltageConnectionMode.FourWire, VoltageConnectionMode.ThreeWire));
    private static final Set<CurrentConnectionMode> CURRENT_MODES = Collections.unmodifiableSet(EnumSet.of(CurrentConnectionMode.ThreeWire, CurrentConnectionMode.TwoWire));

    @Override
    public Set<VoltageConnectionMode> getVoltageConnectionModes() {
        return VOLTAGE_MODES;
    }

    @Override
    public Set<CurrentConnectionMode> getCurrentConnectionModes() {
        return CURRENT_MODES;
    }

    @Override
    public boolean hasCurrentConfig() { return true; }

    @Override
    public boolean hasVoltageConfig() { return true; }

    @Override
    public void loadDeviceConfig(IConfigurationTextInput configText,
        IJasicDeviceInformation devInfo, IValueNameResolverService resolver, List<String> errMessages) {
        final int aron = configText.findLastInt("_aron");
        // Only the value 1 means TwoWire; 0 or any other number, such as 2, gives ThreeWire.
        final CurrentConnectionMode currentMode = aron == 1
                ? CurrentConnectionMode.TwoWire
                : CurrentConnectionMode.ThreeWire;
        getCurrentConnectionMode().setInitialValue(currentMode);

        final int dreileiter = configText.findLastInt("_dreileiter");
        // Likewise, 1 means ThreeWire voltage and every other value means FourWire.
        final VoltageConnectionMode voltageMode = dreileiter == 1
                ? VoltageConnectionMode.ThreeWire
                : VoltageConnectionMode.FourWire;
        getVoltageConnectionMode().setInitialValue(voltageMode);
    }

    @Override
    public void saveDeviceConfig(IConfigurationTextOutput configString,
            IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {
        // Any value other than ThreeWire, including null, is written as 0, which loading reads
        // back as FourWire.
        final int dreileiter = VoltageConnectionMode.ThreeWire.equals(
            getVoltageConnectionMode().getValue())
                ? 1 : 0;
        // TwoWire gives 1; ThreeWire or null gives 0, which loads back as ThreeWire.
        final int aron = CurrentConnectionMode.TwoWire.equals(
            getCurrentConnectionMode().getValue())
                ? 1 : 0;

        configString.setIntEntry("_aron", aron);
        configString.setIntEntry("_dreileiter", dreileiter);
    }
}
