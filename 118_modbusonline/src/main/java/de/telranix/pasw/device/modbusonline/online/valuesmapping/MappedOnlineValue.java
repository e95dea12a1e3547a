/*
 * An online value computed on each read rather than stored. Reading multiplies the current value
 * of a source online value by the scaling in the mapping parameters. Both the source and the
 * parameters are Optional and are set after construction. Until both are present, reads yield NaN.
 */
package de.telranix.pasw.device.modbusonline.online.valuesmapping;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.modbusonline.online.values.BaseOnlineValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Optional;

public class MappedOnlineValue extends BaseImplOnlineValue
{
  private Optional<MappedValueParams> m_MappedValueParams;
  private Optional<BaseOnlineValue> m_SourceOnlineValue;

  public MappedOnlineValue(ValueType vType)
  {
    this(vType,Optional.empty(),Optional.empty());
  }

  private MappedOnlineValue(ValueType vType, Optional<MappedValueParams> mappedValueParams, Optional<BaseOnlineValue> sourceOnlineValue)
  {
    super(vType);
    m_MappedValueParams = mappedValueParams;
    m_SourceOnlineValue = sourceOnlineValue;
  }

  public void setSourceOnlineValue(Optional<BaseOnlineValue> sourceOnlineValue)
  {
    m_SourceOnlineValue = sourceOnlineValue;
  }

  public Optional<BaseOnlineValue> getSourceOnlineValue()
  {
    return m_SourceOnlineValue;
  }

  public void setMappedValueParams(Optional<MappedValueParams> mappedValueParams)
  {
    m_MappedValueParams = mappedValueParams;
  }

  public Optional<MappedValueParams> getMappedValueParams()
  {
    return m_MappedValueParams;
  }

  /**
   * Writes are ignored, because the value is always derived from the source when read.
   */
  @Override
  public void setValue(float value)
  {
  }

  @Override
  public float getValue()
  {
    // With no source the result is NaN. If a source exists but there are no params, getValueIntern
    // returns null, map turns that into an empty Optional, and the result is again NaN. For
    // example, a source of 10 with scaling 0.5 gives 5.
    return m_SourceOnlineValue.map(onlValue -> getValueIntern(onlValue)).orElse(Float.NaN);
  }

  private Float getValueIntern(BaseOnlineValue onlValue)
  {
    // Special scaling will be done here:
    return m_MappedValueParams.map(params -> onlValue.getValue() * params.getScaling()).orElse(null);
  }

  @Override
  public boolean isMappedValue()
  {
    return true;
  }
}
