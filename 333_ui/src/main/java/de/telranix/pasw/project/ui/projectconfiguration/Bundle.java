package de.telranix.pasw.project.ui.projectconfiguration;

import org.openide.util.NbBundle;

/**
 * Typed accessors for the keys of this package's message bundle, each looked up through NbBundle
 * relative to this class.
 */
class Bundle
{
    /**
     * @return the value for key <tt>Category_DeviceSync_Caption</tt>
     */
    static String Category_DeviceSync_Caption()
    {
        return NbBundle.getMessage(Bundle.class, "Category_DeviceSync_Caption"); // NOI18N
    }

    /**
     * @return the value for key <tt>DeviceSyncConfig_SaveError</tt>
     */
    static String DeviceSyncConfig_SaveError()
    {
        return NbBundle.getMessage(Bundle.class, "DeviceSyncConfig_SaveError"); // NOI18N
    }

    /**
     * @return the value for key <tt>MaxDeviceSyncThreads</tt>
     */
    static String MaxDeviceSyncThreads()
    {
        return NbBundle.getMessage(Bundle.class, "MaxDeviceSyncThreads"); // NOI18N
    }


    /**
     * This has a return type, so it is an ordinary method rather than a constructor.
     */
    private void Bundle()
    {
    }
}
