package de.telranix.pasw.device.jasic.configuration.firmwarehint;

import java.util.Locale;

/**
 * Helper class for getting possible hints for firmware requirements.
 */
public final class FirmwareHintHelper
{
    private FirmwareHintHelper()
    {
    }

    public static String getFWMinRelHintText(float minRelease)
    {
        // Locale.ENGLISH keeps a dot as the decimal separator, so 1.5f becomes "1.500" whatever
        // the default locale.
        return String.format(
            Bundle.Device_Config_FirmwareAtLeast(),
            String.format(Locale.ENGLISH, "%.3f", minRelease)
        );
    }
}
