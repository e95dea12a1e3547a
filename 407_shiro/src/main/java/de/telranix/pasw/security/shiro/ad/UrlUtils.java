package de.telranix.pasw.security.shiro.ad;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.securitycommon.ad.ActiveDirectoryProperties;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper class to create LDAP URLs.
 */
public class UrlUtils {

    /**
     * Create url based on given parameters and url conventions.
     *
     * @param protocol Protocol name
     * @param host Host name or ip
     * @param port Port number
     * @return Url string
     * @throws SecurityRealmException Could not parse valid LDAP url from given
     * host value
     */
    public static String buildUrl(String protocol, String host, String port) throws SecurityRealmException {
        // Nothing is inserted between protocol and host, so protocol must carry its own separator.
        String urlWithPort = String.format("%s%s:%s", protocol, host, port);
        Pattern pattern = Pattern.compile(ActiveDirectoryProperties.getLDAP_URL_PATTERN());
        Matcher matcher = pattern.matcher(urlWithPort);
        String result;
        // find() lets the pattern match a part of the string rather than all of it.
        boolean matches = matcher.find();
        if (matches) {
            String protocolMatched = matcher.group(1);
            String hostName = matcher.group(2);
            String portMatched = matcher.group(3);

            String urlPart = protocolMatched + hostName;

            // One leading colon is stripped: ":389" becomes "389". A null port group gives an
            // empty port, so the result ends with a bare colon.
            String portPart = portMatched != null && !portMatched.startsWith(":") ? portMatched : portMatched != null ? portMatched.substring(1, portMatched.length()) : "";
            result = String.format("%s:%s", urlPart, portPart);
            return result;
        }
        result = String.format("%s%s:%s", protocol, host, port);
        // The message names only the host, not the full string that was tested.
        String message = String.format("Could not match valid LDAP URL from: %s", host);
        throw new SecurityRealmException(message);
    }

}
