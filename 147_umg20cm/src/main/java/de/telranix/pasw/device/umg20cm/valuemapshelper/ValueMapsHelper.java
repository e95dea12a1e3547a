/*
 * Collects address ranges and value parameters for values without a channel type, all sharing the
 * subtype given at construction. Callers register ranges with addAddressRange first, then call
 * putValue. putValue records a ValueParams and also attaches the value to the first registered
 * range containing its address. Both collections are exposed only as read-only views.
 */
package de.telranix.pasw.device.umg20cm.valuemapshelper;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ValueMapsHelper
{
  private final ValueSubType             m_ValueSubType;
  private final Set<AddressRange<Values>>       m_AddrRangeCnt;
  private final Set<ValueParams>         m_ValueParams;


  public ValueMapsHelper(ValueSubType valueSubType)
  {
    this.m_ValueSubType = valueSubType;
    // LinkedHashSet keeps insertion order, and that order decides which range counts as first when
    // ranges overlap.
    m_AddrRangeCnt= new LinkedHashSet<AddressRange<Values>>(1);
    m_ValueParams = new HashSet<ValueParams>(1);
  }

  public Set<AddressRange<Values>> getAddrRangeCnt()
  {
    return Collections.unmodifiableSet(m_AddrRangeCnt);
  }

  public Set<ValueParams> getValueParams()
  {
    return Collections.unmodifiableSet(m_ValueParams);
  }


  /**
   * Überprüft, ob eine AddressRange bereits existiert<br>
   * Wenn nicht dann wird diese ergänzt
   * @param addrRange
   */
  public void addAddressRange(AddressRange<Values> addrRange)
  {
    boolean rangeFound = false;

    // Ranges are compared with equals, so a range equal to one already registered is ignored, even
    // if it is a different object.
    for(AddressRange<Values> rng : m_AddrRangeCnt)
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
   * Adds the value to the first AddressRange in m_AddrRangeCnt to which modbusaddress belongs.
   * @param modbusaddress
   * @param value
   */
  private void addAddressRangeValueType(int modbusaddress, Values value)
  {
    boolean found= false;

    for(AddressRange<Values> addrRange : m_AddrRangeCnt)
    {
      // Only the first containing range gets the value. For example, with 1000–1091 and 1092–1171
      // registered, address 1092 goes to the second range.
      if(addrRange.containsAddress(modbusaddress))
      { addrRange.addValueType(value);

        found= true;

        break;
      }
    }

    // An address outside every range is only logged. The ValueParams that putValue already added
    // stays in the set.
    if(!found)
    {
      Logger.getLogger(ValueMapsHelper.class.getName()).log(Level.SEVERE, " +++ " + modbusaddress);
    }
  }

  /**
   * Put value and corresponding parameters to AddrRangeContent
   *
   * @param value
   * @param modbusaddress
   * @param valueformat
   */
  public void putValue(Values value, Integer modbusaddress, ValueFormat valueformat)
  {
    // modbusaddress is unboxed here, so a null address throws NullPointerException. The scale
    // factor is always 1.0.
    m_ValueParams.add(new ValueParams(modbusaddress, value, m_ValueSubType, 1.0f, valueformat));

    addAddressRangeValueType(modbusaddress, value);
  }
}
