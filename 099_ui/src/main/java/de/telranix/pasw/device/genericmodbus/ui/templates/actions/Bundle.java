/*
 * Reads the import-ready note by its key from this package's NetBeans resource bundle.
 */
package de.telranix.pasw.device.genericmodbus.ui.templates.actions;

import org.openide.util.NbBundle;

class Bundle {
    static String ImportTemplate_Import_Ready_Note() {
        return NbBundle.getMessage(Bundle.class, "ImportTemplate.Import_Ready_Note");
    }
    private Bundle() {
        
    }
}
