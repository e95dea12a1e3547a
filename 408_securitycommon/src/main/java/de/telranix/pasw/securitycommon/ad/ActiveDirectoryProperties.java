package de.telranix.pasw.securitycommon.ad;

import java.util.Arrays;
import java.util.List;

/**
 * Class to have all AD related constants in one place.
 *
 */
public class ActiveDirectoryProperties {

  /**
   * Should Active Directory user management be enabled or not?
   * boolean, default {@code false}.
   */
  public static String AD_ENABLED_PROPERTY() {
    return "AD_ENABLED";
  }

  /**
   * Search base DN for search.
   *
   * String default: "".
   */
  public static String SEARCH_CN_PROPERTY() {
    return "SEARCH_BASE";
  }

  /**
   * Host used by ldap / ldap (s)://.
   *
   * String default: "".
   */
  public static String HOST_PROPERTY() {
    return "HOST";
  }

  /**
   * Port property used by ldap / ldap (s):// .
   *
   * <li>0-65535</li><br>
   * <li>default: {@link #getDEFAULT_PORT()}:</li>
   */
  public static String PORT_PROPERTY() {
    return "PORT";
  }

  /**
   * Property keys for Host and port.
   */
  public static List<String> URL_PARTS() {
    return URL_PARTS;
  }
  /**
   * Built once at class initialisation, in the order host then port. Arrays.asList gives a
   * fixed-size list, so callers cannot add or remove entries.
   */
  private static final List<String> URL_PARTS = Arrays.asList(
      HOST_PROPERTY(),
      PORT_PROPERTY()
  );
  /**
   * The unique ldap user name key.
   * default (given the user input): "userPrincipalName".
   */
  public static String SEARCH_PATTERN_PROPERTY() {
    return "SEARCH_PATTERN_PROPERTY";
  }

  /**
   * Default search pattern for ldap search.
   * See: {@link #SEARCH_PATTERN_PROPERTY }.
   */
  public static String DEFAULT_SEARCH_PATTERN() {
    return "userPrincipalName";
  }

  /**
   * The domain property key.
   *
   * String default: "".
   */
  public static String DOMAIN() {
    return "DOMAIN";
  }

  /**
   * Should ldap use an anonymous authentication instead of a user?
   * <li>default: {@code false}.</li>
   */
  public static String ANONYMOUS_AUTHENTICATION_PROPERTY() {
    return "ANONYMOUS_AUTHENTICATION";
  }

  /**
   * The user to bind in case {@link #ANONYMOUS_AUTHENTICATION_PROPERTY() } is
   * set off.
   *
   * Default: "".
   */
  public static String BIND_USER_PROPERTY() {
    return "USER";
  }

  /**
   * The user password to bind in case {@link #ANONYMOUS_AUTHENTICATION_PROPERTY() } is
   * set off.
   *
   * Default: "".
   */
  public static String BIND_USER_PWD_PROPERTY() {
    return "PWD";
  }

  /**
   * Has to be set if ldaps should be used.
   * default "".
   */
  public static String SSL_PROPERTY() {
    return "SSL";
  }

  /**
   * @return the DEFAULT_PORT
   */
  public static String getDEFAULT_PORT() {
    return "389";
  }

  /**
   * @return the DEFAULT_SSL_PORT
   */
  public static String getDEFAULT_SSL_PORT() {
    return "636";
  }

  /**
   * Gets the default port, the ssl port if ssl == {@code true}.
   *
   * @param sslPort whether ssl is used.
   * @return the port to set.
   */
  public static String getPort(final boolean sslPort){
    // true gives "636" and false gives "389". Ports are returned as strings, like the other
    // property values.
    return sslPort? getDEFAULT_SSL_PORT(): getDEFAULT_PORT();
  }

  /**
   * @return the PROTOCOL_DEFAULT
   */
  public static String getPROTOCOL_DEFAULT() {
    return "ldap://";
  }

  /**
   * @return the PROTOCOL_SSL
   */
  public static String getPROTOCOL_SSL() {
    return "ldaps://";
  }

  /**
   * Gets the protocol to use "ldaps://" if ssl == {@code true}.
   *
   * @param withSsl whether ssl is used.
   * @return the protocol prefix.
   */
  public static String getProtocol(final boolean withSsl){
    return withSsl? getPROTOCOL_SSL(): getPROTOCOL_DEFAULT();
  }

  /**
   * Pattern splitting an ldap url into protocol, host, port and rest.
   */
  public static String getLDAP_URL_PATTERN() {
    return "(ldaps?://)([^:^/]*)(:\\d*)?(.*)?";
  }

  public static String TRUSTSTORE() {
    return "TRUSTSTORE";
  }

  public static String AD_TRUST_STORE_FILENAME() {
    return "tsGridVis";
  }

  public static char[] GRIDVIS_AD_TRUST_STORE_PW() {
    // toCharArray returns a new array on every call, so a caller may clear its copy without
    // affecting later callers.
    return "truststore{}GridVis{}truststore".toCharArray();
  }


  /**
   * Holds only static accessors, so it is never instantiated.
   */
  private ActiveDirectoryProperties(){ }
}
