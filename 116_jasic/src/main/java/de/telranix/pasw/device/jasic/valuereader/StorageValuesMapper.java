package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.jasic.s0InMapping.ValuesMapperService;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Dieser Mapper bildet Werte auf andere zugehörige Werte ab.
 *
 */
public class StorageValuesMapper {

  /**
   * Null until the first mappable lookup. Stays null while no service is found, so every such
   * lookup retries loading.
   */
  private Map<ValueType, MappedValueParams> m_ValueMapping = null;
  private Set<Values> m_MappableValues;
  private final IDevice m_Device;

  public StorageValuesMapper(IDevice device) {
    m_Device = device;
    m_MappableValues = ValuesMapperService.getMappableValues();
  }

  /**
   * Initalisiert die Map m_ValueMapping über den den ValuesMapperService. Falls kein Service gefunden wird, bleibt m_ValueMapping <br/>
   * null und getMappedValue liefert stets null.
   */

  private void loadValueMapping() {
    ValuesMapperService valMapSrvc = m_Device.getService(ValuesMapperService.class);
    if (valMapSrvc != null) {
      try {
        // If two params share the same original ValueType, the later one replaces the earlier one.
        Set<MappedValueParams> mappedValues = valMapSrvc.getMappedValueParams();
        Map<ValueType, MappedValueParams> valueMap = new HashMap<ValueType, MappedValueParams>(mappedValues.size());
        for (MappedValueParams valueParams : mappedValues) {
          valueMap.put(valueParams.getVTypeOrig(), valueParams);
        }
        // Assigned only after the map is complete, so a failure while building leaves it null.
        m_ValueMapping = valueMap;
      } finally {
        // The service is closed even if reading the params throws.
        valMapSrvc.closeService();
      }
    }
  }

  /**
   * Get the MappedValueParams for the given ValueType.
   * 
   * @param vType ValueType for which MappedValueParams are required.
   * @return The MappedValueParams for the given ValueType. If the value is not mappable, there are no <br/>
   *         MappedValueParams for the given ValueType or no ValuesMapperService is available, null will be returned.
   */
  public MappedValueParams getMappedValue(ValueType vType) {
    MappedValueParams result = null;
    // Values that are not mappable never trigger loading the service.
    if (vType != null && m_MappableValues.contains(vType.getValue())) {
      result = getMappedValueIntern(vType);
    }
    return result;
  }

  private MappedValueParams getMappedValueIntern(ValueType vType) {
    // Loading and reading share the instance lock, so concurrent callers do not load twice or see
    // a half-built map.
    synchronized (this) {
      if (m_ValueMapping == null) {
        loadValueMapping();
      }
      return m_ValueMapping != null ? m_ValueMapping.get(vType) : null;
    }
  }
}
