/*
 * Shows one centered red label. The constructor replaces the label's default text with the given
 * message.
 */
package de.telranix.pasw.device.ui.wizard.create;

import java.awt.Color;

public class NotLicensedPanel extends javax.swing.JPanel {

    public NotLicensedPanel(String msg) {
        initComponents();
        jLabel1.setText(msg);
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();

        setLayout(new java.awt.GridBagLayout());

        // The label text is drawn in pure red (RGB 255, 0, 0) to mark a license problem.
        jLabel1.setForeground(new Color(255, 0, 0));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, "Device not supported by your license ..."); // NOI18N
        jLabel1.setAlignmentX(0.5F);
        add(jLabel1, new java.awt.GridBagConstraints());
    }
    // Variables declaration - do not modify
    private javax.swing.JLabel jLabel1;
    // End of variables declaration
}
