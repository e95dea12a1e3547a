package de.telranix.servicecontainer.api;

import java.net.InetSocketAddress;

/**
 * Contains the information needed to use the on prem proxy.
 */
public record ProxyConfiguration(InetSocketAddress proxyAddress, String proxyAuthorizationHeader) {
}
