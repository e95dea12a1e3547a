/*
 * Defines a comparator for this device. Thresholds are bounded to plus or minus one trillion,
 * value subtypes come from ValueSpecHelper, and value types listed by BitValueSpecHelper are
 * rejected.
 */
package de.telranix.pasw.device.umg96rmel.configuration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.configuration.BaseSubComparatorUMG96RM;
import de.telranix.pasw.device.umg96rmel.configuration.valuemaps.BitValueSpecHelper;
import de.telranix.pasw.device.umg96rmel.configuration.valuemaps.ValueSpecHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Set;

public class SubComparatorUMG96RMEL extends BaseSubComparatorUMG96RM
{
  /**
   * The bounds are -1,000,000,000,000 and 1,000,000,000,000, returned by getThresholdMin and
   * getThresholdMax.
   */
  private static final long THRESHLOWERLIMIT = -1000000000000l;
  private static final long THRESHUPPERLIMIT = 1000000000000l;

  public SubComparatorUMG96RMEL(Types type, int index)
  {
    super(type, index, true, true);
  }

  @Override
  protected Set<ValueSubType> getValueSubTypesRawSet(ValueType vtype)
  {
    return ValueSpecHelper.getValueSubTypes(vtype);
  }

  @Override
  protected boolean isAllowedValue(ValueType valuetype)
  {
    // Any value type that BitValueSpecHelper contains is not allowed.
    return !BitValueSpecHelper.containsValueType(valuetype);
  }

  @Override
  protected long getThresholdMin()
  {
    return THRESHLOWERLIMIT;
  }

  @Override
  protected long getThresholdMax()
  {
    return THRESHUPPERLIMIT;
  }
}
