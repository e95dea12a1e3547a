/*
 * Reports whether the running application has a branding other than the default desktop or server
 * one.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard.tools;

import org.openide.util.NbBundle;

public final class BrandingTools {

    private static final String APPNAME_GRIDVIS_SERVER = "server";
    private static final String APPNAME_GRIDVIS_DESKTOP = "gridvis";

    private BrandingTools() {
        // not to be called.
    }

    public static boolean isBranded() {
        String branding = NbBundle.getBranding();

        // The server branding is treated like the desktop one, so both give false; null or any
        // other value gives true.
        String sanitizedBranding = APPNAME_GRIDVIS_SERVER.equals(branding) ? APPNAME_GRIDVIS_DESKTOP : branding;
        return !APPNAME_GRIDVIS_DESKTOP.equals(sanitizedBranding);

    }

}
