package de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

/**
 * Creates the single values used by the RCM configuration.
 */
public final class SingleValueRCMFactory
{
  private SingleValueRCMFactory()
  {
  }

  /**** warning level value settings ****/
  public static ValueType warningLevelValueType(Types input)
  {
    // Warning levels use the U_OverRel value type, combined with the given input type.
    return ValueType.valueOf(Values.U_OverRel, input);
  }

  /**
   * @return Warning level value
   */
  public static SingleValue warningLevelValue(double value, Types input)
  {
    // Both factory methods build their value the same way and differ only in the value type.
    return new SingleValue(value, value, warningLevelValueType(input), 0, 3);
  }

  /*** minimum threshold exceeding time value settings ***/
  public static ValueType minThresholdExceedingTimeValueType(Types input)
  {
    // The minimum exceeding time uses the OverCurrentDuration value type with the given input
    // type.
    return ValueType.valueOf(Values.OverCurrentDuration, input);
  }

  /**
   * @return Duration where the threshold must be exceeded to be handled
   */
  public static ISingleValue minThresholdExceedingTimeValue(double value, Types input)
  {
    return new SingleValue(value, value, minThresholdExceedingTimeValueType(input), 0, 3);
  }
}
