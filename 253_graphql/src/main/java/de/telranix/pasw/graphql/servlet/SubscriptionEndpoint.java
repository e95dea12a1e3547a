package de.telranix.pasw.graphql.servlet;

import de.telranix.pasw.graphql.service.permission.PermissionService;
import de.telranix.pasw.server.jetty.shiro.JSecurityManager;
import de.telranix.pasw.shirocommon.JSharedSessionDAO;

import graphql.kickstart.servlet.GraphQLWebsocketServlet;

import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.websocket.CloseReason;
import javax.websocket.EndpointConfig;
import javax.websocket.Session;
import javax.websocket.server.HandshakeRequest;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.web.session.mgt.DefaultWebSessionManager;

public class SubscriptionEndpoint extends GraphQLWebsocketServlet {

  private static final Logger LOGGER = Logger.getLogger(SubscriptionEndpoint.class.getName());
  private static final CloseReason ERROR_CLOSE_REASON_UNAUTHORIZED = new CloseReason(CloseReason.CloseCodes.CANNOT_ACCEPT, "User is not authorized");
  private static final String COOKIE_NAME = "JSSOcookie";
  /**
   * Example: "a=1; JSSOcookie = abc123; b=2" gives group 1 "abc123". Spaces around "=" are
   * allowed, and the value stops at the first semicolon or whitespace.
   */
  private static final Pattern PATTERN = Pattern.compile("(?i)(?:^|[\\s;])" + COOKIE_NAME + "\\s*=\\s*([^\\s;]+)"); // Matches the cookie name followed by the value until a semicolon or whitespace is encountered

  public SubscriptionEndpoint() {
    super(GraphQLConfigurationProvider.getInstance().getConfiguration());
    // SecurityUtils holds the manager statically, so each new endpoint instance replaces the
    // process-wide SecurityManager.
    initializeShiroSecurityManager();
  }

  @Override
  public void onOpen(Session session, EndpointConfig endpointConfig) {
    Optional<HandshakeRequest> handShakeRequest = getHandshakeRequest(endpointConfig);

    Optional<String> sessionId = handShakeRequest.isPresent()
        ? getSessionIdFromRequest(handShakeRequest.get())
        : Optional.empty();

    // Authentication is checked before super.onOpen, so a connection without a logged-in session
    // id never reaches GraphQL handling and is closed with CANNOT_ACCEPT.
    if (sessionId.isEmpty() || !PermissionService.isLoggedInBySessionId(sessionId.get())) {
      closeUnauthorizedSession(session);
      LOGGER.log(Level.WARNING, "User is not authenticated to use subscriptions");
      return;
    }

    super.onOpen(session, endpointConfig);
  }

  private void initializeShiroSecurityManager() {
    // Create and assign a SecurityManager
    JSecurityManager securityManager = new JSecurityManager();
    DefaultWebSessionManager sessionManager = new DefaultWebSessionManager();
    // A negative timeout means sessions never expire.
    sessionManager.setGlobalSessionTimeout(-1L); // keeps sessions active indefinitely
    JSharedSessionDAO sessionDao = new JSharedSessionDAO();
    sessionManager.setSessionDAO(sessionDao);
    securityManager.setSessionManager(sessionManager);
    SecurityUtils.setSecurityManager(securityManager);
  }

  private Optional<HandshakeRequest> getHandshakeRequest(EndpointConfig endpointConfig) {
    try {
      // If the property is missing, Optional.of(null) throws NullPointerException, and a
      // non-HandshakeRequest value throws ClassCastException; both become an empty result.
      return Optional.of((HandshakeRequest) endpointConfig.getUserProperties().get(HandshakeRequest.class.getName()));
    } catch (NullPointerException | ClassCastException e) {
      LOGGER.log(Level.WARNING, "EndpointConfig does not contain HandshakeRequest", e);
      return Optional.empty();
    }
  }

  private Optional<String> getSessionIdFromRequest(HandshakeRequest handShakeRequest) {
    if (handShakeRequest == null) {
      return Optional.empty();
    }
    try {
      // A null header list is turned into IllegalArgumentException further down, so every failure
      // here ends as an empty Optional rather than an exception.
      return Optional.of(getSessionIdFromCookieHeaders(handShakeRequest.getHeaders().get("Cookie")));
    } catch (IllegalArgumentException e) {
      LOGGER.log(Level.WARNING, e.getMessage(), e);
      return Optional.empty();
    } catch (NullPointerException e) {
      LOGGER.log(Level.WARNING, "There is no cookie header in the request when opening a websocket connection", e);
      return Optional.empty();
    }
  }

  /**
   * Extracts the session id from the cookie headers.
   * It searches for the cookie with the name JSSOcookie and extracts the value.
   *
   * @param headers the cookie headers
   * @return the session id
   * @throws IllegalArgumentException if the cookie is not found or the session id can not be extracted
   */
  private String getSessionIdFromCookieHeaders(List<String> headers) throws IllegalArgumentException {
    if (headers == null || headers.isEmpty())
      throw new IllegalArgumentException("The headers are empty so no session id could be found.");

    // Only the first header containing the name is used; later headers are ignored.
    final String cookieString = headers.stream()
        .filter(s -> s.contains(COOKIE_NAME))
        .findFirst()
        .orElseThrow(() -> new IllegalArgumentException(
            "No cookie found with name " + COOKIE_NAME + " so no session id could be extracted.")
        );

    return extractSessionIdFromJSSOCookieString(cookieString);
  }

  /**
   * Extracts the session id from a cookie string.
   *
   * @param input the cookie string, e.g. "JSSOcookie=1234567890"
   * @return the session id, e.g. "1234567890"
   * @throws IllegalArgumentException if the cookie is not found or the session id can not be extracted
   */
  protected static String extractSessionIdFromJSSOCookieString(String input) {
    if (input == null || !input.contains(COOKIE_NAME) || !input.contains("=")) {
      throw new IllegalArgumentException("Invalid input string for extracting the session id");
    }

    Matcher matcher = PATTERN.matcher(input);

    // Check if the pattern matches and extract the value
    if (matcher.find()) {
      // find() returns the first occurrence, and group 1 always has at least one character.
      return matcher.group(1);
    } else {
      throw new IllegalArgumentException("Invalid input string for extracting the session id");
    }
  }

  /**
   * A failed close is only logged; onOpen still returns without opening the subscription.
   */
  private void closeUnauthorizedSession(Session session) {
    try {
      session.close(ERROR_CLOSE_REASON_UNAUTHORIZED);
    } catch (IOException e) {
      LOGGER.log(Level.WARNING, "Failed to close session", e);
    }
  }
}
