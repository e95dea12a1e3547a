package de.telranix.pasw.device.restclient.restconn.valueent;

import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.server.wars.entities.ValueTypeEnt;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Conversion between value types and value type entities
 */
public final class ValueTools {

  private ValueTools() {
  }

  /**
   * Initialize ValueType from ValueTypeEnt.<BR>
   * User defined and global value types are stored in the value service
   *
   * @param usrValService user value service
   * @param valTypeEnt    value type entity to decode
   * @return value type
   * @throws IllegalArgumentException on illegal value types
   */
  public static ValueType decodeValueType(IDeviceValueService usrValService, ValueTypeEnt valTypeEnt)
          throws IllegalArgumentException {
    Values value = valTypeEnt.getValue();
    Types type = valTypeEnt.getType();

    ValueType vType;

    // For user-defined and global values, the result is the type of the registered entry, and the
    // entity's type field is not used.
    if (Values.UserDefined.equals(value)) {
      IUserValue userVal = addUserDefValue(usrValService, valTypeEnt.getValueName(), valTypeEnt.getUnit());
      vType = userVal.getValueType();
    } else if (Values.GlobalValue.equals(value)) {
      IUserValue userVal = addGlobalValue(usrValService, valTypeEnt.getValueName(), valTypeEnt.getUnit());
      vType = userVal.getValueType();
    } else {
      // Only this branch combines the entity's value with its type.
      vType = ValueType.valueOf(value, type);
    }

    return vType;
  }

  /**
   * Values.UserDefined and Values.GlobalValue types are registered in value service
   *
   * @param usrValService user value service
   * @param valType       value type to encode
   * @return value type entity
   * @throws IllegalArgumentException on illegal values
   */
  public static ValueTypeEnt encodeValueType(IDeviceValueService usrValService, ValueType valType)
          throws IllegalArgumentException {
    Values value = valType.getValue();

    ValueTypeEnt vType;

    // Encoding registers user-defined and global values too, so it may create or update service
    // entries.
    if (Values.UserDefined.equals(value)) {
      IUserValue userVal = addUserDefValue(usrValService, valType.getValueName(), valType.getUnit());
      vType = ValueTypeEnt.of(userVal.getValueType());
    } else if (Values.GlobalValue.equals(value)) {
      IUserValue userVal = addGlobalValue(usrValService, valType.getValueName(), valType.getUnit());
      vType = ValueTypeEnt.of(userVal.getValueType());
    } else {
      vType = ValueTypeEnt.of(valType);
    }

    return vType;
  }

  /**
   * Finds the entry by name. An existing entry is kept, but its unit is overwritten, so the last
   * caller's unit wins. A missing entry is created with the name passed as both of the first two
   * arguments.
   */
  private static IUserValue addUserDefValue(IDeviceValueService usrValService, String valueName, String valueUnit) {
    IUserValue userValTemp = usrValService.getUserValue(valueName);
    IUserValue userValue;
    if (userValTemp == null) {
      //add user value
      userValue = usrValService.addUserValue(valueName, valueName, valueUnit);
    } else {
      userValue = userValTemp;
      userValue.setUnit(valueUnit);
    }
    return userValue;
  }

  /**
   * Same rules as addUserDefValue, applied to the service's global values.
   */
  private static IUserValue addGlobalValue(IDeviceValueService usrValService, String valueName, String valueUnit) {
    IUserValue userValTemp = usrValService.getGlobalValue(valueName);
    IUserValue userValue;
    if (userValTemp == null) {
      //add global value
      userValue = usrValService.addGlobalValue(valueName, valueName, valueUnit);
    } else {
      userValue = userValTemp;
      userValue.setUnit(valueUnit);
    }
    return userValue;
  }
}
