/*
 * Finds a host address to advertise. It walks the network interfaces, skipping loopback and
 * point-to-point ones and any interface whose flags cannot be read. It then returns the text form
 * of the first remaining address that is not link-local, wildcard or loopback.
 */
package de.telranix.pasw.server.jetty;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public  class IpAddress {
  
    private IpAddress() {
    }
    
    static Optional<String> getFirstIpAddress() {
        Enumeration<NetworkInterface> nets = null;
        try {
            nets = NetworkInterface.getNetworkInterfaces();
        }
        catch (SocketException ex) {
            Logger.getLogger(IpAddress.class.getName()).log(Level.SEVERE, "Cannot determine the network interfaces!", ex);
        }
        // If the interfaces cannot be listed, nets stays null and the result is an empty Optional.
        // Otherwise the result follows the enumeration order, so either an IPv4 or an IPv6 address
        // may come first.
        if (nets != null) {
            return Collections.list(nets)
                    .stream()
                    .filter(IpAddress::filterNetworkIntfByNotLoopback)
                    .flatMap(ni -> Collections.list(ni.getInetAddresses()).stream())
                    .filter(ia -> !ia.isLinkLocalAddress())
                    .filter(ia -> !ia.isAnyLocalAddress())
                    .filter(ia -> !ia.isLoopbackAddress())
                    .findFirst()
                    .map(InetAddress::getHostAddress);
        }
        return Optional.empty();
    }

    private static boolean filterNetworkIntfByNotLoopback(final NetworkInterface ni) {
        try {
            return !ni.isLoopback() && !ni.isPointToPoint();
        }
        catch (SocketException ex) {
            Logger.getLogger(IpAddress.class.getName()).log(Level.WARNING, "Cannot query information from the network interface!", ex);
            // An interface whose flags cannot be queried is left out rather than failing the whole
            // lookup.
            return false;
        }
    }
}
