/*
 * Describes the device's measuring circuit as voltage-only, offering four-wire and three-wire
 * connection and no current modes. The static load and save methods move the voltage connection
 * mode between the configuration's circuit item and the two-byte register 0x1891 through the
 * Modbus service. They use a caller-supplied buffer that they reset on each call, and both do
 * nothing when the configuration lacks that item.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.configuration.impl.BaseMeasCircuitConfig;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public class MeasCircuitConfig extends BaseMeasCircuitConfig {

   /**
    * TreeSet orders the modes by enum declaration order; it is wrapped unmodifiable so callers all
    * share one instance.
    */
   private static final Set<IMeasCircuitConfig.VoltageConnectionMode> VOLTAGE_MODES;

   static {
      Set<VoltageConnectionMode> connectionmodes = new TreeSet<IMeasCircuitConfig.VoltageConnectionMode>();
      connectionmodes.add(VoltageConnectionMode.FourWire);
      connectionmodes.add(VoltageConnectionMode.ThreeWire);
   
      VOLTAGE_MODES = Collections.unmodifiableSet(connectionmodes);
   }
   
   @Override
   public Set<IMeasCircuitConfig.VoltageConnectionMode> getVoltageConnectionModes() {
      return VOLTAGE_MODES;
   }
   
   /**
    * Empty, consistent with hasCurrentConfig returning false.
    */
   @Override
   public Set<IMeasCircuitConfig.CurrentConnectionMode> getCurrentConnectionModes() {
      return Collections.emptySet();
   }

   @Override
   public boolean hasCurrentConfig() {
      return false;
   }
   
   @Override
   public boolean hasVoltageConfig() {
      return true;
   }
   
   public static void loadMeasCircuitConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inbuffer) throws IOException {
      if (config.hasConfigurationItem(IMeasCircuitConfig.class)) {
         IMeasCircuitConfig meascircuitConfig = config.getConfigurationItem(IMeasCircuitConfig.class);
         // Clearing and limiting to 2 resets any earlier use of the shared buffer, so readData
         // fills exactly one 16-bit register; get(0) and get(1) are absolute and ignore the
         // position. An IOException leaves the item unchanged.
         inbuffer.clear();
         inbuffer.limit(2);
         modbusService.readData((short) 0x1891, inbuffer, null);
         
         // any non-zero register value means three-wire connection
         VoltageConnectionMode connectionmode = VoltageConnectionMode.FourWire;
         if (inbuffer.get(0) != 0 || inbuffer.get(1) != 0) {
            connectionmode = VoltageConnectionMode.ThreeWire;
         }
      
         meascircuitConfig.getVoltageConnectionMode().setInitialValue(connectionmode);
      }
   }
   
   public static void saveMeasCircuitConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
      if (config.hasConfigurationItem(IMeasCircuitConfig.class)) {
         IMeasCircuitConfig meascircuitConfig = config.getConfigurationItem(IMeasCircuitConfig.class);
         outbuffer.clear();
         outbuffer.limit(2);
         // Both bytes are zeroed first, so FourWire or a null mode sends 0; for ThreeWire byte 1,
         // the low byte under ByteBuffer's default big-endian order, becomes 1, which the load
         // reads back as ThreeWire.
         outbuffer.putShort(0, (short) 0);
         
         VoltageConnectionMode connmode = meascircuitConfig.getVoltageConnectionMode().getValue();
         if (VoltageConnectionMode.ThreeWire.equals(connmode)) {
            outbuffer.put(1, (byte) (0x01));
         }
         modbusService.sendData((short) 0x1891, outbuffer, null);
      }  
   }
}
