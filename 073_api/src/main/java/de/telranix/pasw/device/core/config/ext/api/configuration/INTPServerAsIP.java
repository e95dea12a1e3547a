package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;

import java.util.Set;

/**
 * Interface of a configuration item that defines where and how the NTP service
 * of the device operates.
 *
 */
public interface INTPServerAsIP extends IConfigurationItem
{

    /**
     * Identifier for an NTP mode.
     */
    String PROPERTY_NTP_MODE = "NTP_NTP_MODE";                      //NOI18N

    /**
     * Identifier for an NTP server (IP).
     */
    String PROPERTY_NTP_SERVER = "NTP_NTP_SERVER";

    /**
     * Returns a Set with available NTP modes.
     * <p>
     * The Set contains all allowed values for the NTPMode property.
     *
     * @return A Set with NTPMode enum constants, may not be null.
     */
    Set<INTPMode> getModes();

    /**
     * The mode must come from getModes(). This uses the same key strings as INTP, but the server
     * here is an IPAddress rather than a String.
     */
    @ElementSelectionSource( method = "getModes" )
    Element<INTPMode> getNTPMode();

    /**
     * Gets the currently set server address.
     */
    Element<IPAddress> getNTPServer();
}
