/*
 * Wraps a JAX-RS client and one web target so that URIs can be built step by step and requests
 * sent. The public constructor creates a client with basic HTTP authentication; path and
 * queryParam return new wrappers that share that client rather than changing this one. Only a
 * wrapper marked closeable closes the shared client, so derived wrappers can be closed freely
 * while the root stays responsible for it.
 */
package de.telranix.pasw.device.restclient.restconn.declarations;

import java.net.URI;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;

import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.client.JerseyClientBuilder;
import org.glassfish.jersey.client.authentication.HttpAuthenticationFeature;

public class JerseyWebResource implements AutoCloseable {
    private final Client m_Client;
    private final WebTarget m_Target;
    /**
     * Stays false for every wrapper made by path or queryParam, since the private constructor does
     * not copy it.
     */
    private boolean m_IsCloseable = false;

    public JerseyWebResource(String hostURL) {
        ClientConfig config = new ClientConfig();
        m_Client = JerseyClientBuilder.newClient(config);
        m_Client.register(HttpAuthenticationFeature.basic("<username>", "<password>"));
        m_Target = m_Client.target(hostURL);
    }

    private JerseyWebResource(Client client, WebTarget newTarget) {
        m_Client = client;
        m_Target = newTarget;
    }

    public JerseyWebResource setIsCloseable(boolean isCloseable) {
        m_IsCloseable = isCloseable;
        return this;
    }

    public JerseyWebResource path(String path) {
        return new JerseyWebResource(m_Client, m_Target.path(path));
    }

    /**
     * Each call adds another occurrence of the parameter, so repeated calls with one name produce
     * name=a&name=b in the URI.
     */
    public JerseyWebResource queryParam(String name, Object... value) {
        return new JerseyWebResource(m_Client, m_Target.queryParam(name, value));
    }

    public WebTarget getTarget() {
        return m_Target;
    }

    public Invocation.Builder request(final String... acceptedResponseTypes) {
        return m_Target.request(acceptedResponseTypes);
    }

    public Invocation.Builder request(final javax.ws.rs.core.MediaType... acceptedResponseTypes) {
        return m_Target.request(acceptedResponseTypes);
    }

    /**
     * Closes the underlying client only if this instance has been marked
     * closeable via "setIsCloseable(true)". Otherwise it is assumed that the
     * user will take care of proper cleanup by him- or herself.
     */
    @Override
    public void close() {
        if (m_IsCloseable) {
            m_Client.close();
        }
    }

    /**
     * @return the target URI
     */
    public URI getUri() {
        return m_Target.getUri();
    }
    
}
