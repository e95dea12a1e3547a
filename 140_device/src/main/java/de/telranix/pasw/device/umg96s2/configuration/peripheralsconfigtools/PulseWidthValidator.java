package de.telranix.pasw.device.umg96s2.configuration.peripheralsconfigtools;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInOutConfig2;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

/**
 * Validator for the S0 pulse width.
 */
public final class PulseWidthValidator {

    private static final int PULSEWIDTH_MIN_MSEK = 30;
    private static final int PULSEWIDTH_MAX_MSEK = 1000;

    private PulseWidthValidator() {
    }

    /**
     * Validates that the S0 pulse width of the given {@link IInOutConfig2} lies between 30 and 1000 ms.
     *
     * @param ioConfig the peripherals configuration
     * @return true, only if the S0 pulse width is in range
     */
    public static boolean validatePulseWidth(final IInOutConfig2 ioConfig) {
        final Element<Integer> pulseWidthEle = ioConfig.getS0PulseWidth(InOutHelper.getIndexS0OutPulseWidth());
        return CheckTools.validateIntegerRange(pulseWidthEle, PULSEWIDTH_MIN_MSEK, PULSEWIDTH_MAX_MSEK,
                Bundle.PeripheralsSettings_S0PulseWidth_Millisek());
    }
}
