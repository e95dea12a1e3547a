package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInOutConfig2;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.CheckTools;

/**
 * Validator.
 * 
 */
public class PulseWidthValidator {

  private PulseWidthValidator() {}

  /**
   * Validates that the S0 pulse width of the given {@link IInOutConfig2} lies between 30 and 1000 ms.
   * 
   * @param ioConfig IInOutConfig2 someconfig
   * 
   * @return true, only if the S0 pulse width {@link Element} of this {@link IInOutConfig2} is in range.
   */
  public static boolean validatePulseWidth(final IInOutConfig2 ioConfig) {

    // The pulse width is read under the same overall index that InOutHelper hands out, so both
    // must stay in step.
    final Element<Integer> pulsewidthele = ioConfig.getS0PulseWidth(InOutHelper.getIndexS0OutPulseWidth());

    // The limits are in milliseconds, 30 to 1000; the localized unit text goes to CheckTools for
    // its message.
    final Boolean isOK =
        CheckTools.validateIntegerRange(pulsewidthele, 30, 1000, Bundle.PeripheralsSettings_S0PulseWidth_Millisek());

    return isOK;
  }

}
