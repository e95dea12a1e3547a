package de.telranix.pasw.device.umg801_800ct8a;

import org.openide.util.NbBundle;

/**
 * Every key used here must exist in this package's Bundle properties, or NbBundle throws
 * MissingResourceException.
 */
class Bundle {
    /**
     * Module descr.
     *
     * <i>Description of the module</i>
     */
    static String Device_Default_Module_Device_Description() {
        return NbBundle.getMessage(Bundle.class, "Device.Default.Module.Device.Description");
    }

    /**
     * Submodule name.
     *
     * <i>Node name in the device tree for the module</i>
     */
    static String Device_Tree_Node_Caption(final Object arg0) {
        return NbBundle.getMessage(Bundle.class, "Device.Tree.Node.Caption", arg0);
    }

    private Bundle() {
    }
}
