package de.telranix.pasw.device.jasic.appbranding;

import org.openide.util.NbBundle;

public final class BrandingTools {

  private final static String APPNAME_GRIDVIS_SERVER = "server";
  private final static String APPNAME_GRIDVIS_DESKTOP = "gridvis";

  private BrandingTools() {
    // hide
  }

  /**
   * Return whether the application GridVis is branded
   * @return true if the Application is branded.
   */
  public static boolean isBranded() {
    // Check branding
    final String branding  = NbBundle.getBranding();
    // The "server" branding maps to "gridvis", so both server and desktop count as unbranded. Any
    // other value, including null, counts as branded.
    final String cleanedup = !APPNAME_GRIDVIS_SERVER.equals(branding) ? branding : APPNAME_GRIDVIS_DESKTOP;
    return !APPNAME_GRIDVIS_DESKTOP.equals(cleanedup);
  }
}
