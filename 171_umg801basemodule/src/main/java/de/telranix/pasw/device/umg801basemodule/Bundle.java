/*
 * Static accessors that look up localized strings by key through NbBundle, which finds the bundle
 * from this class's package.
 */
package de.telranix.pasw.device.umg801basemodule;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_Default_Basic_Device_Description() {
        return NbBundle.getMessage(Bundle.class, "Device.Default.Basic.Device.Description");
    }

    static String Device_Tree_Node_Caption() {
        return NbBundle.getMessage(Bundle.class, "Device.Tree.Node.Caption");
    }

    private Bundle() {
        //is only a resource bundle class
    }
}
