package de.telranix.pasw.device.impl.service.services.impl.devicescan.netmask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.net.util.SubnetUtils;

/**
 * Parses loose IPv4 notation: one to four dotted components, optionally followed by a slash and
 * either a CIDR length or a dotted mask.
 */
public class LooseNetmaskParser {

    /**
     * Group 1 holds the address and group 2 the optional mask. Only digit counts are checked here;
     * value ranges are left to SubnetUtils.
     */
    private static final Pattern LOOSE_NETMASK_REGEX =
            Pattern.compile("^(\\d{1,3}(?:\\.\\d{1,3}){0,3})(?:/(\\d{1,2}|\\d{1,3}(?:\\.\\d{1,3}){3}))?$");
    private static final String IPV4_SPLIT_REGEX = "\\.";
    private static final String CHARS_TO_REMOVE = ". ";
    private static final String IPV4_SEPARATOR = ".";
    private static final String IPV4_DEFAULT_COMPONENT = "0";
    private static final int IPV4_NUM_COMPONENTS = 4;
    private static final int IPV4_MAX_CIDR_DIGITS = 2;
    private static final int BITS_PER_COMPONENT = 8;

    private LooseNetmaskParser() {
        // Not supposed to be initialized
    }

    /**
     * The returned range includes the network and broadcast addresses. Null, empty, malformed or
     * out-of-range input raises InvalidNetmaskException.
     */
    public static SubnetUtils.SubnetInfo convertNetmaskToAddressRange(final String netmask) throws InvalidNetmaskException {
        final SubnetUtils convertedMask;
        try {
            convertedMask = parseLooseNetmask(netmask);
        } catch (IllegalArgumentException e) {
            // SubnetUtils will sometimes throw IllegalArgumentExceptions, intercept and rethrow.
            throw new InvalidNetmaskException("The specified netmask (%s) is invalid".formatted(netmask), e);
        }
        // SubnetUtils by default cuts off the first and last address of the range, which we want to include.
        convertedMask.setInclusiveHostCount(true);
        return convertedMask.getInfo();
    }

    private static SubnetUtils parseLooseNetmask(final String netmask) throws InvalidNetmaskException {
        final Matcher netmaskMatch = extractNetmaskMatch(netmask);
        if (netmaskMatch.groupCount() != 2) {
            // This means there is an incorrectly placed capturing group in the regex, and the netmask matched
            // more groups than expected.
            throw new InvalidNetmaskException(
                    "Netmask '%s' matched, but did not fill all required capturing groups".formatted(netmask));
        }
        final String ipAddrGroup = netmaskMatch.group(1);
        final String maskGroup = netmaskMatch.group(2);

        final List<String> ipAddrParts = new ArrayList<>(List.of(ipAddrGroup.split(IPV4_SPLIT_REGEX)));
        // This keeps the original component count, which becomes the default prefix length when no
        // mask is given.
        final int numIPComponents = ipAddrParts.size();
        if (numIPComponents < IPV4_NUM_COMPONENTS) {
            // Ensure that the final IP address has all 4 components by replacing missing ones with 0s.
            ipAddrParts.addAll(Collections.nCopies(IPV4_NUM_COMPONENTS - numIPComponents, IPV4_DEFAULT_COMPONENT));
        }
        final String finalIpAddr = String.join(IPV4_SEPARATOR, ipAddrParts);

        if (maskGroup == null) {
            // If the IP address was provided without any mask suffix, use the number of initial components, i.e.
            // if user wrote 1.2.3 it should be converted to 1.2.3.0/24.
            final String combinedMask = finalIpAddr + "/" + (numIPComponents * BITS_PER_COMPONENT);
            return new SubnetUtils(combinedMask);
        } else if (maskGroup.length() <= IPV4_MAX_CIDR_DIGITS) {
            // If our mask group has only one or two digits, it is in CIDR notation.
            final String combinedMask = finalIpAddr + "/" + maskGroup;
            return new SubnetUtils(combinedMask);
        }
        return new SubnetUtils(finalIpAddr, maskGroup);
    }

    // Extracts the netmask match from regex, throwing an InvalidNetmaskException if either the netmask is null
    // or does not match the netmask regex.
    private static Matcher extractNetmaskMatch(final String netmask) throws InvalidNetmaskException {
        // Only the raw empty string is caught here. Input that strips down to nothing, such as " .
        // ", fails the regex instead.
        if ((netmask == null) || netmask.isEmpty()) {
            throw new InvalidNetmaskException("Netmask is null, cannot match regex against it");
        }
        // For our purposes, it does not matter if the netmask starts or ends with one or more periods or spaces.
        final String correctedNetmask = StringUtils.strip(netmask, CHARS_TO_REMOVE);
        // Matching runs on the stripped text, but error messages quote the original input.
        final Matcher netmaskMatch = LOOSE_NETMASK_REGEX.matcher(correctedNetmask);
        if (!netmaskMatch.matches()) {
            throw new InvalidNetmaskException(
                    "Invalid syntax: the input (%s) does not match the loose netmask regex".formatted(netmask));
        }
        return netmaskMatch;
    }

}
