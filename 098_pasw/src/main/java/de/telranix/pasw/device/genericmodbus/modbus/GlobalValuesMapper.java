/*
 * Resolves the named global user value for each given register value through the device's value
 * service, and returns the register-to-user-value pairs in the input order. When no global value
 * with the register's name exists, one is added with that name and the register's unit; when one
 * exists, only its unit is overwritten. All changes are saved once after the loop, and the service
 * is closed whether or not any step throws.
 */
package de.telranix.pasw.device.genericmodbus.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.genericmodbus.tools.RegisterValue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class to create the global values.
 *
 */
public final class GlobalValuesMapper
{
  private GlobalValuesMapper()
  {
  }

  /**
   * Create the global values. Returns a map containing the registervalues and the uservalues.
   */
  public static Map<RegisterValue, IUserValue> addGlobalValues(IDevice device, List<RegisterValue> regVals) throws StorageException
  {
    Map<RegisterValue, IUserValue> result = new LinkedHashMap<>(regVals.size());
    IDeviceValueService usrValService = device.getService(IDeviceValueService.class);

    IUserValue userVal = null;
    IUserValue userValTemp = null;
    String globalValuesUnit = null;
    String globalValuesName = null;

    try
    {
      for (RegisterValue regVal : regVals)
      {
        globalValuesName = regVal.getGlobalValuesName();
        globalValuesUnit = regVal.getGlobalValuesUnit();
        userValTemp = usrValService.getGlobalValue(globalValuesName);

        if (userValTemp == null)
        {
          // The name is passed as both the first and second argument; a null result leaves this
          // register out of the map.
          userVal = usrValService.addGlobalValue(globalValuesName, globalValuesName, globalValuesUnit);
        }
        else
        {
          userVal = userValTemp;
          userVal.setUnit(globalValuesUnit);
        }

        if (userVal != null)
        {
          result.put(regVal,userVal);
        }
      }
      // Saving runs only after every register was handled, so an exception in the loop skips it.
      usrValService.saveUserValues();
    }
    finally
    {
      usrValService.closeService();
    }

    return result;
  }

}
