package de.telranix.pasw.device.umg103plusbase.configurationumg96pa;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNTP;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.ntp.NTPTools;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

/**
 * NTP custom implementation.
 *
 * In addition to the base implementation this configuration item provides the following differences:
 * <ul>
 *     <li>Restricted supported modes {@link #NTP_MODES}</li>
 *     <li>Default values</li>
 *     <li>Special UMG96PA validation</li>
 * </ul>
 */
public class NTP extends BaseNTP implements IConfigItemDefaultSetter, IConfigItemFactory<INTP> {

    /** Supported modes */
    private static final Set<NTPMode> NTP_MODES = Collections.unmodifiableSet(EnumSet.of(
            NTPMode.Off,
            NTPMode.Active
    ));

    @Override
    public Class<INTP> getConfigClass() {
        return INTP.class;
    }

    @Override
    public INTP getItem() {
        return this;
    }

    public Set<INTPMode> getModes() {
        // Returns a new LinkedHashSet on each call, so callers can modify it without touching
        // NTP_MODES. It iterates in NTPMode declaration order.
        return Sets.newLinkedHashSet(NTP_MODES);
    }

    @Override
    public void setDefaults() {
        // The default is Off with an empty server. validate checks the server only when the mode
        // is Active, so the defaults pass.
        getNTPMode().setDefaultValue(NTPMode.Off);
        getNTPServer().setDefaultValue("");
    }

    @Override
    public boolean validate() {
        // The mode must be Off or Active. The server name matters only when the mode is Active.
        boolean result = CheckTools.validateOneFromSet(getNTPMode(), getModes());
        if (NTPMode.Active.equals(getNTPMode().getValue())) {
            result &= validateNTPServer();
        } else {
            getNTPServer().resetFailure(); // Mode may have changed to Off, therefore reset any error in server name
        }
        return result;
    }


    /**
     * Validates the configured NTP server name.
     * The server name must be set and must not exceed the maximum length given by {@link NTPTools}.
     *
     * @return <code>true</code> if the NTP server address is ok.
     * @see NTPTools
     */
    private boolean validateNTPServer() {
        final Optional<String> ntpServerOpt = Optional.ofNullable(getNTPServer().getValue());
        // Null, empty and whitespace-only values all count as not set. For example, "   " fails.
        final boolean isNTPServerSet = isNTPServerSet(getNTPServer().getValue());
        // Length is measured on the untrimmed value, and null never exceeds it.
        final boolean exceedsLength = ntpServerOpt.map(server -> server.length() > MAXLENGT_NTP_SERVER).orElse(false);

        final boolean result;
        // A missing server name takes precedence over the length check, so only one failure text
        // is set at a time.
        if (!isNTPServerSet) {
            result = false;
            final String errtext = Bundle.NTPConfig_NoServername();
            getNTPServer().setFailure(true, errtext);
        } else if (exceedsLength) {
            result = false;
            final String errText = Bundle.NTPConfig_NTPServerExceedsLength(MAXLENGT_NTP_SERVER);
            getNTPServer().setFailure(true, errText);
        } else {
            result = true;
            getNTPServer().resetFailure();
        }
        return result;
    }

    /**
     * Static and initialized at class load, so it is already set before any instance calls
     * validateNTPServer, even though it is declared after it.
     */
    private static final int MAXLENGT_NTP_SERVER = NTPTools.getMaxLengthNTPServer();

    /**
     * Returns true, if configure a NTP server.
     *
     * @param ntpserver an ntp server address.
     * @return is present , NTP server is set.
     */
    private static boolean isNTPServerSet(String ntpserver) {
        // Trims before the empty check, so whitespace alone does not count as a configured server.
        return Optional.ofNullable(ntpserver).map(srv -> !srv.trim().isEmpty()).orElse(false);
    }
}
