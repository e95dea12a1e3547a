/*
 * Supplies the localized online and offline label texts, each fetched on every call through
 * NbBundle from a key resolved relative to this class.
 */
package de.telranix.pasw.project.devices.propdetails.fx.image;

import org.openide.util.NbBundle;

class Bundle {

    static String DeviceOverview_OnlineStateProperty_Offline() {
        return NbBundle.getMessage(Bundle.class,
                "DeviceOverview.OnlineStateProperty.Offline");
    }

    static String DeviceOverview_OnlineStateProperty_Online() {
        return NbBundle.getMessage(Bundle.class,
                "DeviceOverview.OnlineStateProperty.Online");
    }

    private void Bundle() {
    }
}
