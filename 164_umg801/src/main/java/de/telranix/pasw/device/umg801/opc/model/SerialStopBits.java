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
 * getMask ORs the codes and getSet tests them as bit patterns. For example getMask(Stb1, Stb2) =
 * 1|2 = 3, and getSet(3) returns None, Stb1 and Stb2, while getSet(1) returns None and Stb1.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=488")
public enum SerialStopBits implements Enumeration
{

  None(0)
  ,
  Stb1(1)
  ,
  Stb2(2)
  ;


  public static final EnumSet<SerialStopBits> NONE = EnumSet.noneOf(SerialStopBits.class);
  public static final EnumSet<SerialStopBits> ALL = EnumSet.allOf(SerialStopBits.class); 

  private final int value;

  SerialStopBits(final int value)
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
  private static final Map<Integer, SerialStopBits> map = new HashMap<>();
  static {
    for (SerialStopBits i : values()) {
      map.put(i.value, i);
    }
  }

  /**
   * <p>valueOf.</p>
   *
   * @param value a int.
   * @return a {@link de.telranix.pasw.device.umg801.opc.model.SerialStopBits} object.
   */
  public static SerialStopBits valueOf(int value)
  {
    // Returns null for any code other than 0, 1 or 2.
    return map.get(value);
  }

  /**
   * <p>valueOf.</p>
   *
   * @param value a {@link java.lang.Integer} object.
   * @return a {@link de.telranix.pasw.device.umg801.opc.model.SerialStopBits} object.
   */
  public static SerialStopBits valueOf(Integer value)
  {
    return value == null ? null : SerialStopBits.valueOf(value.intValue());
  }

  /**
   * <p>valueOf.</p>
   *
   * @param value a {@link org.opcfoundation.ua.builtintypes.UnsignedInteger} object.
   * @return a {@link de.telranix.pasw.device.umg801.opc.model.SerialStopBits} object.
   */
  public static SerialStopBits valueOf(final UnsignedInteger value)
  {
    // A null argument gives null; otherwise the value goes through intValue().
    return value == null ? null : SerialStopBits.valueOf(value.intValue());
  }

  /**
   * <p>valueOf.</p>
   *
   * @param value an array of int values.
   * @return an array of {@link de.telranix.pasw.device.umg801.opc.model.SerialStopBits} objects.
   */
  public static SerialStopBits[] valueOf(final int[] value)
  {
    // The result has the same length as the input, and unknown codes become null entries. A null
    // array throws NullPointerException.
    final SerialStopBits[] result = new SerialStopBits[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = SerialStopBits.valueOf(value[i]);
    }
    return result;
  }

  /**
   * <p>valueOf.</p>
   *
   * @param value an array of {@link java.lang.Integer} objects.
   * @return an array of {@link de.telranix.pasw.device.umg801.opc.model.SerialStopBits} objects.
   */
  public static SerialStopBits[] valueOf(final Integer[] value)
  {
    final SerialStopBits[] result = new SerialStopBits[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = SerialStopBits.valueOf(value[i]);
    }
    return result;
  }

  /**
   * <p>valueOf.</p>
   *
   * @param value an array of {@link org.opcfoundation.ua.builtintypes.UnsignedInteger} objects.
   * @return an array of {@link de.telranix.pasw.device.umg801.opc.model.SerialStopBits} objects.
   */
  public static SerialStopBits[] valueOf(final UnsignedInteger[] value)
  {
    final SerialStopBits[] result = new SerialStopBits[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = SerialStopBits.valueOf(value[i]);
    }
    return result;
  }

  /**
   * <p>getMask.</p>
   *
   * @param list the {@link de.telranix.pasw.device.umg801.opc.model.SerialStopBits} values to combine.
   * @return a {@link org.opcfoundation.ua.builtintypes.UnsignedInteger} mask.
   */
  public static UnsignedInteger getMask(SerialStopBits... list)
  {
    // An empty list gives 0. None adds nothing to the mask because its code is 0.
    int result = 0;
    for (SerialStopBits c : list) {
      result = result | c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }
    /**
   * <p>getMask.</p>
   *
   * @param list the {@link de.telranix.pasw.device.umg801.opc.model.SerialStopBits} values to combine.
   * @return a {@link org.opcfoundation.ua.builtintypes.UnsignedInteger} mask.
   */
  public static UnsignedInteger getMask(Collection<SerialStopBits> list)
  {
    int result = 0;
    for (SerialStopBits c : list) {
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
  public static EnumSet<SerialStopBits> getSet(final UnsignedInteger mask)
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
  public static EnumSet<SerialStopBits> getSet(int mask)
  {
    final List<SerialStopBits> res = new ArrayList<>();
    for (SerialStopBits l : SerialStopBits.values()) {
      // None (code 0) passes this test for every mask. The list is therefore never empty, and
      // EnumSet.copyOf never gets an empty collection.
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

}
