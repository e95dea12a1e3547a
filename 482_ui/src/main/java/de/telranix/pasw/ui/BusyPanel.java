/*
 * Busy-indicator label that names itself "Form" and starts animating as soon as it is constructed.
 */
package de.telranix.pasw.ui;

import org.jdesktop.swingx.JXBusyLabel;

public class BusyPanel extends JXBusyLabel {

    public BusyPanel() {
        initComponents();
        setBusy(true);
    }

    private void initComponents() {
        this.setName("Form");
    }
}
