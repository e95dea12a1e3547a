/*
 * Reads the 16-bit firewall register and turns its set bits into the selected ports. A port counts
 * only if its device code shares a set bit with the register and the configuration lists it as
 * selectable. The result is stored as an unmodifiable initial value.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFirewallConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.firewall.IFirewallPort;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.firewall.FirewallPortEnum;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.openide.util.Lookup;

public class LoaderFirewallConfig implements IConfigDeviceLoaderModbus {

    /**
     * 0x7f5d is 32605, below 32767, so the cast to short keeps the register number unchanged.
     */
    static final int MODBUS_REG_FIREWALL = 0x7f5d;

    private LoaderFirewallConfig() {
    }

    public static IItemLoaderFactory<IFirewallConfiguration> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(de.telranix.pasw.device.core.config.api.configuration.IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IFirewallConfiguration.class)) {
            IFirewallConfiguration firewallConfig = config.getConfigurationItem(IFirewallConfiguration.class);
            inBuffer.clear();
            inBuffer.limit(2);
            modbusService.readData((short) MODBUS_REG_FIREWALL, inBuffer, null);
            // getShort is sign-extended to int. Only the low 16 bits come from the device.
            int bitCode = inBuffer.getShort();
            Set<IFirewallPort> selectedPorts = new HashSet<>();
            for (FirewallPortEnum port : FirewallPortEnum.values()) {
                // Ports set on the device but not selectable in this configuration are left out.
                if ((bitCode & port.getCodeInDevice()) != 0 && firewallConfig.getSelectablePorts().contains(port)) {
                    selectedPorts.add(port);
                }
            }
            // When no bits match, an empty unmodifiable set is stored.
            firewallConfig.getSelectedPorts().setInitialValue(Collections.unmodifiableSet(selectedPorts));
        }
    }

    private static class LoaderFactory implements IItemLoaderFactory<IFirewallConfiguration> {

        @Override
        public Class<IFirewallConfiguration> getItemClass() {
            return IFirewallConfiguration.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            // The loader keeps no state, so the device and load parameters go unused.
            return new LoaderFirewallConfig();
        }
    }
}
