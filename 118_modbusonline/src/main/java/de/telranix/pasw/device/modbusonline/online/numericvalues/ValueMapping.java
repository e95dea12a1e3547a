/*
 * Links value types that the mapper service maps onto other measured values with the online values
 * of those sources in a NumericOnlineValueMap. Each MappedOnlineValue stores its mapping params
 * and its registered source value. updateValueMapping compares these with the service's current
 * answer and swaps the source when they differ. Sources are reference counted, so a source serving
 * several mapped types leaves the inner map only when the last of them releases it. While the
 * service reference holds null, no type counts as mapped.
 */
package de.telranix.pasw.device.modbusonline.online.numericvalues;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.modbusonline.online.values.BaseOnlineValue;
import de.telranix.pasw.device.modbusonline.online.valuesmapping.MappedOnlineValue;
import de.telranix.pasw.device.valuelist.s0declarations.IS0InValuesMapperService;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

public class ValueMapping
{
  private final NumericOnlineValueMap m_OnlineValueMapIntern;
  private final Map<ValueType, MappedOnlineValue> m_MappedValues;
  private final AtomicReference<IS0InValuesMapperService> m_ValueMapperServiceRef;

  private final INumericValueMap<ValueParams> m_ValueMap;

  public ValueMapping(INumericValueMap<ValueParams> valueMap,
                      NumericOnlineValueMap onlineValueMap,
                      AtomicReference<IS0InValuesMapperService> valueMapperServiceRef)
  {
    m_ValueMap = valueMap;
    m_OnlineValueMapIntern = onlineValueMap;
    m_MappedValues = new ConcurrentHashMap<>();
    m_ValueMapperServiceRef = valueMapperServiceRef;
  }

  public boolean containsValueType(ValueType vType)
  {
    return m_MappedValues.containsKey(vType);
  }

  public BaseImplOnlineValue addMappedValueType(ValueType valueType)
  {
    MappedOnlineValue value = new MappedOnlineValue(valueType);
    // Resolved before the entry is stored, so the source is already registered when the value
    // appears in the map.
    updateValueMapping(value);
    m_MappedValues.put(valueType, value);
    return value;
  }

  private BaseOnlineValue registerSourceValueType(ValueParams valueParamsVTypeDevice)
  {
    // Returns null when the source has no measured-value params; then no reference is taken and
    // the mapped value ends up with no source.
    BaseOnlineValue onlValueAtDevice = m_OnlineValueMapIntern.addValueType(valueParamsVTypeDevice.getValueType());
    if (onlValueAtDevice != null)
    {
      onlValueAtDevice.addReference();
    }
    return onlValueAtDevice;
  }

  public void removeMappedValueType(ValueType valueType)
  {
    // Expects a type that containsValueType confirms, which the wrapper checks before calling.
    MappedOnlineValue mappedOnlineValue = m_MappedValues.get(valueType);
    m_MappedValues.remove(valueType);

    Optional<BaseOnlineValue> sourceOnlineValue = mappedOnlineValue.getSourceOnlineValue();
    releaseSourceOnlineValue(sourceOnlineValue);
  }

  private void releaseSourceOnlineValue(Optional<BaseOnlineValue> sourceOnlineValue)
  {
    // The source leaves the inner map only when removeReference reports that zero references are
    // left.
    sourceOnlineValue.filter(srcOnlValue -> srcOnlValue.removeReference() == 0)
                     .ifPresent(srcOnlValue -> m_OnlineValueMapIntern.removeValueType(srcOnlValue.getValueType()));
  }

  public boolean isMappedValue(ValueType vType)
  {
    return getS0InValueMapperService().map(srvc -> srvc.isMappedValue(vType)).orElse(false);
  }

  private Optional<MappedValueParams> findValueParamsSource(ValueType vType)
  {
    return isMappedValue(vType) ? getS0InValueMapperService().flatMap(valMapperService -> valMapperService.findMappingSource(vType))
                                : Optional.empty();
  }

  private Optional<IS0InValuesMapperService> getS0InValueMapperService()
  {
    // Empty while no service is set in the shared reference.
    return Optional.ofNullable(m_ValueMapperServiceRef.get());
  }

  public Set<ValueType> getValueTypesForSourceValues()
  {
    // Refresh the mapping so that the source values are added to the online value map
    m_MappedValues.values().stream().forEach(this::updateValueMapping);

    // Sources that could not be resolved are left out, and a source shared by several mapped
    // values appears once.
    return m_MappedValues.values()
                         .stream()
                         .map(MappedOnlineValue::getSourceOnlineValue)
                         .filter(Optional::isPresent)
                         .map(Optional::get)
                         .map(BaseImplOnlineValue::getValueType)
                         .collect(Collectors.toSet());
  }

  private void updateValueMapping(MappedOnlineValue mappedOnlineValue)
  {
    Optional<MappedValueParams> actualMappedValueParams = findValueParamsSource(mappedOnlineValue.getValueType());
    Optional<ValueType> actualSourceVType = actualMappedValueParams.map(MappedValueParams::getVTypeOrig);

    Optional<ValueType> previousSourceVType = mappedOnlineValue.getMappedValueParams().map(MappedValueParams::getVTypeOrig);
    // Objects.equals treats two empty Optionals as equal, so an unmapped value with no source
    // stays untouched; a change from source A to source B releases A and registers B.
    if (!Objects.equals(previousSourceVType, actualSourceVType))
    {
      Optional<BaseOnlineValue> previousSourceOnlineValue = mappedOnlineValue.getSourceOnlineValue();
      releaseSourceOnlineValue(previousSourceOnlineValue);

      // A null params lookup yields an empty Optional, so no source is registered.
      Optional<BaseOnlineValue> newSourceOnlineValue = actualSourceVType.map(sourceVType -> m_ValueMap.getValueParams(sourceVType,
                                                                                                                                   ValueSubType.MEASVALUE))
                                                                        .map(this::registerSourceValueType);

      mappedOnlineValue.setMappedValueParams(actualMappedValueParams);
      mappedOnlineValue.setSourceOnlineValue(newSourceOnlineValue);
    }
  }
}
