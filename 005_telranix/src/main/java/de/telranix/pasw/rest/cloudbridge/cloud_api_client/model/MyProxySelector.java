package de.telranix.pasw.rest.cloudbridge.cloud_api_client.model;

import de.telranix.servicecontainer.api.ProxyConfiguration;
import de.telranix.servicecontainer.impl.GridVisImpl;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Routes the Cloud API connections through the on prem proxy of the program's HTTPS proxy
 * settings; without a proxy address the connections go direct. The settings are read for every
 * connection, so changed settings apply at once.
 */
public class MyProxySelector extends ProxySelector {

    private static final Logger LOGGER = Logger.getLogger(MyProxySelector.class.getName());

    @Override
    public List<Proxy> select(URI uri) {
        final ProxyConfiguration proxyConfiguration = GridVisImpl.getProxyConfigurationStatic();
        if (proxyConfiguration.proxyAddress() == null) {
            return List.of(Proxy.NO_PROXY);
        }
        return List.of(new Proxy(Proxy.Type.HTTP, proxyConfiguration.proxyAddress()));
    }

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        LOGGER.log(Level.WARNING, String.format("connection to %s through proxy %s failed", uri, sa), ioe);
    }
}
