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
 * getMask ORs the codes and getSet tests them as bit patterns. For example getMask(DC, ACDC) = 1|2
 * = 3, and getSet(3) returns AC, DC, ACDC and DC_4To20mA.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1014")
public enum RcmMode implements Enumeration
{

  AC(0)
  ,
  DC(1)
  ,
  ACDC(2)
  ,
  DC_4To20mA(3)
  ;


  public static final EnumSet<RcmMode> NONE = EnumSet.noneOf(RcmMode.class);
  public static final EnumSet<RcmMode> ALL = EnumSet.allOf(RcmMode.class); 

  private final int value;

  RcmMode(final int value)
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
  private static final Map<Integer, RcmMode> map = new HashMap<>();
  static {
    for (RcmMode i : values()) {
      map.put(i.value, i);
    }
  }

  /**
   * <p>valueOf.</p>
   *
   * @param value a int.
   * @return a {@link de.telranix.pasw.device.umg801.opc.model.RcmMode} object.
   */
  public static RcmMode valueOf(int value)
  {
    // Returns null for any code other than 0 to 3.
    return map.get(value);
  }

  /**
   * <p>valueOf.</p>
   *
   * @param value a {@link java.lang.Integer} object.
   * @return a {@link de.telranix.pasw.device.umg801.opc.model.RcmMode} object.
   */
  public static RcmMode valueOf(Integer value)
  {
    return value == null ? null : RcmMode.valueOf(value.intValue());
  }

  /**
   * <p>valueOf.</p>
   *
   * @param value a {@link org.opcfoundation.ua.builtintypes.UnsignedInteger} object.
   * @return a {@link de.telranix.pasw.device.umg801.opc.model.RcmMode} object.
   */
  public static RcmMode valueOf(final UnsignedInteger value)
  {
    // A null argument gives null; otherwise the value goes through intValue().
    return value == null ? null : RcmMode.valueOf(value.intValue());
  }

  /**
   * <p>valueOf.</p>
   *
   * @param value an array of int values.
   * @return an array of {@link de.telranix.pasw.device.umg801.opc.model.RcmMode} objects.
   */
  public static RcmMode[] valueOf(final int[] value)
  {
    // The result has the same length as the input, and unknown codes become null entries. A null
    // array throws NullPointerException.
    final RcmMode[] result = new RcmMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = RcmMode.valueOf(value[i]);
    }
    return result;
  }

  /**
   * <p>valueOf.</p>
   *
   * @param value an array of {@link java.lang.Integer} objects.
   * @return an array of {@link de.telranix.pasw.device.umg801.opc.model.RcmMode} objects.
   */
  public static RcmMode[] valueOf(final Integer[] value)
  {
    final RcmMode[] result = new RcmMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = RcmMode.valueOf(value[i]);
    }
    return result;
  }

  /**
   * <p>valueOf.</p>
   *
   * @param value an array of {@link org.opcfoundation.ua.builtintypes.UnsignedInteger} objects.
   * @return an array of {@link de.telranix.pasw.device.umg801.opc.model.RcmMode} objects.
   */
  public static RcmMode[] valueOf(final UnsignedInteger[] value)
  {
    final RcmMode[] result = new RcmMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = RcmMode.valueOf(value[i]);
    }
    return result;
  }

  /**
   * <p>getMask.</p>
   *
   * @param list the {@link de.telranix.pasw.device.umg801.opc.model.RcmMode} values to combine.
   * @return a {@link org.opcfoundation.ua.builtintypes.UnsignedInteger} mask.
   */
  public static UnsignedInteger getMask(RcmMode... list)
  {
    // An empty list gives 0. AC adds nothing to the mask because its code is 0.
    int result = 0;
    for (RcmMode c : list) {
      result = result | c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }
    /**
   * <p>getMask.</p>
   *
   * @param list the {@link de.telranix.pasw.device.umg801.opc.model.RcmMode} values to combine.
   * @return a {@link org.opcfoundation.ua.builtintypes.UnsignedInteger} mask.
   */
  public static UnsignedInteger getMask(Collection<RcmMode> list)
  {
    int result = 0;
    for (RcmMode c : list) {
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
  public static EnumSet<RcmMode> getSet(final UnsignedInteger mask)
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
  public static EnumSet<RcmMode> getSet(int mask)
  {
    final List<RcmMode> res = new ArrayList<>();
    for (RcmMode l : RcmMode.values()) {
      // AC (code 0) passes this test for every mask. The list is therefore never empty, and
      // EnumSet.copyOf never gets an empty collection.
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

}
