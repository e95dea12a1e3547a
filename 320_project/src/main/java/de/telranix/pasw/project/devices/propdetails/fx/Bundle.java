/*
 * Looks up the localized server caption text from this package's NbBundle messages.
 */
package de.telranix.pasw.project.devices.propdetails.fx;

import org.openide.util.NbBundle;

class Bundle
{
    static String DeviceDataNode_ServerCaption()
    {
        return NbBundle.getMessage(Bundle.class, "DeviceDataNode.ServerCaption");
    }

    private void Bundle()
    {
    }
}
