/*
 * Provides one shared ISO-8859-1 charset through a static getter; the class cannot be
 * instantiated.
 */
package de.telranix.pasw.device.umg510.tools;

import java.nio.charset.Charset;

public final class DeviceTools
{

    /**
     * ISO-8859-1 maps each byte to exactly one character, so any byte sequence decodes.
     */
    private static final Charset DEVICE_CHARSET = Charset.forName("ISO-8859-1");

    private DeviceTools()
    {
    }

    public static Charset get_DEVICE_CHARSET()
    {
        return DEVICE_CHARSET;
    }

}
