/*
 * Adds to ValuetypeMapsHelper a multimap from each value to the channel types put for it. The
 * overriding putValue fills the multimap before delegating to the parent, so every stored
 * parameter set also appears there. The subtype is fixed to MEASVALUE, and the three-argument
 * putValue defaults the format to Float.
 */
package de.telranix.pasw.device.umg20cm.valuemapshelper;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Set;

public class ValuetypeMapsHelperExt extends ValuetypeMapsHelper
{
  private final SetMultimap<Values,Types>   m_ValueMap;

  public ValuetypeMapsHelperExt()
  {
    super(ValueSubType.MEASVALUE);

    m_ValueMap = HashMultimap.create();
  }

  public void putValue(Values value, Types type, Integer modbusaddress)
  {
    putValue(value, type, modbusaddress, ValueFormat.Float);

  }

  @Override
  public void putValue (Values value, Types type, Integer modbusaddress, ValueFormat valueformat)
  {

    // The pair is recorded before the parent call. HashMultimap ignores a repeated value–type
    // pair, while the parent keeps a new parameter object for every call.
    putValueMap (value, type);
    super.putValue (value, type, modbusaddress, valueformat);

  }

  private void putValueMap(Values value, Types type)
  {
    m_ValueMap.put(value, type);
  }

  public Set<Values> getValues()
  {
    Set<Values> valuesSet= m_ValueMap.keySet();

    // Returns a read-only view over the live key set, so values put later show through.
    return (valuesSet == null ? Collections.<Values>emptySet() : Collections.unmodifiableSet(valuesSet));
  }

  public Set<Types> getTypes(Values value)
  {
    Set<Types> typesSet= m_ValueMap.get(value);

    // Returns a read-only view over the live set of types for one value, so types put later for
    // that value show through.
    return (typesSet == null ? Collections.<Types>emptySet() : Collections.unmodifiableSet(typesSet));
  }

  /**
   * Liefert eine deep-copy
   */
  public SetMultimap<Values,Types> getValueMap()
  {
    return HashMultimap.create(m_ValueMap);
  }

}
