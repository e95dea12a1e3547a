/*
 * Reads development switches from JVM system properties, parsed case-insensitively as booleans.
 */
package de.telranix.pasw.webembed.impl;

public class DeveloperContext {
  public static Boolean isActive() {
    return Boolean.valueOf(System.getProperty("web-embedd-development", "false"));
  }

  public static Boolean isAutoOpenChromeDev() {
    return Boolean.valueOf(System.getProperty("web-embedd-development-auto-chrome", "false"));
  }

  static boolean isUseDevServer() {
    // Defaults to true, so active development mode uses the dev server unless it is disabled.
    return isActive() && Boolean.valueOf(System.getProperty("web-embedd-development-use-dev-server", "true"));
  }
}
