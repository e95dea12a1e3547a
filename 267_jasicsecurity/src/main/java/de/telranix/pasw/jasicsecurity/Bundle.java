/*
 * Static accessors that fetch localized strings from NetBeans NbBundle, looked up relative to this
 * class's package; the permission enums use them as their descriptions.
 */
package de.telranix.pasw.jasicsecurity;

import org.openide.util.NbBundle;

class Bundle {
    static String CREATE() {
        return NbBundle.getMessage(Bundle.class, "CREATE");
    }
    /**
     * The resource key uses a dot where the method name has an underscore, so CREATE_Device()
     * reads the entry CREATE.Device.
     */
    static String CREATE_Device() {
        return NbBundle.getMessage(Bundle.class, "CREATE.Device");
    }
    static String DELETE() {
        return NbBundle.getMessage(Bundle.class, "DELETE");
    }
    static String DELETE_Device() {
        return NbBundle.getMessage(Bundle.class, "DELETE.Device");
    }
    static String READ() {
        return NbBundle.getMessage(Bundle.class, "READ");
    }
    static String READ_Device() {
        return NbBundle.getMessage(Bundle.class, "READ.Device");
    }
    static String UPDATE() {
        return NbBundle.getMessage(Bundle.class, "UPDATE");
    }
    static String UPDATE_Device() {
        return NbBundle.getMessage(Bundle.class, "UPDATE.Device");
    }
    private Bundle() {
    }
}
