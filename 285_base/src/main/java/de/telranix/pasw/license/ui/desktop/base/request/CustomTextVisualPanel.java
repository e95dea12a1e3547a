/*
 * Swing panel for the wizard step where the user enters a short custom text. The constructor
 * builds the layout and then replaces both label texts with the request wizard's value and help
 * strings. CustomTextWizardPanel fills the field through setCustomText in readSettings and reads
 * it back with getCustomText in storeSettings. getName supplies the step's title from the same
 * bundle.
 */
package de.telranix.pasw.license.ui.desktop.base.request;

import javax.swing.JPanel;

public class CustomTextVisualPanel extends JPanel {

    public CustomTextVisualPanel() {
        // initComponents must run first because it creates the labels and the field that the next
        // two lines set; before that they are null.
        initComponents();
        // These texts overwrite the ones initComponents assigned from this panel's own bundle
        // keys.
        lbCustomText.setText(Bundle.GenerateRequestVisualPanel1_Value());
        lbHelp.setText(Bundle.GenerateRequestVisualPanel1_Help());
    }

    /**
     * Overridden so the panel's name is always the localized step title, whatever value setName
     * was given.
     */
    @Override
    public String getName() {
        return Bundle.GenerateRequestVisualPanel1_Title();
    }

    /**
     * Returns the raw text without trimming; an empty field yields an empty string, which
     * FileNameVisualPanel.setCustomText turns into the default file name "request".
     */
    public String getCustomText() {
        return tfCustomText.getText();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbCustomText = new javax.swing.JLabel();
        tfCustomText = new javax.swing.JTextField();
        lbHelp = new javax.swing.JLabel();

        org.openide.awt.Mnemonics.setLocalizedText(lbCustomText, org.openide.util.NbBundle.getMessage(CustomTextVisualPanel.class, "CustomTextVisualPanel.lbCustomText.text")); // NOI18N

        // The help label takes the look-and-feel's inactive text colour so it appears greyed; if
        // that key is missing, getColor returns null and the inherited foreground applies.
        lbHelp.setForeground(javax.swing.UIManager.getDefaults().getColor("TextPane.inactiveForeground"));
        org.openide.awt.Mnemonics.setLocalizedText(lbHelp, org.openide.util.NbBundle.getMessage(CustomTextVisualPanel.class, "CustomTextVisualPanel.lbHelp.text")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(tfCustomText)
                                .addComponent(lbHelp, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(lbCustomText, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        // Vertically, the label, the field and the help text stack from top to bottom, the field
        // held at its preferred height and all spare space left below.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lbCustomText)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tfCustomText, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbHelp)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel lbCustomText;
    private javax.swing.JLabel lbHelp;
    private javax.swing.JTextField tfCustomText;
    // End of variables declaration//GEN-END:variables

    /**
     * Inject a new text to default to the given string.
     *
     * @param customText Short description of the user/organization. Ideally one
     * word or number. Will be contained in the default file name.
     */
    void setCustomText(final String customText) {
        // Replaces whatever the user typed; CustomTextWizardPanel.readSettings passes the stored
        // wizard value or, when none exists, the queried host name.
        tfCustomText.setText(customText);
    }
}
