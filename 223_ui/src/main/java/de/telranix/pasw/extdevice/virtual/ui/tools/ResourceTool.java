/*
 * Loads the virtual device UI resource bundle once, when the class is initialized, and looks up
 * strings in it by key.
 */
package de.telranix.pasw.extdevice.virtual.ui.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

public final class ResourceTool {

  private static final ResourceBundle RESOURCEBUNDLE
    = ResourceBundle.getBundle("de.telranix.pasw.extdevice.virtual.ui.resources.virtual-ui",
              ResourceToolHelper.getInstance());

  private ResourceTool() { }


  public static String getResource(String key) {

    // A missing key is logged as a warning and the key itself is returned as the text.
    String result = key;

    try {

      result = getResouceBundle().getString(key);

    } catch (MissingResourceException mre) {

      Logger.getLogger(ResourceTool.class.getName()).warning(mre.getMessage());

    }

    return result;
  }


  public static ResourceBundle getResouceBundle() {
    return RESOURCEBUNDLE;
  }
}
