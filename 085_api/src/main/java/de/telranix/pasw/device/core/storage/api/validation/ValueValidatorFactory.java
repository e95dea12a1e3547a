/*
 * Reads the current validation settings on each call and builds a new validator from them.
 */
package de.telranix.pasw.device.core.storage.api.validation;

import java.util.EnumSet;

public class ValueValidatorFactory {

   public static IValueValidator createValidator() {

      EnumSet<ValueValidationEnum> current = ValueValidatorSettings.getDefault().getCurrentSettings();
      // Arguments follow the constructor's order: end-before-start, future, past, timebase.
      return new ValueValidator(current.contains(ValueValidationEnum.END_BEFORE_START),
              current.contains(ValueValidationEnum.TIME_IN_FUTURE),
              current.contains(ValueValidationEnum.TIME_TOO_FAR_IN_PAST),
              current.contains(ValueValidationEnum.TIMEBASE_INVALID));

   }

}
