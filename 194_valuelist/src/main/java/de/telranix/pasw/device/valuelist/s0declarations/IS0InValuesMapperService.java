/*
 * Service contract for S0 input mappings: it lists user values and mapping parameters, tells
 * whether a value type is mapped, and finds its mapping source as an Optional.
 */
package de.telranix.pasw.device.valuelist.s0declarations;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public interface IS0InValuesMapperService extends IService {
  List<IUserValue> getUserValues();

  Set<MappedValueParams> getS0InMappings();

  boolean isMappedValue(ValueType param);

  Optional<MappedValueParams> findMappingSource(ValueType param);
}
