/*
 * Holds the query parameter names and command values that make up the device's HTTP protocol.
 * Every request built by HttpSessionHandler and the callables is a set of these key-value pairs on
 * the URL, for example _html_command=mkdir together with _html_session and the current id.
 */
package de.telranix.pasw.device.jasic.http.callables;

public final class HttpJasicConstants
{
  private final static String HTML_PARAMKEY_COMMAND = "_html_command";
  private final static String HTML_PARAMKEY_SESSION = "_html_session";
  private final static String HTML_PARAMKEY_USERNAME = "_html_user";
  /**
   * This is also the key that HttpSessionHandler.maskSecrets looks for to hide the password value
   * in log output, so renaming it changes what gets masked.
   */
  private final static String HTML_PARAMKEY_PASSWORD = "_html_userkey";

  private final static String HTML_CMD_DIR = "dir";
  private final static String HTML_CMD_CHALLENGE = "challenge";
  private final static String HTML_CMD_LOGIN = "login";
  /**
   * HttpSessionHandler.logout sends this value together with the session id being ended.
   */
  private final static String HTML_CMD_LOGOUT = "quit";
  private final static String HTML_CMD_GET = "get";
  private final static String HTML_CMD_PUT = "put";
  private final static String HTML_CMD_CREATEDIR = "mkdir";
  private final static String HTML_CMD_DELETE = "delete";

  private HttpJasicConstants()
  {
    // static class
  }

  public static String getParamKeyForCommand()
  {
    return HTML_PARAMKEY_COMMAND;
  }

  public static String getParamKeyForSession()
  {
    return HTML_PARAMKEY_SESSION;
  }

  public static String getParamKeyForUsername()
  {
    return HTML_PARAMKEY_USERNAME;
  }

  public static String getParamKeyForPassword()
  {
    return HTML_PARAMKEY_PASSWORD;
  }

  public static String getDirCmd()
  {
    return HTML_CMD_DIR;
  }

  public static String getChallengeCmd()
  {
    return HTML_CMD_CHALLENGE;
  }

  public static String getLoginCmd()
  {
    return HTML_CMD_LOGIN;
  }

  public static String getLogoutCmd()
  {
    return HTML_CMD_LOGOUT;
  }

  public static String getGetCmd()
  {
    return HTML_CMD_GET;
  }

  public static String getPutCmd()
  {
    return HTML_CMD_PUT;
  }

  public static String getCreatedirCmd()
  {
    return HTML_CMD_CREATEDIR;
  }

  public static String getDeleteCmd()
  {
    return HTML_CMD_DELETE;
  }

}
