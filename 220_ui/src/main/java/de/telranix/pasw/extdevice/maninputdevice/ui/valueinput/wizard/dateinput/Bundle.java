/*
 * Holds the NetBeans NbBundle lookup for the message shown when a date entry is invalid; the class
 * cannot be instantiated.
 */
package de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard.dateinput;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * Meldung für eine ungültige Datumseingabe.
     */
    static String DateInputPanelInvalidInput() {
        return NbBundle.getMessage(Bundle.class, "DateInputPanelInvalidInput");//NOI18N
    }

    private Bundle() {
    }

}
