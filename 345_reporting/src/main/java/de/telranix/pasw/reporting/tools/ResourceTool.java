/*
 * Provides localized strings from the reporting resource bundle and a settable display time zone,
 * both held in static fields; the bundle is loaded on first use and loaded again when the default
 * locale changes.
 */
package de.telranix.pasw.reporting.tools;

import de.telranix.pasw.reporting.ui.wizard.StartPoints;
import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class ResourceTool {
  private static final Log LOG = LogFactory.getLog(ResourceTool.class);
  private static TimeZone DISPLAY_TIMEZONE = TimeZone.getDefault();
  private static ResourceBundle m_ResourceBundle;

  private ResourceTool() {
  }

  public static String getResource(StartPoints point) {
    // Start point keys take the form "StartPoint." plus the constant name.
    return getResource("StartPoint." + point.name());
  }

  public static void setDisplayTimeZone(TimeZone timeZone) {
    DISPLAY_TIMEZONE = timeZone;
  }

  public static TimeZone getDisplayTimeZone() {
    return DISPLAY_TIMEZONE;
  }

  public static String getResource(String key) {
    // A missing key is logged and the key itself is returned, so an absent entry shows up as its
    // key.
    String resource = key;
    try {
      resource = getResourceBundle().getString(key);
    }
    catch (MissingResourceException e) {
      LOG.error(e.getMessage());
    }
    return resource;
  }

  public static ResourceBundle getResourceBundle() {
    // Loads the bundle again when the default locale differs from the locale of the bundle held.
    if (m_ResourceBundle == null || !Locale.getDefault().equals(m_ResourceBundle.getLocale())) {
      m_ResourceBundle = ResourceBundle.getBundle("de.telranix.pasw.reporting.resources.reporting",
          ResourceToolHelper.getInstance());
    }
    return m_ResourceBundle;
  }
}
