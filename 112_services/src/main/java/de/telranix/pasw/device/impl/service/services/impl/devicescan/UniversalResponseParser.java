package de.telranix.pasw.device.impl.service.services.impl.devicescan;

import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.DeviceResponseParsingException;
import de.telranix.pasw.device.core.api.devicescan.response.IParsedDiscoveryPortResponse;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;
import org.openide.util.Pair;

/**
 * A parser for device scan responses that tries the response parsers of all registered device types.
 */
public class UniversalResponseParser {
    private static final Logger LOGGER = Logger.getLogger(UniversalResponseParser.class.getName());
    private final List<Pair<IDeviceInformation, IDiscoveryPortResponseParser>> m_availableParsers;

    /**
     * The list is filled once here from the default lookup, so device types registered later are
     * never tried; types whose getDiscoveryPortResponseParser is empty are left out.
     */
    public UniversalResponseParser() {
        final Collection<? extends IDeviceInformation> devInfos = Lookup.getDefault().lookupAll(IDeviceInformation.class);
        m_availableParsers = new ArrayList<>();
        for(IDeviceInformation devInfo : devInfos) {
            devInfo.getDiscoveryPortResponseParser().ifPresent(parser -> m_availableParsers.add(Pair.of(devInfo, parser)));
        }
    }

    /**
     * Tries to parse a response from a device and returns the appropriate parse result or empty.
     *
     * @param response The full response string from the device.
     * @param ipAddress The address the response came from.
     * @return The matching device information with its parsed response, or empty if no parser matched
     *         or the response was malformed.
     */
    public Optional<Pair<IDeviceInformation, IParsedDiscoveryPortResponse>> tryParseResponse(final String response, final InetAddress ipAddress) {
        try {
            // Parsers run in lookup order and the first non-empty result wins, so a response two
            // parsers accept goes to the earlier one.
            for(Pair<IDeviceInformation, IDiscoveryPortResponseParser> entry : m_availableParsers) {
                final IDiscoveryPortResponseParser parserToTry = entry.second();
                // The supplier form skips the string formatting unless FINEST is enabled.
                LOGGER.finest(() -> "Trying parser for device type %s with response '%s' from IP %s".formatted(entry.first().getUniqueName(), response, ipAddress));
                final Optional<IParsedDiscoveryPortResponse> parsedResponse = parserToTry.parseResponseString(response);
                if(parsedResponse.isPresent()) {
                    LOGGER.finest(() -> "Parser for device type %s with response '%s' from IP %s matched".formatted(entry.first().getUniqueName(), response, ipAddress));
                    return Optional.of(Pair.of(entry.first(), parsedResponse.get()));
                } else {
                    LOGGER.finest(() -> "Parser for device type %s with response '%s' from IP %s did not match".formatted(entry.first().getUniqueName(), response, ipAddress));
                }
            }
        } catch (DeviceResponseParsingException e) {
            // A parsing exception from any parser ends the whole attempt; later parsers are not
            // tried for this response.
            LOGGER.log(Level.WARNING, e, () -> "Malformed device response (%s from IP %s)".formatted(response, ipAddress));
            return Optional.empty();
        }

        // Also reached when no device type supplies a parser, so every response then logs this
        // warning.
        LOGGER.log(Level.WARNING, () -> "No parser successfully handled device response (%s from IP %s)".formatted(response, ipAddress));

        return Optional.empty();
    }
}
