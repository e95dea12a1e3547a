package de.telranix.pasw.server.jetty;

import de.telranix.pasw.server.spi.IEndpointRegistration;

import java.util.HashMap;
import java.util.Map;

import javax.websocket.server.ServerEndpointConfig;

import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.websocket.jsr356.server.deploy.WebSocketServerContainerInitializer;

/**
 * The websocket endpoint registration of {@link JettyServer}: each path becomes a context of its
 * own whose javax websocket container serves the endpoint, e.g. path "/graphql-ws" with an endpoint
 * at "/subs" is served at ws://host:port/graphql-ws/subs. Registering a path again replaces its
 * endpoint.
 */
class JettyEndpointRegistration implements IEndpointRegistration {

    private final Map<String, ServletContextHandler> m_Contexts = new HashMap<>();
    private ContextHandlerCollection m_Handlers;

    /**
     * The contexts of the server (set up again on each server set-up); the registered paths are
     * added to it.
     */
    synchronized void setHandlers(ContextHandlerCollection handlers) {
        m_Handlers = handlers;
        m_Contexts.clear();
    }

    @Override
    public synchronized void add(String path, ServerEndpointConfig config) {
        if (m_Handlers == null) {
            throw new IllegalStateException("The server is not set up.");
        }
        final ServletContextHandler old = m_Contexts.remove(path);
        try {
            if (old != null) {
                m_Handlers.removeHandler(old);
                old.stop();
            }
            final ServletContextHandler context = new ServletContextHandler();
            context.setContextPath(path);
            WebSocketServerContainerInitializer.configure(context, (servletContext, container) -> container.addEndpoint(config));
            m_Handlers.addHandler(context);
            // A context added to a running server is started by hand.
            if (m_Handlers.isStarted()) {
                context.start();
            }
            m_Contexts.put(path, context);
        } catch (Exception ex) {
            throw new IllegalStateException("Could not register the websocket endpoint at " + path, ex);
        }
    }

    /**
     * This Jetty 9.4 server serves javax websockets only.
     */
    @Override
    public void add(String path, jakarta.websocket.server.ServerEndpointConfig config) {
        throw new UnsupportedOperationException("Jakarta websocket endpoints are not served by this server: " + path);
    }
}
