/*
 * Edits one value of an IConfigurationSingleValue with an editor, a label display beside it and a
 * reset button below. The constructor stores the config before initComponents, because
 * initComponents passes m_Config.getSingleValue() to the editor's constructor. Swapping the two
 * lines would throw NullPointerException. getSingleValue and the reset button both work on the
 * same element the editor is bound to.
 */
package de.telranix.pasw.configurationitems.ui;

import de.telranix.pasw.configuration.api.IConfigurationSingleValue;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

public class SingleValuePanel extends javax.swing.JPanel {
    private final IConfigurationSingleValue m_Config;

    /**
     * Creates new form SingleValuePanel
     *
     * @param config the config from which we get information (for example
     * default value)
     */
    public SingleValuePanel(IConfigurationSingleValue config) {
        // Must come before initComponents, which reads m_Config to build the value editor.
        m_Config = config;
        initComponents();
        // The label element is bound only after initComponents has created the displayer.
        textElementDisplayer1.setElement(m_Config.getLabel());
    }

    public ISingleValue getSingleValue() {
        // Reads the element's current value on each call, so it reflects edits made through the
        // editor.
        return m_Config.getSingleValue().getValue();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        textElementDisplayer1 = new de.telranix.pasw.configurationui.TextElementDisplayer();
        btnReset = new javax.swing.JButton();
        // The editor gets its element at construction instead of through a setter.
        singleValueElementEditor1 = new de.telranix.pasw.configurationui.SingleValueElementEditor(m_Config.getSingleValue());

        org.openide.awt.Mnemonics.setLocalizedText(btnReset, org.openide.util.NbBundle.getMessage(SingleValuePanel.class, "SingleValuePanel.btnReset.text")); // NOI18N
        btnReset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnResetActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the leading container gap can grow without limit, which pushes the content
        // to the right edge. The editor has a fixed width of 285 with the label displayer beside
        // it, and the reset button sits underneath.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(singleValueElementEditor1, javax.swing.GroupLayout.PREFERRED_SIZE, 285, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(textElementDisplayer1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(btnReset))
                )
        );
        // Vertically, the editor and the label displayer line up on a shared baseline, with the
        // label displayer at 27 pixels high. The reset button follows below, and the trailing gap
        // absorbs extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(singleValueElementEditor1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(textElementDisplayer1, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnReset)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>

    private void btnResetActionPerformed(java.awt.event.ActionEvent evt) {
        // Replaces the stored value with the object returned by cloneWithValueToDefault instead of
        // changing it in place. A null current value throws NullPointerException here.
        ISingleValue value = m_Config.getSingleValue().getValue();
        m_Config.getSingleValue().setValue(value.cloneWithValueToDefault());
    }

    // Variables declaration - do not modify
    javax.swing.JButton btnReset;
    de.telranix.pasw.configurationui.SingleValueElementEditor singleValueElementEditor1;
    de.telranix.pasw.configurationui.TextElementDisplayer textElementDisplayer1;
    // End of variables declaration
}
