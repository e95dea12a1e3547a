/*
 * Reports which value kinds a virtual device offers and, for each kind, the set of types, taken
 * from the value types of ProgramService's current description. getTypes and getValues both
 * rebuild the map first, so their results follow code changes at once; with no description both
 * answer empty.
 */
package de.telranix.pasw.extdevice.virtual.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.virtual.VirtualDeviceDescription;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The service for the values of a virtual device.
 *
 */
public class ValuesService extends BaseService implements IValuesService {

  private Map<Values, Set<Types>> m_ValueTypeMap = null;

  public ValuesService(IDevice device) {
    super(device);
  }

  @Override
  public Set<Types> getTypes(Values value) {
    this.fillMap();
    Set<Types> types = m_ValueTypeMap.get(value);
    // A value that is not offered gets an empty set rather than null.
    return types == null ? Collections.<Types>emptySet() : types;
  }

  @Override
  public Set<Values> getValues() {
    this.fillMap();
    // This is the key view of the map just built; a later call puts a new map in place, so this
    // view does not change afterwards.
    return m_ValueTypeMap.keySet();
  }

  /**
   * Fill the lookup map.
   */
  private void fillMap() {
    m_ValueTypeMap = new HashMap<Values, Set<Types>>();
    final ProgramService prgService = getDevice().getService(ProgramService.class);
    final VirtualDeviceDescription devDesc = prgService.getDeviceDescription();
    if (devDesc != null) {
      final Set<ValueType> valuesTypes = devDesc.getValueTypes();
      for (ValueType vType : valuesTypes) {
        // Types sharing one Values are grouped; for example, two types of the same value give one
        // key with two entries.
        Set<Types> types = m_ValueTypeMap.get(vType.getValue());
        if (types == null) {
          types = new HashSet<Types>();
          m_ValueTypeMap.put(vType.getValue(), types);
        }
        types.add(vType.getType());
      }
    }
  }

}
