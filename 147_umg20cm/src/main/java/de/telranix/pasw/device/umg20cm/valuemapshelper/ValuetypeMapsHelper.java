/*
 * Follows the same flow as ValueMapsHelper, but keyed by value plus channel type. putValue builds
 * a ValueType from the pair, stores a ValueTypeParams, and attaches the ValueType to the first
 * registered range containing the address. Ranges must be added before the values that fall in
 * them; otherwise those values are only logged.
 */
package de.telranix.pasw.device.umg20cm.valuemapshelper;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueTypeParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ValuetypeMapsHelper
{
  private final ValueSubType             m_ValueSubType;
  private final Set<AddressRange<ValueType>>       m_AddrRangeCnt;
  private final Set<ValueTypeParams>     m_ValueParams;


  public ValuetypeMapsHelper(ValueSubType valueSubType)
  {
    this.m_ValueSubType = valueSubType;
    // Insertion order decides which range is first when more than one contains an address.
    m_AddrRangeCnt= new LinkedHashSet<AddressRange<ValueType>>(1);
    m_ValueParams = new HashSet<ValueTypeParams>(1);
  }

  public Set<AddressRange<ValueType>> getAddrRangeCnt()
  {
    return Collections.unmodifiableSet(m_AddrRangeCnt);
  }

  public Set<ValueTypeParams> getValueTypeParams()
  {
    return Collections.unmodifiableSet(m_ValueParams);
  }


  /**
   * Überprüft, ob eine AddressRange bereits existiert<br>
   * Wenn nicht dann wird diese ergänzt
   * @param addrRange
   */
  public void addAddressRange(AddressRange<ValueType> addrRange)
  {
    boolean rangeFound = false;

    // Duplicates are detected by equals, not by identity.
    for(AddressRange<ValueType> rng : m_AddrRangeCnt)
    {
      if(rng.equals(addrRange))
      {
        rangeFound = true;

        break;
      }
    }

    if(!rangeFound)
    {
      m_AddrRangeCnt.add(addrRange);
    }
  }

  /**
   * Adds the value type to the first AddressRange in m_AddrRangeCnt to which modbusaddress belongs.
   * @param modbusaddress
   * @param vtype
   */
  private void addAddressRangeValueType(int modbusaddress, ValueType vtype)
  {
    boolean found= false;

    for(AddressRange<ValueType> addrRange : m_AddrRangeCnt)
    {
      // The first match wins. For example, Powerfactor of inputnr 0 at 1172 skips 1092–1171 and
      // goes to 1172–1211.
      if(addrRange.containsAddress(modbusaddress))
      { addrRange.addValueType(vtype);

        found= true;

        break;
      }
    }

    // No exception is thrown; the ValueTypeParams already added stays in the set.
    if(!found)
    {
      Logger.getLogger(ValuetypeMapsHelper.class.getName()).log(Level.SEVERE, " +++ " + modbusaddress);
    }
  }

  /**
   * Put value and corresponding parameters to AddrRangeContent
   *
   * @param value
   * @param type
   * @param modbusaddress
   * @param valueformat
   */
  public void putValue(Values value, Types type, Integer modbusaddress, ValueFormat valueformat)
  {
    // The ValueType is built once here, so the range gets the same key that getValueType later
    // rebuilds from the stored pair.
    ValueType vtype = ValueType.valueOf(value, type);

    // ValueTypeParams has no equals, so putting the same value, type and address twice stores two
    // entries.
    m_ValueParams.add(new ValueTypeParams(modbusaddress, value, type, m_ValueSubType, 1.0f, valueformat));

    addAddressRangeValueType(modbusaddress, vtype);
  }
}
