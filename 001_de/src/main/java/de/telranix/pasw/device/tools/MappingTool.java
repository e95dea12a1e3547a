package de.telranix.pasw.device.tools;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.services.IInputMapperService;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import org.openide.util.Exceptions;

/**
 * Translates device inputs and value types into the display names set by the device's
 * IInputMapperService.
 */
public final class MappingTool {

  /**
   * Only the inputs listed here have a type; doMapping(IDevice, Input) returns null for any other
   * input.
   */
  private static final Map<Input, Types> INPUT2TYPES;

  static {
    Map<Input, Types> map = new EnumMap<>(Input.class);
    map.put(Input.L1, Types.L1);
    map.put(Input.L2, Types.L2);
    map.put(Input.L3, Types.L3);
    map.put(Input.L4, Types.L4);
    map.put(Input.L5, Types.L5);
    map.put(Input.L6, Types.L6);
    map.put(Input.Main, Types.Main);
    map.put(Input.Aux, Types.Aux);
    map.put(Input.Overall, Types.Overall);
    INPUT2TYPES = Collections.unmodifiableMap(map);
  }


  private MappingTool() {
  }

  /**
   * Returns null for GlobalValue and UserDefined value types; every other value type is mapped by
   * its type.
   */
  public static String doMapping(IDevice device, ValueType vType) {
    String result = null;
    if (!Values.GlobalValue.equals(vType.getValue())
        && !Values.UserDefined.equals(vType.getValue())) {
      result = doMapping(device, vType.getType());
    }
    return result;
  }

  /**
   * Returns null if device is null or has no IInputMapperService in its lookup. It also returns
   * null if getMapping throws IllegalArgumentException, which is logged. A null or empty mapping
   * falls back to the type's short translation.
   */
  public static String doMapping(IDevice device, Types type) {
    String result = null;
    if (device != null) {
      IInputMapperService service = device.getLookup().lookup(IInputMapperService.class);
      String name = "";
      if (service != null) {
        try {
          name = service.getMapping(type);
          if (name == null || name.isEmpty()) {
            result = type.getTranslationShort();
          } else {
            result = name;
          }
        } catch (IllegalArgumentException ex) {
          Exceptions.printStackTrace(ex);
        }
      }
    }
    return result;
  }
  
  /**
   * Same rules as the Types overload, after looking the input up in INPUT2TYPES.
   */
  public static String doMapping(IDevice device, Input input) {
    String result = null;
    if (device != null) {
      IInputMapperService service = device.getLookup().lookup(IInputMapperService.class);
      String name = "";
      Types type = INPUT2TYPES.get(input);
      if (type != null && service != null) {
        try {
          name = service.getMapping(type);
          if (name == null || name.isEmpty()) {
            result = type.getTranslationShort();
          } else {
            result = name;
          }
        } catch (IllegalArgumentException ex) {
          Exceptions.printStackTrace(ex);
        }
      } 
    }
    return result;
  }

  /**
   * Holt sich den Inputmapperservice des Geräts, ermittelt dort das Mapping vom
   * ValueType und hängt es an den ValueName an. Wenn es kein Mapping gibt, wird die
   * Kurzübersetzung des Typs angehängt.
   *
   * @param device
   * @param vt
   * @return A value name with it's input mapping
   */
  public static String doWholeValueTypeMapping(IDevice device, ValueType vt) {
    String mappedName = doMapping(device, vt);
    // doMapping returns null for GlobalValue and UserDefined values and when no service exists, so
    // the short translation of the type is used instead.
    if (mappedName == null || mappedName.isEmpty()) {
      mappedName = vt.getType().getTranslationShort();
    }
    return String.format("%s %s", vt.getValueName(), mappedName);
  }
    
  /**
   * Maps an input (L1..L6, Main, Aux, Overall) to its type.
   * 
   * @param input input to map
   * @return Type from input, Overall if the input has no mapping
   */
  public static Types get(Input input) {
    Types type = INPUT2TYPES.get(input);
    return (type != null) ? type : Types.Overall;
  }

}
