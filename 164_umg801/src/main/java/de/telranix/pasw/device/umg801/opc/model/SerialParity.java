package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.prosysopc.ua.stack.builtintypes.Enumeration;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

/**
 * getMask ORs the codes and getSet tests them as bit patterns. For example getMask(Even, Odd) =
 * 1|2 = 3, and getSet(3) returns None, Even and Odd, while getSet(2) returns None and Odd.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=487")
public enum SerialParity implements Enumeration
{

  None(0)
  ,
  Even(1)
  ,
  Odd(2)
  ;


  public static final EnumSet<SerialParity> NONE = EnumSet.noneOf(SerialParity.class);
  public static final EnumSet<SerialParity> ALL = EnumSet.allOf(SerialParity.class); 

  private final int value;

  SerialParity(final int value)
  {
    this.value = value;
  }

  /**
   * <p>getValue.</p>
   *
   * @return a int.
   */
  public int getValue()
  {
    return value;
  }

  /**
   * Filled once during class initialisation and keyed by code.
   */
  private static final Map<Integer, SerialParity> map = new HashMap<>();
  static {
    for (SerialParity i : values()) {
      map.put(i.value, i);
    }
  }

  /**
   * <p>valueOf.</p>
   *
   * @param value a int.
   * @return a {@link de.telranix.pasw.device.umg801.opc.model.SerialParity} object.
   */
  public static SerialParity valueOf(int value)
  {
    // Returns null for any code other than 0, 1 or 2.
    return map.get(value);
  }

  /**
   * <p>valueOf.</p>
   *
   * @param value a {@link java.lang.Integer} object.
   * @return a {@link de.telranix.pasw.device.umg801.opc.model.SerialParity} object.
   */
  public static SerialParity valueOf(Integer value)
  {
    return value == null ? null : SerialParity.valueOf(value.intValue());
  }

  /**
   * <p>valueOf.</p>
   *
   * @param value a {@link org.opcfoundation.ua.builtintypes.UnsignedInteger} object.
   * @return a {@link de.telranix.pasw.device.umg801.opc.model.SerialParity} object.
   */
  public static SerialParity valueOf(final UnsignedInteger value)
  {
    // A null argument gives null; otherwise the value goes through intValue().
    return value == null ? null : SerialParity.valueOf(value.intValue());
  }

  /**
   * <p>valueOf.</p>
   *
   * @param value an array of int values.
   * @return an array of {@link de.telranix.pasw.device.umg801.opc.model.SerialParity} objects.
   */
  public static SerialParity[] valueOf(final int[] value)
  {
    // The result has the same length as the input, and unknown codes become null entries. A null
    // array throws NullPointerException.
    final SerialParity[] result = new SerialParity[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = SerialParity.valueOf(value[i]);
    }
    return result;
  }

  /**
   * <p>valueOf.</p>
   *
   * @param value an array of {@link java.lang.Integer} objects.
   * @return an array of {@link de.telranix.pasw.device.umg801.opc.model.SerialParity} objects.
   */
  public static SerialParity[] valueOf(final Integer[] value)
  {
    final SerialParity[] result = new SerialParity[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = SerialParity.valueOf(value[i]);
    }
    return result;
  }

  /**
   * <p>valueOf.</p>
   *
   * @param value an array of {@link org.opcfoundation.ua.builtintypes.UnsignedInteger} objects.
   * @return an array of {@link de.telranix.pasw.device.umg801.opc.model.SerialParity} objects.
   */
  public static SerialParity[] valueOf(final UnsignedInteger[] value)
  {
    final SerialParity[] result = new SerialParity[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = SerialParity.valueOf(value[i]);
    }
    return result;
  }

  /**
   * <p>getMask.</p>
   *
   * @param list the {@link de.telranix.pasw.device.umg801.opc.model.SerialParity} values to combine.
   * @return a {@link org.opcfoundation.ua.builtintypes.UnsignedInteger} mask.
   */
  public static UnsignedInteger getMask(SerialParity... list)
  {
    // An empty list gives 0. None adds nothing to the mask because its code is 0.
    int result = 0;
    for (SerialParity c : list) {
      result = result | c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }
    /**
   * <p>getMask.</p>
   *
   * @param list the {@link de.telranix.pasw.device.umg801.opc.model.SerialParity} values to combine.
   * @return a {@link org.opcfoundation.ua.builtintypes.UnsignedInteger} mask.
   */
  public static UnsignedInteger getMask(Collection<SerialParity> list)
  {
    int result = 0;
    for (SerialParity c : list) {
      result = result | c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * <p>getSet.</p>
   *
   * @param mask a {@link org.opcfoundation.ua.builtintypes.UnsignedInteger} object.
   * @return a {@link java.util.EnumSet} object.
   */
  public static EnumSet<SerialParity> getSet(final UnsignedInteger mask)
  {
    // A null mask throws NullPointerException.
    return getSet(mask.intValue());
  }

  /**
   * <p>getSet.</p>
   *
   * @param mask a int.
   * @return a {@link java.util.EnumSet} object.
   */
  public static EnumSet<SerialParity> getSet(int mask)
  {
    final List<SerialParity> res = new ArrayList<>();
    for (SerialParity l : SerialParity.values()) {
      // None (code 0) passes this test for every mask. The list is therefore never empty, and
      // EnumSet.copyOf never gets an empty collection.
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

}
