/*
 * Supplies the import action's localized texts by looking up keys in this package's NetBeans
 * resource bundle. Only static accessors are exposed.
 */
package de.telranix.pasw.tm.project.base.imprt;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * The detail becomes the message's format argument; TmImporter passes a list's toString, such
     * as "[Plan A, Plan B]".
     */
    static String ActionAckErrorOnTimePlansImport_ErrText(Object errorDetail) { return NbBundle.getMessage(Bundle.class, "ActionAckErrorOnTimePlansImport.ErrText", errorDetail); }

    static String ActionAckErrorOnTimePlansImport_ErrTextElse() { return NbBundle.getMessage(Bundle.class, "ActionAckErrorOnTimePlansImport.ErrTextElse"); }

    /**
     * Action context menu entry for redoing the {@link de.telranix.pasw.project.base.state.DatabaseProjectState#LoadingDeviceSubsystemsOnce imported_timeplans state}
     */
    static String ActionAckErrorOnTimePlansImport_Name() { return NbBundle.getMessage(Bundle.class, "ActionAckErrorOnTimePlansImport.Name"); }

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private Bundle() {}
}
