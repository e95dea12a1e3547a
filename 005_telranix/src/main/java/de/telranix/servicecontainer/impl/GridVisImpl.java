/*
 * Gives a plugin its view of the host: the currently ready projects, each wrapped together with
 * the plugin name, and the HTTPS proxy settings turned into a socket address and a Basic
 * authorization header. The proxy lookup is static so it works without an instance; the instance
 * method only delegates to it.
 */
package de.telranix.servicecontainer.impl;

import de.telranix.pasw.device.impl.proxysettings.impl.ProxySettings;
import de.telranix.pasw.device.impl.proxysettings.impl.ProxySettingsLoader;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectListProvider;
import de.telranix.servicecontainer.api.IGridVis;
import de.telranix.servicecontainer.api.IGridVisProject;
import de.telranix.servicecontainer.api.ProxyConfiguration;
import de.telranix.servicecontainer.api.ServiceContainerRuntimeException;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public final class GridVisImpl implements IGridVis {
    private static final Logger LOGGER = Logger.getLogger(GridVisImpl.class.getName());

    /**
     * Handed to every project wrapper, which uses it to select this plugin's configuration store.
     */
    private final String pluginName;

    public GridVisImpl(String pluginName) {
        this.pluginName = pluginName;
    }

    @Override
    public List<IGridVisProject> getReadyProjects() {
        // Looks up the provider on each call, so every call returns the current ready projects as
        // new wrappers.
        List<IProject> projects = ServerLkp.lookup(IProjectListProvider.class).getAllReadyProjects();
        return projects.stream()
                .map(project -> new GridVisProjectImpl(pluginName, project))
                .collect(Collectors.toList());
    }

    @Override
    public ProxyConfiguration getProxyConfiguration() {
        return getProxyConfigurationStatic();
    }

    public static ProxyConfiguration getProxyConfigurationStatic() {
        try {
            ProxySettings settings = new ProxySettingsLoader().findHttpsProxySettings();
            // No settings found means neither a proxy address nor an authorization header.
            if (settings == null) {
                return new ProxyConfiguration(null, null);
            }

            InetSocketAddress proxyAddress;
            if (settings.hasProxy()) {
                // This InetSocketAddress constructor tries to resolve the host name; an
                // out-of-range port throws and lands in the catch below.
                proxyAddress = new InetSocketAddress(settings.getProxyHost(), settings.getProxyPortAsInteger());
            } else {
                proxyAddress = null;
            }
            String authorizationHeader;
            if (settings.useAuthentication()) {
                // For example, user a and password b give "a:b", Base64 "YTpi", header "Basic
                // YTpi". getBytes uses the platform default charset, and since Base64 output is
                // pure ASCII it is decoded as US_ASCII.
                var plainCredentials = settings.getUsername() + ":" + settings.getPassword();
                var plainCredentialsBytes = plainCredentials.getBytes();
                var encodedCredentialsBytes = Base64.getEncoder().encode(plainCredentialsBytes);
                var encodedCredentials = new String(encodedCredentialsBytes, StandardCharsets.US_ASCII);
                authorizationHeader = "Basic " + encodedCredentials;
            } else {
                authorizationHeader = null;
            }

            return new ProxyConfiguration(proxyAddress, authorizationHeader);
        } catch (Exception e) {
            String message = "could not determine proxy settings";
            LOGGER.log(Level.SEVERE, message, e);
            throw new ServiceContainerRuntimeException(message, e);
        }
    }
}
