package de.telranix.pasw.device.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class should centralize the ResourceBundle of the pasw.device module for simple access.
 */
public final class ResourceTool {

  /**
   * For example, String.format(STRING_NUMBER, "x", 3) gives "x 3".
   */
  public static final String STRING_NUMBER = "%s %d"; // NOI18N
  private static final Log LOG = LogFactory.getLog(ResourceTool.class);
  private static final ResourceBundle RESOURCEBUNDLE;

  static {
    // Loaded once at class initialization. If the bundle is missing, getBundle throws and the
    // class fails to initialize.
    RESOURCEBUNDLE = ResourceBundle
        .getBundle("de.telranix.pasw.device.resources.device", ResourceToolHelper.getInstance());
  }

  private ResourceTool() {

  }

  /**
   * A missing key is logged as an error and the key itself is returned in place of the text.
   */
  public static String getResource(String key) {
    String result = key;
    try {
      result = getResourceBundle().getString(key);
    } catch (MissingResourceException mre) {
      LOG.error(mre.getMessage());
    }
    return result;
  }

  /**
   * Gets the resource bundle of the pasw.device module.
   * In case in a property file a key is referenced('=' syntax) from another property file you must
   * give that also to the ResourceBundle.
   * @return The resource bundle for "de.telranix.pasw.device.resources.device"
   */
  public static ResourceBundle getResourceBundle() {
    return RESOURCEBUNDLE;
  }

}
