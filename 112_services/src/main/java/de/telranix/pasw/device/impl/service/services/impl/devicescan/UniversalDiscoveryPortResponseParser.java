package de.telranix.pasw.device.impl.service.services.impl.devicescan;

import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.DeviceResponseParsingException;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.api.devicescan.response.IParsedDiscoveryPortResponse;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;
import org.openide.util.Pair;

/**
 * Instances of this class can be used to parse responses received on the discovery port.
 * Parsing implementations provided by all {@link IDeviceInformation} instances found in the default lookup are detected
 * automatically. The first parser that successfully parses a given response determines the "type" of response.
 * <br><br>
 * Therefore, responses can be parsed without any assumptions on what kind of device has sent it.
 */
public class UniversalDiscoveryPortResponseParser {
  private static final Logger LOGGER = Logger.getLogger(UniversalDiscoveryPortResponseParser.class.getName());

  /**
   * List of known device types and their associated response parsers
   */
  private final List<Pair<IDeviceInformation, IDiscoveryPortResponseParser>> m_availableParsers;

  public UniversalDiscoveryPortResponseParser() {
    // The parser list is built once here, so device types registered later are not seen. Lookup
    // order decides which parser wins when several match.
    Collection<? extends IDeviceInformation> devInfos = Lookup.getDefault().lookupAll(IDeviceInformation.class);
    m_availableParsers = new ArrayList<>();
    for (IDeviceInformation devInfo : devInfos) {
      // Device types without a discovery parser are skipped.
      devInfo.getDiscoveryPortResponseParser()
              .ifPresent((parser) -> m_availableParsers.add(Pair.of(devInfo, parser)));
    }
  }

  /**
   * Try to parse the given raw response. The available parsers are tried in sequence and the first one that does not
   * return empty determines the type of this response. Consequently, there is no selection of the parser based on a
   * specific device type.
   *
   * @param rawResponse response to parse
   * @param ipAddress IP address of the device that sent the response
   * @return a tuple containing the device information whose parser understood the given byte array and the parsed
   * response, or empty if no such device type could be determined
   */
  public Optional<Pair<IDeviceInformation, IParsedDiscoveryPortResponse>> tryParseResponse(byte[] rawResponse, InetAddress ipAddress) {
    // The whole loop is inside the try, so one parser throwing DeviceResponseParsingException ends
    // the search and later parsers are not tried.
    try {
      for (Pair<IDeviceInformation, IDiscoveryPortResponseParser> entry : m_availableParsers) {
        IDeviceInformation deviceInformation = entry.first();
        IDiscoveryPortResponseParser parserToTry = entry.second();
        // Bytes are decoded per parser with its own charset, so each parser may see a different
        // string.
        final String response = new String(rawResponse, parserToTry.getDiscoveryPortCharset());
        LOGGER.finest(() -> "Trying parser for device type %s with response '%s' from IP %s".formatted(deviceInformation.getUniqueName(), response, ipAddress));
        Optional<IParsedDiscoveryPortResponse> parsedResponse = parserToTry.parseResponseString(response);
        if (parsedResponse.isPresent()) {
          LOGGER.finest(() -> "Parser for device type %s with response '%s' from IP %s matched".formatted(deviceInformation.getUniqueName(), response, ipAddress));
          return Optional.of(Pair.of(deviceInformation, parsedResponse.get()));
        } else {
          LOGGER.finest(() -> "Parser for device type %s with response '%s' from IP %s did not match".formatted(deviceInformation.getUniqueName(), response, ipAddress));
        }
      }
    } catch (DeviceResponseParsingException ex) {
      // Raw bytes are logged as numbers because no single charset applies to them.
      LOGGER.log(Level.WARNING, ex,
              () -> "Malformed device response (%s from IP %s)".formatted(Arrays.toString(rawResponse), ipAddress));
      return Optional.empty();
    }
    // Reached when no parser matched, including when no parsers were found at all.
    LOGGER.log(Level.WARNING,
            () -> "No parser successfully handled device response (%s from IP %s)"
                    .formatted(Arrays.toString(rawResponse), ipAddress));
    return Optional.empty();
  }

}
