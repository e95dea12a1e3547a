/*
 * Writes the selected firewall ports to the device as one 16-bit word at register 32605. The word
 * is the bitwise OR of the device codes of the selected ports, looked up in a map built from
 * FirewallPortEnum. A selected port that is not in the enum contributes 0. Instances come only
 * from SaverFactory.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFirewallConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.firewall.IFirewallPort;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.firewall.FirewallPortEnum;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.openide.util.Lookup;

/**
 *
 * Schreibt die ausgewählten Firewall-Ports als Portcode ins Geräteregister.
 *
 */
public class SaverFirewallConfig implements IConfigDeviceSaverModbus {

  /**
   * Package-visible register address, so other classes in this package can use the same register.
   */
  static final int MODBUS_REG_FIREWALL = 32605;

  private SaverFirewallConfig() {
  }

  /**
   * Liefert eine neue SaverFactory.
   * @return Factory für {@link SaverFirewallConfig}
   */
  public static IItemSaverFactory<IFirewallConfiguration> getFactory() {
    return new SaverFactory();
  }

  @Override
  public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
    if (config.hasConfigurationItem(IFirewallConfiguration.class)) {
      IFirewallConfiguration firewallConfig = config.getConfigurationItem(IFirewallConfiguration.class);
      Set<IFirewallPort> selectedPorts = firewallConfig.getSelectedPorts().getValue();
      //preparing
      BiMap<IFirewallPort, Integer> map = buildDecodeMap();
      short portCode = 0; //portcode für eben ausgewählte Einträge
      for (IFirewallPort port : selectedPorts) {
        // ORing combines the codes: ports with codes 1 and 4 give 5. The compound assignment keeps
        // only the low 16 bits.
        portCode |= Optional.ofNullable(map.get(port)).orElse(0);
      }
      //now saving to device...
      outBuffer.clear();
      // Always a single word, so with no ports selected the device receives 0.
      outBuffer.putShort(portCode);
      outBuffer.flip();
      modbusService.sendData((short)MODBUS_REG_FIREWALL, outBuffer, null);
    }
  }
  
  /**
   * ImmutableBiMap's builder rejects duplicate values, so every enum constant needs a distinct
   * device code or build() throws IllegalArgumentException.
   */
  private static BiMap<IFirewallPort, Integer> buildDecodeMap() {
    final ImmutableBiMap.Builder<IFirewallPort, Integer> builder = ImmutableBiMap.builder();
    for (FirewallPortEnum port : FirewallPortEnum.values()) {
      builder.put(port, port.getCodeInDevice());
    }
    return builder.build();
  }

  /**
   * {@link IItemSaverFactory} Implementierung für {@link SaverFirewallConfig}.
   */
  private static class SaverFactory implements IItemSaverFactory<IFirewallConfiguration> {

    @Override
    public Class<IFirewallConfiguration> getItemClass() {
      return IFirewallConfiguration.class;
    }

    @Override
    public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup loadParameters) {
      // Neither the device nor the lookup is used, since this saver needs no helpers.
      return new SaverFirewallConfig();
    }
  }

}
