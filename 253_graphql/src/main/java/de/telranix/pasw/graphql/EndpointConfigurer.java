/*
 * Configures a websocket server endpoint so that one shared SubscriptionEndpoint serves every
 * connection and its handshake. Origin checks and subprotocol and extension negotiation keep the
 * default Configurator logic, but each runs with the thread context class loader replaced by the
 * ClassLoader found through the default Lookup, and the old loader is put back afterwards.
 */
package de.telranix.pasw.graphql;

import java.util.List;

import javax.websocket.Extension;
import javax.websocket.HandshakeResponse;
import javax.websocket.server.HandshakeRequest;
import javax.websocket.server.ServerEndpointConfig;

import org.openide.util.Lookup;

public class EndpointConfigurer extends ServerEndpointConfig.Configurator {
    /**
     * Created once per configurator, so every handshake and every endpoint request on this
     * configurator reaches this same instance and shares any state it keeps.
     */
    private final SubscriptionEndpoint endpoint = new SubscriptionEndpoint();

    @Override
    public void modifyHandshake(ServerEndpointConfig sec, HandshakeRequest request, HandshakeResponse response) {
        endpoint.modifyHandshake(sec, request, response);
    }

    @Override
    public <T> T getEndpointInstance(Class<T> endpointClass) {
        // Ignores endpointClass and returns the shared instance through an unchecked cast.
        return (T) endpoint;
    }

    @Override
    public boolean checkOrigin(String originHeaderValue) {
        ClassLoader old = Thread.currentThread().getContextClassLoader();
        // The same swap, call and restore steps are repeated in both negotiation methods below, so
        // the superclass code sees the loader from Lookup rather than the caller's.
        Thread.currentThread().setContextClassLoader(Lookup.getDefault().lookup(ClassLoader.class));
        try {
            return super.checkOrigin(originHeaderValue);
        } finally {
            // Restoring in finally puts back the caller's loader even when super throws, so the
            // swap does not carry over to later work on this thread.
            Thread.currentThread().setContextClassLoader(old);
        }
    }

    @Override
    public String getNegotiatedSubprotocol(List<String> supported, List<String> requested) {
        ClassLoader old = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(Lookup.getDefault().lookup(ClassLoader.class));
        try {
            return super.getNegotiatedSubprotocol(supported, requested);
        } finally {
            Thread.currentThread().setContextClassLoader(old);
        }
    }

    @Override
    public List<Extension> getNegotiatedExtensions(List<Extension> installed, List<Extension> requested) {
        ClassLoader old = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(Lookup.getDefault().lookup(ClassLoader.class));
        try {
            return super.getNegotiatedExtensions(installed, requested);
        } finally {
            Thread.currentThread().setContextClassLoader(old);
        }
    }

}
