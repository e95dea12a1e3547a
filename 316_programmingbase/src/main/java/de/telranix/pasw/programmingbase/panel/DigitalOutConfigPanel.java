/*
 * Lets the user choose which digital output a DigitalOutProgramPart drives, using a spinner whose
 * upper limit is the output count reported by the part's information resolver. setPart reads the
 * part's current number and installs the spinner model. saveConfig writes the spinner value back
 * to the same part, so it depends on setPart having been called. Validation never rejects a value.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.DigitalOutProgramPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.ui.spinnermodels.WrapSpinnerNumberModel;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;

public class DigitalOutConfigPanel extends ConfigPanel {
    private DigitalOutProgramPart m_DigitalOutPart = null;
    /**
     * Holds the output number last loaded from or saved to the part.
     */
    private int m_DigitalOutNr = 0;

    /** Creates new form DigitalOutConfigPanel */
    public DigitalOutConfigPanel() {
        initComponents();

        updateLanguage();
    }

    /**
     * Public, so the label text can be refreshed again after construction.
     */
    public void updateLanguage() {
        String mText = ResourceTool.getResource("DigitalOutPart" + "." + "EditOutputNr");
        this.lbDigitalOutNr.setText(mText);
    }

    public void setPart(DigitalOutProgramPart part) {
        m_DigitalOutPart = part;
        m_DigitalOutNr = m_DigitalOutPart.getDigitalOutNr();

        // The upper limit comes from the part's information resolver, so the part must be able to
        // supply one.
        int mDigitalOutCount = part.getInformationResolver().requestNrDigitalOutputs();

        // An unset number of 0 is shown as 1, the lowest number the spinner allows. For example,
        // with 0 stored and 4 outputs reported, the spinner starts at 1 with limits 1 to 4.
        if (m_DigitalOutNr == 0) {
            m_DigitalOutNr = 1;
        }

        // Built from the corrected number, with limits from 1 to the output count and a step of 1.
        WrapSpinnerNumberModel model = new WrapSpinnerNumberModel(m_DigitalOutNr, 1, mDigitalOutCount, 1);
        this.spDigitalOutNr.setModel(model);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbDigitalOutNr = new JLabel();
        spDigitalOutNr = new JSpinner();

        setName("Form"); // NOI18N

        lbDigitalOutNr.setText("jLabel1");
        lbDigitalOutNr.setName("lbDigitalOutNr"); // NOI18N

        spDigitalOutNr.setName("spDigitalOutNr"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbDigitalOutNr)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(spDigitalOutNr, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(285, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDigitalOutNr)
                    .addComponent(spDigitalOutNr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public boolean validateConfig() {
        return true;
    }

    @Override
    public boolean saveConfig() {
        // The cast relies on the Integer values of the model from setPart. The chosen number is
        // cached and then stored in the part.
        m_DigitalOutNr = (Integer) spDigitalOutNr.getValue();
        m_DigitalOutPart.setDigitalOutNr(m_DigitalOutNr);

        return true;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel lbDigitalOutNr;
    private JSpinner spDigitalOutNr;
    // End of variables declaration//GEN-END:variables
}
