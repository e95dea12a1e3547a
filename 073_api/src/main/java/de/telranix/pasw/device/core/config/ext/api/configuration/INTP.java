package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;

import java.util.List;
import java.util.Set;

/**
 * Interface of a configuration item that defines where and how the NTP/PTP
 * service of the device operates.
 *
 * <p>
 * If PTP is supported it provides further settings.
 *
 */
public interface INTP extends IConfigurationItem
{

    /**
     * Identifier for an NTP mode.
     */
    String PROPERTY_NTP_MODE = "NTP_NTP_MODE";                      //NOI18N

    /**
     * Identifier for an NTP fallback mode.
     */
    String PROPERTY_NTP_MODE_FALLBACK = "NTP_NTP_FALLBACK_MODE";                      //NOI18N

    /**
     * Identifier for the current time-out saved in the configuration property
     * object. This property's configuration value is saved as a LONG
     * ConfigProperty.
     * <p>
     * The unit for this value is retrieved from the {@link #getNTPTimeOutUnit()
     * time-out unit} of this object.
     */
    String PROPERTY_NTP_TIMEOUT = "NTP_NTP_TIMEOUT";                  //NOI18N

    /**
     * Identifier for a NTP server (IP), if no server IP stored, the NTP service
     * might not be used.
     */
    String PROPERTY_NTP_SERVER = "NTP_NTP_SERVER";

    /**
     * Identifier for an PTP Domain.
     */
    String PROPERTY_PTP_DOMAIN = "PTP_DOMAIN";

    /**
     * Identifier for an PTP Announce receipt timeout.
     */
    String PROPERTY_PTP_ANNOUNCE_RECEIPT_TIMEOUT = "PTP_ANNOUNCE_RECEIPT_TIMEOUT";

    /**
     * Identifier for an PTP Management interface.
     */
    String PROPERTY_PTP_MANAGEMENT_INTERFACE = "PTP_MANAGEMENT_INTERFACE";

    /**
     * Identifier for an available time zones for time zone selection
     */
    String PROPERTY_NTP_SUPPORTED_TIMEZONES = "NTP_SUPPORTED_TIMEZONES";   //NOI18N

    /**
     * Identifier for the selected timezone
     */
    String PROPERTY_NTP_SELECTED_TIMEZONE = "NTP_SELECTED_TIMEZONE";      //NOI18N

    /**
     * Returns a Set with available NTP modes.
     * <p>
     * The Set contains all allowed values for the NTPMode property.</p>
     *
     * @return A Set with NTPMode enum constants, may not be null.
     */
    Set<INTPMode> getModes();

    /**
     * The mode must be one of getModes().
     */
    @ElementSelectionSource( method = "getModes" )
    Element<INTPMode> getNTPMode();

    /**
     * Returns a Set with available NTP modes.
     * <p>
     * The Set contains all allowed values for the NTPMode property.</p>
     *
     * @return A Set with NTPMode enum constants, may not be null.
     */
    Set<INTPMode> getModesFallback();

    /**
     * The fallback mode is selected from its own set, getModesFallback(), which may differ from
     * getModes().
     */
    @ElementSelectionSource( method = "getModesFallback" )
    Element<INTPMode> getNTPModeFallback();

    /**
     * Returns the time-out for a failed NTP request.
     *
     * @return An Element with the time-out in the unit returned by
     *         {@link #getNTPTimeOutUnit()}, may not be null.
     */
    Element<Integer> getNTPTimeOut();

    /**
     * Returns the unit for the NTP time-out of this configuration.
     *
     * @return The unit for the returned values of {@link #getNTPTimeOut()}.
     */
    String getNTPTimeOutUnit();

    /**
     * Gets the currently set server address via an {@code Element<String>}.
     * The value may be {@literal null} if NTP is not being used.
     */
    Element<String> getNTPServer();

    /**
     * Returns a List of available time zones.
     * <p>
     * The List contains all possible values for time zones selection via in a
     * wizard for the NTPConfiguration.
     * </p>
     *
     * @return A List with {@link ITimezone}s, may not be null
     * @see #getSelectedTimeZone() #getSelectedTimeZone()
     */
    @IgnoreForElementExtractor
    List<ITimezone> getSupportedTimeZones();

    /**
     * The selected zone must be an entry of getSupportedTimeZones(). That list is excluded from
     * element extraction and only supplies choices.
     */
    @ElementSelectionSource( method = "getSupportedTimeZones" )
    Element<ITimezone> getSelectedTimeZone();

    /**
     * Returns null itself, not an Element holding null, when PTP is not supported. Callers must
     * check for null before using it. Implementations with PTP override this.
     */
    default Element<Boolean> getPtpManagementInterface()
    {
        return null;
    }

    /**
     * Null when PTP is not supported. Otherwise it holds the value stored under
     * PROPERTY_PTP_DOMAIN.
     */
    default Element<Integer> getPtpDomain()
    {
        return null;
    }

    /**
     * Null when PTP is not supported. Otherwise it holds the value stored under
     * PROPERTY_PTP_ANNOUNCE_RECEIPT_TIMEOUT.
     */
    default Element<Integer> getPtpAnnounceReceiptTimeout()
    {
        return null;
    }

    /**
     * Marker interface for TimeZones.
     *
     * TimeZones might be represented by longer String representations for the
     * device and also short versions for presenting in a GUI.
     */
    interface ITimezone extends IElementContentDisplayer
    {
    }

}
