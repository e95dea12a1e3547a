/*
 * Static accessors that look up localized messages by key through NbBundle, resolved from this
 * class's package; the two caption methods substitute their single argument into the message, and
 * the private constructor prevents instances.
 */
package de.telranix.pasw.device.umg801.measurementgroup;

import org.openide.util.NbBundle;

@SuppressWarnings("ClassWithoutLogger")
class Bundle {

    private Bundle() {
    }

    static String Device_Default_Measurement_Group_Description() {
        return NbBundle.getMessage(Bundle.class, "Device.Default.Measurement.Group.Description");
    }

    static String Device_Default_Measurement_Group_Description_800() {
        return NbBundle.getMessage(Bundle.class, "Device.Default.Measurement.Group.Description.800");
    }

    /**
     * The argument fills the message's first placeholder; SubDeviceDescriptor passes the group
     * index here.
     */
    static String Device_Tree_Node_Caption(Object param1) {
        return NbBundle.getMessage(Bundle.class, "Device.Tree.Node.Caption", param1);
    }

    static String Device_Tree_Node_Caption_800(Object param1) {
        return NbBundle.getMessage(Bundle.class, "Device.Tree.Node.Caption.800", param1);
    }

    static String Devices_TelranixDinRail() {
        return NbBundle.getMessage(Bundle.class, "Devices.TelranixDinRail");
    }

    static String Measurement_GroupDevice_Name() {
        return NbBundle.getMessage(Bundle.class, "Measurement.GroupDevice.Name");
    }

}
