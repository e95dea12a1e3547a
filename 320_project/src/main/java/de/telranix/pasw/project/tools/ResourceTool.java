/*
 * Gives the project module one shared resource bundle, loaded once at class initialization for the
 * default locale, and a lookup that does not throw on a missing key.
 */
package de.telranix.pasw.project.tools;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public final class ResourceTool {

  private static final ResourceBundle RESOURCEBUNDLE = NbBundle.getBundle("de.telranix.pasw.project.resources.project-project", Locale.getDefault(), ResourceTool.class.getClassLoader());

  private ResourceTool() {
  }

  /**
   * @param key resource-key
   * @return resource-string, or the key itself if no resource is found
   */
  public static String getResource(String key) {
      // Starting from the key means a missing entry yields the key itself, e.g. getResource("x")
      // returns "x" after a warning is logged.
      String result = key;
      try {
          result = getResouceBundle().getString(key);
      } catch(MissingResourceException mre){
          Logger.getLogger(ResourceTool.class.getName())
                  .warning(mre.getMessage());
      }
    return result;
  }

  public static ResourceBundle getResouceBundle() {
    return RESOURCEBUNDLE;
  }

}
