/*
 * Describes the measurement circuit options of this device family: voltage can be configured as
 * four-wire or three-wire, and no current configuration is offered.
 */
package de.telranix.pasw.device.shared_503_505.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseMeasCircuitConfig;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public class MeasCircuitConfig_503_505 extends BaseMeasCircuitConfig
{
   private static final Set<IMeasCircuitConfig.VoltageConnectionMode> VOLTAGE_MODES;
   
   static
   {
      // A TreeSet orders the modes by their enum declaration order, and the unmodifiable wrapper
      // stops callers from changing the shared static set.
      Set<IMeasCircuitConfig.VoltageConnectionMode> connectionmodes = new TreeSet<IMeasCircuitConfig.VoltageConnectionMode>();
      connectionmodes.add(IMeasCircuitConfig.VoltageConnectionMode.FourWire);
      connectionmodes.add(IMeasCircuitConfig.VoltageConnectionMode.ThreeWire);
      VOLTAGE_MODES = Collections.unmodifiableSet(connectionmodes);
   }
   
   @Override
   public boolean hasVoltageConfig()
   {
      return true;
   }

   @Override
   public boolean hasCurrentConfig()
   {
      return false;
   }

   @Override
   public Set<VoltageConnectionMode> getVoltageConnectionModes()
   {
      return VOLTAGE_MODES;
   }

   @Override
   public Set<CurrentConnectionMode> getCurrentConnectionModes()
   {
      // Matches hasCurrentConfig returning false.
      return Collections.emptySet();
   }
   
   
}
