package de.telranix.pasw.device.genericmodbus.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.genericmodbus.tools.RegisterValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class to create the mapping of {@link RegisterValue} to {@link ValueType}.
 *
 */
public final class AllValuesMapper
{
  private AllValuesMapper()
  {
  }
  

  /**
   * Create the global values. Returns a map containing the registervalues and the {@link ValueType}.
   */
  public static Map<RegisterValue, ValueType> addValues(IDevice device, List<RegisterValue> regVals) throws StorageException
  {
    // Global values are created in one batch before the loop, so the device value service is
    // opened and saved once per call rather than once per register.
    Map<RegisterValue, IUserValue> glblValues = createGlobalValuesMap(regVals, device);
    Map<RegisterValue, ValueType> result = new LinkedHashMap<>(regVals.size());
    ValueType vType = null;
    
    for (RegisterValue regVal : regVals)
    {
      // A global-value register whose user value could not be created maps to null instead of
      // being dropped. The result keeps every input register in input order.
      if(RegisterValue.GLOBAL_VALUE.equals(regVal.getValueType()))
      {
        IUserValue globalValue = glblValues.get(regVal);
        vType = (globalValue == null) ? null : globalValue.getValueType();
      }
      else
      {
        vType = regVal.getValueType();
      }
      
      result.put(regVal,vType);  
    }

    return result;
  }
  
  
  /**
   * Creates list of global values with global valuetype and adds their values to the map
   */
  private static Map<RegisterValue, IUserValue> createGlobalValuesMap(List<RegisterValue> regVals, IDevice device) throws StorageException
  {
    List<RegisterValue> glblValsTemp = new ArrayList<>(regVals.size());
    
    for (RegisterValue regVal : regVals)
    {
      if(RegisterValue.GLOBAL_VALUE.equals(regVal.getValueType()))
      {
        glblValsTemp.add(regVal);
      }
    }
    
    // Without any global-value registers, the device value service is never requested.
    return glblValsTemp.isEmpty() ? Collections.emptyMap() : GlobalValuesMapper.addGlobalValues(device, glblValsTemp);
  }
}
