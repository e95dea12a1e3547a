/*
 * Offers one external temperature input (Temp_Extern1) with four sensor types and maps the chosen
 * type to and from a numeric code. The static loadThermoMessConfiguration and
 * saveThermoMessConfiguration read and write this code through ConfigReader at the same 0x1C02/24
 * pair. Both act only when the configuration holds an IThermoMessConfiguration item.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IThermoMessConfiguration;
import de.telranix.pasw.device.configuration.ThermoSensorType;
import de.telranix.pasw.device.configuration.impl.BaseThermoMessConfiguration;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class ThermoMessConfiguration extends BaseThermoMessConfiguration {
  private static final Set<Types> INPUTTYPES = Collections.unmodifiableSet(EnumSet.of(Types.Temp_Extern1));
  private static final Set<ThermoSensorType> MESSTYPES;

  static
  {
    // A LinkedHashSet keeps the insertion order, so the types are listed in code order 0 to 3.
    Set<ThermoSensorType> messtypes = new LinkedHashSet<ThermoSensorType>();
    messtypes.add(ThermoSensorType.PT100);
    messtypes.add(ThermoSensorType.PT1000);
    messtypes.add(ThermoSensorType.KTY83);
    messtypes.add(ThermoSensorType.KTY84);
    MESSTYPES = Collections.unmodifiableSet(messtypes);
  }

  public ThermoMessConfiguration() {
    // The constructor and setDefaults both make PT100 the default; the initial value is left for a
    // load to fill.
    getThermoMessType(Types.Temp_Extern1).setDefaultValue(ThermoSensorType.PT100);
  }

  public void setDefaults() {
    getThermoMessType(Types.Temp_Extern1).setDefaultValue(ThermoSensorType.PT100);
  }

  @Override
  public boolean validate(IConfigurationItem confItem)
  {
    return true;
  }

  @Override
  public Set<Types> getTypes() {
    return INPUTTYPES;
  }

  @Override
  public Set<ThermoSensorType> getMessTypes() {
    return MESSTYPES;
  }

  public static void loadThermoMessConfiguration(IConfiguration config, ConfigReader configreader)
  {
    if (config.hasConfigurationItem(IThermoMessConfiguration.class))
    {
      IThermoMessConfiguration thermoMessConfig = config.getConfigurationItem(IThermoMessConfiguration.class);
      int value = configreader.getShort(0x1C02, 24);
      ThermoSensorType messtype = null;
      // Codes 0 to 3 map to PT100, PT1000, KTY83 and KTY84. Any other code leaves messtype null,
      // and that null becomes the initial value.
      switch (value)
      {
        case 0: messtype = ThermoSensorType.PT100;
          break;
        case 1: messtype = ThermoSensorType.PT1000;
          break;
        case 2: messtype = ThermoSensorType.KTY83;
          break;
        case 3: messtype = ThermoSensorType.KTY84;
          break;
      }
      thermoMessConfig.getThermoMessType(Types.Temp_Extern1).setInitialValue(messtype);
    }
  }

  public static void saveThermoMessConfiguration(IConfiguration config, ConfigReader configreader)
  {
    if (config.hasConfigurationItem(IThermoMessConfiguration.class))
    {
      IThermoMessConfiguration thermoMessConfig = config.getConfigurationItem(IThermoMessConfiguration.class);
      ThermoSensorType messtype = thermoMessConfig.getThermoMessType(Types.Temp_Extern1).getValue();
      // A null or unlisted type matches none of the checks and is written as 0, the PT100 code.
      short value = 0;
      if (ThermoSensorType.PT100.equals(messtype))
        value = 0;
      if (ThermoSensorType.PT1000.equals(messtype))
        value = 1;
      if (ThermoSensorType.KTY83.equals(messtype))
        value = 2;
      if (ThermoSensorType.KTY84.equals(messtype))
        value = 3;
      configreader.putShort(0x1C02, 24, value);
    }
  }
}
