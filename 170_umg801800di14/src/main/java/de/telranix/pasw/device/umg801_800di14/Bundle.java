package de.telranix.pasw.device.umg801_800di14;

import org.openide.util.NbBundle;

/**
 * Accessors for the localized messages of this package.
 */
@SuppressWarnings("PMD.AbstractClassWithoutAbstractMethod")
class Bundle {

    private Bundle() {
        // utility class
    }

    /**
     * Returns the localized default description of the DI14 module.
     *
     * @return the localized module description
     */
    static String Device_Default_Module_DI14_Description() {
        // NbBundle looks this key up in the package's Bundle resources and throws
        // MissingResourceException if the key is absent.
        return NbBundle.getMessage(Bundle.class, "Device.Default.Module.DI14.Description");
    }

    /**
     * Returns the localized caption of the device tree node.
     *
     * @param rack the value inserted into the caption
     * @return the localized tree node caption
     */
    static String Device_Tree_Node_Caption(final Object rack) {
        // The argument fills the {0} placeholder. SubDeviceDescriptor.generateName passes the
        // module index here.
        return NbBundle.getMessage(Bundle.class, "Device.Tree.Node.Caption", rack);
    }
}
