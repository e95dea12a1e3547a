/*
 * Static accessors for the localized strings of the devices package; each one looks up a single
 * key through NbBundle in this package's resource bundle, and its method name matches the key with
 * the dot written as an underscore.
 */
package de.telranix.pasw.project.devices;

import org.openide.util.NbBundle;

class Bundle
{

    static String DeviceDataNode_DeviceConnectionMode()
    {
        return NbBundle.getMessage( Bundle.class, "DeviceDataNode.DeviceConnectionMode" );
    }

    static String DeviceDataNode_DeviceId()
    {
        return NbBundle.getMessage( Bundle.class, "DeviceDataNode.DeviceId" );
    }

    static String DeviceDataNode_StandardDetails()
    {
        return NbBundle.getMessage( Bundle.class, "DeviceDataNode.StandardDetails" );
    }

    static String DeviceParams_UnknownInitialInformation()
    {
        return NbBundle.getMessage( Bundle.class, "DeviceParams.UnknownInitialInformation" );
    }

    private void Bundle()
    {
    }
}
