/*
 * Builds a lookup from original ValueType to S0 input mapping parameters once, at construction,
 * using the device's IS0InValuesMapperService. Later queries are answered from this lookup as
 * MappingParams.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.storage;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.valuelist.s0declarations.IS0InValuesMapperService;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Diese Klasse stellt verwertbare Mapping-Informationen für die S0-Eingangswerte bereit.
 */
public class S0ValueMapping
{
  /**
   * An empty value means the device had no mapper service; a present map may still lack a given
   * type.
   */
  private final Optional<Map<ValueType, MappedValueParams>> m_S0InMapping;

  public S0ValueMapping( IDevice device )
  {
    m_S0InMapping = getValueMapping( device );
  }

  private static Optional<Map<ValueType, MappedValueParams>> getValueMapping( IDevice device )
  {
    final Optional<Map<ValueType, MappedValueParams>> result;
    final IS0InValuesMapperService valueMapperService = device.getService( IS0InValuesMapperService.class );
    if ( valueMapperService != null )
    {
      final Map<ValueType, MappedValueParams> mappings = new HashMap<ValueType, MappedValueParams>();
      try
      {
        // Keys are the original value type, so if two mappings share one, the later entry
        // overwrites the earlier one.
        valueMapperService.getS0InMappings().stream().forEach( valueMapping -> mappings.put( valueMapping.getVTypeOrig(), valueMapping ) );
      }
      finally
      {
        // The service is closed even if reading the mappings fails, and in that case no map is
        // stored.
        valueMapperService.closeService();
      }
      result = Optional.of( mappings );
    }
    else
    {
      result = Optional.empty();
    }

    return result;
  }

  public Optional<MappingParams> findMapping( ValueType vType )
  {
    // Both a missing service and an unmapped type give an empty result, because Optional.map turns
    // a null lookup into empty.
    return m_S0InMapping.map( mapping -> mapping.get( vType ) ).map( params -> new MappingParams( params ) );
  }

}
