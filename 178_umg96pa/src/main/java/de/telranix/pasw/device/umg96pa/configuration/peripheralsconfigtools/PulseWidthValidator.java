package de.telranix.pasw.device.umg96pa.configuration.peripheralsconfigtools;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInOutConfig2;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.CheckTools;

public class PulseWidthValidator {

    /**
     * validates the S0 pulse width against the range 30..1000 ms
     *
     * @param ioConfig config containing the S0 pulse width
     * @return result of the range check
     */
    public static boolean validatePulseWidth(final IInOutConfig2 ioConfig) {
        // Reads the value under the shared S0 index from InOutHelper; the value must be stored
        // under that same index to be checked.
        final Element<Integer> pulsewidthele = ioConfig.getS0PulseWidth(InOutHelper.getIndexS0OutPulseWidth());
        // The unit text from the bundle is passed to CheckTools along with the bounds.
        return CheckTools.validateIntegerRange(pulsewidthele, 30, 1000, Bundle.PeripheralsSettings_S0PulseWidth_Millisek());
    }
}
