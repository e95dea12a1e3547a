/*
 * Returns localized text for keys from one resource bundle, which is loaded once when the class
 * initializes; a missing key yields the key itself.
 */
package de.telranix.pasw.graph.cbema.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

final public class ResourceTool
{
  /**
   * If the bundle cannot be found, getBundle throws here and the class fails to initialize.
   */
  private static final ResourceBundle RESOURCEBUNDLE =
                       ResourceBundle.getBundle("de.telranix.pasw.graph.cbema.resources.graph-cbema",
                       ResourceToolHelper.getInstance());

  private ResourceTool()
  {
  }

  public static String getResource(final String pKey)
  {
    // Preset to the key so a lookup of an absent "foo" returns "foo".
    String vResult = pKey;
    try
    {
      vResult = getResouceBundle().getString(pKey);
    }
    catch (MissingResourceException mre)
    {
      // The miss is logged as a warning instead of being thrown to the caller.
      Logger.getLogger(ResourceTool.class.getName()).warning(mre.getMessage());
    }
    return vResult;
  }

  public static ResourceBundle getResouceBundle()
  {
    return RESOURCEBUNDLE;
  }

}
