package de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

public class LoaderDiffMeasConfigCommon
{
  /** # of steps which are enabled by default, if no step of the channel is configured yet */
  private static final int DEFAULT_STEP_NUMBER = 5;

  /**
   * Initializes the step enable flags of the channel.<br>
   * <br>
   * If none of the steps of the channel has a configured value or threshold, the first {@link #DEFAULT_STEP_NUMBER}
   * step enable flags are set to true. Otherwise a step is enabled if its value or its threshold is not 0.<br>
   * <br>
   * Afterwards all steps below the highest enabled step are enabled as well, so a configured step is never preceded
   * by a disabled one.
   * 
   * @param channel
   */
  public static void loadAndInitializeStepEnableToChannel(IDiffMeasConfigChannel channel)
  {
    // This is computed once over all steps, including steps without an enable flag. A value on
    // such a step still suppresses the defaults.
    boolean hasAlreadyConfiguredSteps = hasAlreadyConfiguredSteps(channel);

    // For example, with 8 steps and nothing configured, steps 0 to 4 become true and steps 5 to 7
    // false. With fewer than 5 steps, every flagged step becomes true.
    for (int stepNr = 0; stepNr < channel.getCountSteps(); stepNr++)
    {
      if (channel.getStepEnabled(stepNr) == null)
      {
        // step has no enable flag
        continue;
      }

      Element<Double> stepValue = channel.getStepValue(stepNr);
      Element<ISingleValue> stepThreshold = channel.getStepThreshold(stepNr);

      // Force the first DEFAULT_STEP_NUMBER flags to true, if no step is configured yet
      if (stepNr < DEFAULT_STEP_NUMBER && !hasAlreadyConfiguredSteps)
      {
        channel.getStepEnabled(stepNr).setInitialValue(true);
      }
      else
      {
        /**
         * Enable the step, if its value or threshold is configured
         */
        channel.getStepEnabled(stepNr)
            .setInitialValue(stepValue.getValue().doubleValue() != 0.0 || stepThreshold.getValue().getValue().doubleValue() != 0.0);
      }
    }

    // For example, with 8 steps where only step 3 has a nonzero value, steps 0 to 2 are switched
    // on here. That leaves steps 0 to 3 enabled and 4 to 7 disabled.
    for (int stepNr = channel.getCountSteps() - 1; stepNr >= 0; stepNr--)
    {
      if (channel.getStepEnabled(stepNr) == null || channel.getStepEnabled(stepNr).getValue() == false)
      {
        continue;
      }

      // highest enabled step found: enable all steps below it
      for (int j = stepNr - 1; j >= 0; j--)
      {
        if (channel.getStepEnabled(j) != null && !channel.getStepEnabled(j).getValue())
        {
          channel.getStepEnabled(j).setInitialValue(true);
        }
      }
      // Only the highest enabled step needs scanning, since every step below it is now enabled.
      break;
    }
  }

  /**
   * Checks, if any step of the channel is already configured. We do not care, if these are the correct values which
   * were actually configured, but if there are any.
   * 
   * @param channel
   * @return boolean True, if a step has a value or a threshold which is not 0.
   */
  private static boolean hasAlreadyConfiguredSteps(IDiffMeasConfigChannel channel)
  {
    boolean deviceHasAlreadyConfiguredSteps = false;
    for (int stepNr = 0; stepNr < channel.getCountSteps(); stepNr++)
    {
      Element<Double> stepValue = channel.getStepValue(stepNr);
      Element<ISingleValue> stepThreshold = channel.getStepThreshold(stepNr);

      if (stepValue.getValue().doubleValue() != 0.0 || stepThreshold.getValue().getValue().doubleValue() != 0.0)
      {
        deviceHasAlreadyConfiguredSteps = true;
        break;
      }
    }
    return deviceHasAlreadyConfiguredSteps;
  }
}
