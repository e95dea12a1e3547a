package de.telranix.pasw.graphql.helpers;

import com.google.common.net.InetAddresses;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Helper class for IPv4 addresses given as strings.
 */
public class IpAddressHelper {

    private IpAddressHelper() {
        throw new IllegalStateException("Constructor for Helper Class must not be called: " + this.getClass().getName());
    }

    /**
     * @return whether the string is an IPv4 address literal like "192.168.1.10" (a hostname is not)
     */
    public static boolean isStringIpAddress(String ipAddressOrHostname) {
        return ipAddressOrHostname != null
                && InetAddresses.isInetAddress(ipAddressOrHostname)
                && InetAddresses.forString(ipAddressOrHostname) instanceof Inet4Address;
    }

    /**
     * @return whether lowerIp is a smaller address than upperIp
     * @throws UnknownHostException if one of them is no IP address
     */
    public static boolean isLowerIpIsSmallerThanUpperIp(String lowerIp, String upperIp) throws UnknownHostException {
        return toUnsignedInt(lowerIp) < toUnsignedInt(upperIp);
    }

    /**
     * @return whether ip lies between lowerIp and upperIp, both included
     * @throws UnknownHostException if one of them is no IP address
     */
    public static boolean checkIPv4IsInRangeByConvertingToInt(String ip, String lowerIp, String upperIp) throws UnknownHostException {
        final long value = toUnsignedInt(ip);
        return toUnsignedInt(lowerIp) <= value && value <= toUnsignedInt(upperIp);
    }

    /**
     * The four bytes of the IPv4 address as an unsigned number.
     */
    private static long toUnsignedInt(String ip) throws UnknownHostException {
        if (!isStringIpAddress(ip)) {
            throw new UnknownHostException("Not an IPv4 address: " + ip);
        }
        final byte[] bytes = InetAddress.getByName(ip).getAddress();
        long value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
