/*
 * Checks the current-monitor settings of one input and marks each failing element with a failure
 * message, or clears its failure when the value is valid. Levels and hysteresis are decimal values
 * checked against inclusive bounds of 0 to 600000 in the unit A. Response and reset delays are
 * integers checked for presence, then for an inclusive range, then for divisibility by the step
 * size from CurrentMonitorDeclarations. Each public method returns true only when the value
 * passes; a delay element that is absent counts as passing.
 */
package de.telranix.pasw.device.umg20cm.configuration.currentmonitor;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ICurrentMonitorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.currentmonitor.IMonitorValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Optional;

public class CurrentMonitorValidator {
   private static final String CURRENTUNIT = "A";

   private static final int MIN_LEVELVALUE = 0;
   private static final int MAX_LEVELVALUE = 600_000;
   private static final int MIN_HYSTVALUE  = 0;
   private static final int MAX_HYSTVALUE  = 600_000;

   private static final int MINVALUE_RESPONSEDELAY  = 0;
   private static final int MAXVALUE_RESPONSEDELAY  = 655_350;
   /**
    * Taken from the same declarations that CurrentMonitorSaver divides by, so a value that passes
    * here encodes without a remainder.
    */
   private static final int STEPSIZE_RESPONSEDELAY  = CurrentMonitorDeclarations.getStepSizeResponseDelay();
   private static final int MINVALUE_RESETDELAY     = 0;
   private static final int MAXVALUE_RESETDELAY     = 655_350;
   private static final int STEPSIZE_RESETDELAY     = CurrentMonitorDeclarations.getStepSizeResetDelay();
   private static final String CONFIGNOVALUE_I18N          = Bundle.Configuration_NoValueSpecified();
   private static final String VALUEOUTOFRANGE_I18N        = Bundle.Configuration_ValueOutOfRange();
   private static final String ERRMSG_DELAYTIME_STEPSIZE_I18N = Bundle.UMG20CM_DelayTime_NotDivisibleBy10milliSeconds();

   public boolean validateLevelSetting(ICurrentMonitorConfig currMonitor, Types input, IMonitorValue monitorValue) {
      return validateDoubleEle(currMonitor.getMonitorLevel(input, monitorValue), MIN_LEVELVALUE, MAX_LEVELVALUE, CURRENTUNIT);
   }

   public boolean validateHystSetting(ICurrentMonitorConfig currMonitor, Types input) {
      return validateDoubleEle(currMonitor.getHysteresis(input), MIN_HYSTVALUE, MAX_HYSTVALUE, CURRENTUNIT);
   }

   public boolean validateResponseDelaySetting(ICurrentMonitorConfig currMonitor, Types input) {
      return validateDelaySetting(currMonitor.getResponseDelay(input), MINVALUE_RESPONSEDELAY, MAXVALUE_RESPONSEDELAY, currMonitor.getResponseDelayUnit(input),
            STEPSIZE_RESPONSEDELAY, ERRMSG_DELAYTIME_STEPSIZE_I18N);
   }

   public boolean validateResetDelaySetting(ICurrentMonitorConfig currMonitor, Types input) {
      return validateDelaySetting(currMonitor.getResetDelay(input), MINVALUE_RESETDELAY, MAXVALUE_RESETDELAY, currMonitor.getResetDelayUnit(input), STEPSIZE_RESETDELAY,
            ERRMSG_DELAYTIME_STEPSIZE_I18N);
   }

   private boolean validateDelaySetting(Element<Integer> delayEle, int minValue, int maxValue, String unit, int stepSize, String errMsgStepSizeError) {
      // A null element means there is nothing to check, so the result is true and no failure is
      // set.
      return Optional.ofNullable(delayEle).map(ele -> checkDelayValue(ele, minValue, maxValue, unit, stepSize, errMsgStepSizeError)).orElse(true);
   }

   private boolean checkDelayValue(Element<Integer> delayEle, int minValue, int maxValue, String unit, int stepSize, String errMsgStepSizeError) {
      Integer delayValue = delayEle.getValue();
      boolean result;

      // The checks run in order null, range, step, and only the first failing check sets its
      // message.
      if (delayValue == null) {
         result = false;
         delayEle.setFailure(true, CONFIGNOVALUE_I18N);
      } else if (delayValue < minValue || delayValue > maxValue) {
         result = false;
         // Produces a message such as "<out of range text> (0 ms...655350 ms)"; argument 4
         // supplies the unit for both bounds.
         String errtext = String.format("%1$s (%2$d %4$s...%3$d %4$s)", VALUEOUTOFRANGE_I18N, minValue, maxValue, unit);
         delayEle.setFailure(true, errtext);
      } else if (delayValue % stepSize != 0) {
         result = false;
         delayEle.setFailure(true, errMsgStepSizeError);

      } else {
         result = true;
         delayEle.resetFailure();
      }

      return result;
   }

   private boolean validateDoubleEle(Element<ISingleValue> ele, int lowerlimit, int upperlimit, String unit) {
      // This handles a null value or a null ISingleValue, but the element itself must not be null.
      Double eleContent = Optional.ofNullable(ele.getValue()).map(singleValue -> singleValue.getValue()).orElse(null);
      boolean result;
      if (eleContent == null) {
         result = false;
         ele.setFailure(true, CONFIGNOVALUE_I18N);
      } else if (Double.isNaN(eleContent)) {
         result = false;
         String errRes = Bundle.Device_Config_InvalidValue();
         ele.setFailure(true, errRes);
      } else if (eleContent < lowerlimit || eleContent > upperlimit) {
         result = false;
         String errtext = String.format("%1$s (%2$d %4$s...%3$d %4$s)", VALUEOUTOFRANGE_I18N, lowerlimit, upperlimit, unit);
         ele.setFailure(true, errtext);
      } else {
         result = true;
         ele.resetFailure();
      }
      return result;
   }
}
