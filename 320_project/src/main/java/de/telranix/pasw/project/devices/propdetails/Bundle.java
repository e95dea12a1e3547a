/*
 * Gives package-local access to localized device node texts, looked up by key from this package's
 * resource bundle through NbBundle each time a method is called.
 */
package de.telranix.pasw.project.devices.propdetails;

import org.openide.util.NbBundle;

class Bundle {

    static String DeviceDataNode_ConnectionMode_Offline() {
        return NbBundle.getMessage(Bundle.class, "DeviceDataNode.ConnectionMode.Offline");
    }

    static String DeviceDataNode_ConnectionMode_Online() {
        return NbBundle.getMessage(Bundle.class, "DeviceDataNode.ConnectionMode.Online");
    }

    static String DeviceDataNode_ServerCaption() {
        return NbBundle.getMessage(Bundle.class, "DeviceDataNode.ServerCaption");
    }

    private void Bundle() {
    }
}
