/*
 * Configures the WebSocket endpoint used for GraphQL subscriptions. Each configurer owns one
 * endpoint object, which is handed out for every connection and also receives handshake changes.
 * The three negotiation checks swap in the context class loader from the default Lookup and
 * restore the caller's loader afterwards.
 */
package de.telranix.pasw.graphql.servlet;

import java.util.List;

import javax.websocket.Extension;
import javax.websocket.HandshakeResponse;
import javax.websocket.server.HandshakeRequest;
import javax.websocket.server.ServerEndpointConfig;

import org.openide.util.Lookup;

/**
 * Hands out a single shared {@link SubscriptionEndpoint} instance and runs the
 * default negotiation with the class loader found in the default lookup.
 */
public class EndpointConfigurer extends ServerEndpointConfig.Configurator {

  private final SubscriptionEndpoint endpoint = new SubscriptionEndpoint();

  @Override
  public void modifyHandshake(ServerEndpointConfig sec, HandshakeRequest request, HandshakeResponse response) {
    this.endpoint.modifyHandshake(sec, request, response);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T getEndpointInstance(Class<T> endpointClass) {
    // The unchecked cast assumes the container asks only for SubscriptionEndpoint; for any other
    // class, a ClassCastException is raised where the caller assigns the result.
    return (T) this.endpoint;
  }

  @Override
  public boolean checkOrigin(String originHeaderValue) {
    ClassLoader old = Thread.currentThread().getContextClassLoader();
    // If the default Lookup holds no ClassLoader, null becomes the context loader for the duration
    // of the call.
    Thread.currentThread().setContextClassLoader(Lookup.getDefault().lookup(ClassLoader.class));

    try {
      return super.checkOrigin(originHeaderValue);
    } finally {
      // Restoring the loader in finally keeps the swapped loader off the container thread even
      // when the default check throws.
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
