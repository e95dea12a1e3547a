/*
 * Builds the register layout of measured values for one device type. The constructor first
 * registers address ranges in a ValuetypeMapsHelperExt, then puts one address per value and
 * channel. It then copies the helper's results into four final fields: lookups by ValueType and by
 * Modbus address, a value-to-types multimap, and the filled address ranges. All later methods only
 * read these fields.
 */
package de.telranix.pasw.device.umg20cm.valuemapsbase;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueTypeParams;
import de.telranix.pasw.device.umg20cm.valuemapshelper.ValuetypeMapsHelperExt;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseValueMapUMG20CM
{
  private final Map<ValueType,ValueTypeParams>     m_VType2ValueParams;
  private final Map<Integer,ValueTypeParams>       m_Addr2ValueParams;
  private final SetMultimap<Values,Types>          m_ValueMap;
  private final Set<AddressRange<ValueType>>       m_AddrRangeContent;


  /**
   * Ranges must be registered before any putValue, because each value is attached to the first
   * registered range that contains its address. A value whose address lies in no range is only
   * logged as SEVERE; it is still mapped.
   */
  protected BaseValueMapUMG20CM(IDeviceType deviceType)
  {
    ValuetypeMapsHelperExt maps = new ValuetypeMapsHelperExt();

    maps.addAddressRange(new AddressRange<ValueType>(1000, 1091));
    maps.addAddressRange(new AddressRange<ValueType>(1092, 1171));
    maps.addAddressRange(new AddressRange<ValueType>(1172, 1211));
    maps.addAddressRange(new AddressRange<ValueType>(1212, 1251));

    maps.addAddressRange(new AddressRange<ValueType>(1272, 1313));
    maps.addAddressRange(new AddressRange<ValueType>(1314, 1393));

    maps.addAddressRange(new AddressRange<ValueType>(2400, 2427));

    List<Types> typesVoltInputs = deviceType.getVoltageInputs();
    Types[] typesVoltInputsArray = typesVoltInputs.toArray(new Types[typesVoltInputs.size()]);
    // Channels are two registers apart, so the second voltage input (inputnr 1) maps U_Effective
    // to 1000 + 1*2 = 1002.
    for(int inputnr=0; inputnr<typesVoltInputsArray.length; inputnr++)
    {
      Types type= typesVoltInputsArray[inputnr];

      maps.putValue(Values.U_Effective, type, 1000 + inputnr*2);
    }

    List<Types> typesCurrInputs = deviceType.getCurrentInputs();
    // Each current input gets nine values at fixed bases, using the same two-register step. For
    // example, inputnr 2 gives I_Effective at 1016, PowerActive at 1056 and CosPhi at 1318.
    for(int inputnr=0; inputnr<typesCurrInputs.size(); inputnr++)
    {
      Types type= typesCurrInputs.get(inputnr);

      maps.putValue(Values.I_Effective, type, 1012 + inputnr*2);

      maps.putValue(Values.PowerActive, type, 1052 + inputnr*2);
      maps.putValue(Values.PowerReactive, type, 1092 + inputnr*2);
      maps.putValue(Values.PowerApparent, type, 1132 + inputnr*2);
      maps.putValue(Values.Powerfactor, type, 1172 + inputnr*2);
      maps.putValue(Values.ActiveEnergy, type, 1212 + inputnr*2);

      maps.putValue(Values.I_Fund, type, 1274 + inputnr*2);
      maps.putValue(Values.CosPhi, type, 1314 + inputnr*2);
      maps.putValue(Values.PhaseAngle, type, 1354 + inputnr*2);
    }

    // Frequency has one address for the Main type only. 1272 falls in the 1272–1313 range, just
    // below the first I_Fund address, 1274.
    maps.putValue(Values.Frequency, Types.Main, 1272, ValueFormat.Float);

    List<Types> typesSumInputs = deviceType.getSumChannels();
    // Sum channels fill the 2400–2427 range. For example, inputnr 1 gives PowerActive at 2402 and
    // ActiveEnergy at 2416.
    for(int inputnr=0; inputnr<typesSumInputs.size(); inputnr++)
    {
      Types type= typesSumInputs.get(inputnr);

      maps.putValue(Values.PowerActive, type, 2400 + inputnr*2);
      maps.putValue(Values.ActiveEnergy, type, 2414 + inputnr*2);
    }

    Set<ValueTypeParams> valueparamsset = maps.getValueTypeParams();
    int mapsize = valueparamsset.size();

    Map<ValueType,ValueTypeParams> vtype2valueparams= new HashMap<ValueType,ValueTypeParams>(mapsize);
    Map<Integer,ValueTypeParams> addr2valueparams= new HashMap<Integer,ValueTypeParams>(mapsize);

    // ValueTypeParams defines no equals, so the set can hold two entries with the same ValueType
    // or the same address. If that happens, the entry iterated last, in unspecified HashSet order,
    // wins in the maps below.
    for(ValueTypeParams valueparams : valueparamsset)
    {
      vtype2valueparams.put(valueparams.getValueType(), valueparams);
      addr2valueparams.put(valueparams.getModbusAddress(), valueparams);
    }

    m_VType2ValueParams = Collections.unmodifiableMap(vtype2valueparams);
    m_Addr2ValueParams  = Collections.unmodifiableMap(addr2valueparams);
    // Copied into a new HashMultimap, so this field and the helper's multimap do not share an
    // entry container.
    m_ValueMap          = HashMultimap.create(maps.getValueMap());

    m_AddrRangeContent  = Collections.unmodifiableSet(maps.getAddrRangeCnt());

  }

  /**
   * Liefert eine deep-copy
   * @return Values + Types
   */
  public SetMultimap<Values,Types> getValueMap()
  {
    return HashMultimap.create(m_ValueMap);
  }

  public boolean containsValueType(ValueType vType)
  {
    // Both parts must match: the value must be mapped, and the given type must be among the types
    // recorded for that value in the constructor.
    Set<Types> myset= m_ValueMap.get(vType.getValue());

    return ((myset != null) && myset.contains(vType.getType()));
  }

  public ValueTypeParams getValueParams(ValueType vType)
  {
    // Returns null for a ValueType that was never put.
    return m_VType2ValueParams.get(vType);
  }

  public ValueTypeParams findValueParams(int valueid)
  {
    // The key is the Modbus address, so valueid must be a register address such as 1002, not a
    // position index.
    return m_Addr2ValueParams.get(valueid);
  }

  public Integer findModbusAddress(ValueType valuetype)
  {
    ValueTypeParams valueparams= m_VType2ValueParams.get(valuetype);

    // Returns null when the type is unmapped; otherwise returns the int address, boxed.
    return (valueparams == null ? null : valueparams.getModbusAddress());
  }

  public Set<AddressRange<ValueType>> getAddressRangeContents()
  {
    // Wraps the already unmodifiable set again. The AddressRange objects inside are the same
    // instances the helper filled.
    return Collections.unmodifiableSet(m_AddrRangeContent);
  }
}
