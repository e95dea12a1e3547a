package de.telranix.pasw.device.umg804.moduleport;

import org.openide.util.NbBundle;

@SuppressWarnings("PMD")
class Bundle {

    /**
     * @return the message for an invalid module port selection
     */
    static String Device_UMG804_InvalidModulePortSelection() {
        // NbBundle resolves the key in the Bundle.properties of this package, so the key must
        // exist there.
        return NbBundle.getMessage(Bundle.class, "Device.UMG804.InvalidModulePortSelection");
    }

    /**
     * @param Id_of_module_port the ID of the port module (1 - 4)
     * @return the display string for a module port.
     */
    static String Device_UMG804_ModulePort(Object Id_of_module_port) {
        // The port number fills the first placeholder of the message, e.g. 3 for MODULE_PORT_3.
        return NbBundle.getMessage(Bundle.class, "Device.UMG804.ModulePort", Id_of_module_port);
    }

    /**
     * @return the message used if no module port is selected
     */
    static String Device_UMG804_NoModulePortSelected() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG804.NoModulePortSelected");
    }

    /**
     * Holds only static accessors and is never instantiated.
     */
    private Bundle() {
    }

}
