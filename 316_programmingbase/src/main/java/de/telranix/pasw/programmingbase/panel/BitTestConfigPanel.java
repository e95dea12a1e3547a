/*
 * Lets the user pick which bit a BitTestPart examines, through a single localized label and a
 * number spinner. setPart loads the part's bit number into a new spinner model. saveConfig, which
 * needs setPart to have run first, writes the spinner value back into that part. Validation always
 * passes.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.BitTestPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.ui.spinnermodels.WrapSpinnerNumberModel;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;

public class BitTestConfigPanel extends ConfigPanel {
    private BitTestPart m_Part;

    /** Creates new form BitTestConfigPanel */
    public BitTestConfigPanel() {
        // The label exists only after initComponents, so the localized text must be applied
        // afterwards.
        initComponents();

        updateLanguage();
    }

    public void updateLanguage() {
        String mText = ResourceTool.getResource("BitTestPart.BitNumber");
        this.jLabel1.setText(mText);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
        jSpinner1 = new JSpinner();

        setName("Form"); // NOI18N

        jLabel1.setText("jLabel1");
        jLabel1.setName("jLabel1"); // NOI18N

        jSpinner1.setName("jSpinner1"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinner1, GroupLayout.DEFAULT_SIZE, 69, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jSpinner1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    public void setPart(BitTestPart bitTestPart) {
        m_Part = bitTestPart;
        int bitNumber = m_Part.getBitNumber();

        // Bit numbers count from 0, so the limits 0 and 31 cover 32 positions, in steps of 1. The
        // spinner starts on the part's stored number.
        this.jSpinner1.setModel(new WrapSpinnerNumberModel(bitNumber, 0, 31, 1));
    }

    @Override
    public boolean validateConfig() {
        // No check is needed here, since the spinner limits already bound the value.
        return true;
    }

    @Override
    public boolean saveConfig() {
        // The spinner value is cast to Integer, as the model set up in setPart is built from ints.
        // m_Part must already be set.
        int bitNumber = (Integer) this.jSpinner1.getValue();
        m_Part.setBitNumber(bitNumber);

        return true;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    private JSpinner jSpinner1;
    // End of variables declaration//GEN-END:variables
}
