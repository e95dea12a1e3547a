/*
 * Lets the user choose which digital input a DigitalInProgramPart reads, using a spinner whose
 * upper limit is the input count reported by the part's information resolver. setPart loads the
 * part's number and builds that spinner model. saveConfig, which must come after it, stores the
 * chosen number in the part. Validation always passes.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.DigitalInProgramPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.ui.spinnermodels.WrapSpinnerNumberModel;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JSpinner;

public class DigitalInConfigPanel extends ConfigPanel {
    private DigitalInProgramPart m_DigitalInPart = null;
    /**
     * Mirrors the input number most recently loaded or saved.
     */
    private int m_DigitalInNr = 0;

    /** Creates new form DigitalInConfigPanel */
    public DigitalInConfigPanel() {
        initComponents();

        updateLanguage();
    }

    public void updateLanguage() {
        String mText = ResourceTool.getResource("DigitalInPart" + "." + "EditInputNr");
        this.lbDigitalInNr.setText(mText);
    }

    public void setPart(DigitalInProgramPart part) {
        m_DigitalInPart = part;
        m_DigitalInNr = m_DigitalInPart.getDigitalInNr();

        // The number of inputs comes from the part's information resolver, so the part passed in
        // must already have one.
        int mDigitalInCount = part.getInformationResolver().requestNrDigitalInputs();

        // A stored number of 0 is raised to 1, because the spinner counts from 1. For example, a
        // new part holding 0 on a resolver reporting 8 inputs opens at 1 with limits 1 to 8.
        if (m_DigitalInNr == 0) {
            m_DigitalInNr = 1;
        }

        // Limits are 1 and the reported count, in steps of 1.
        WrapSpinnerNumberModel model = new WrapSpinnerNumberModel(m_DigitalInNr, 1, mDigitalInCount, 1);
        this.spDigitalInNr.setModel(model);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        spDigitalInNr = new JSpinner();
        lbDigitalInNr = new JLabel();

        setName("Form"); // NOI18N

        spDigitalInNr.setName("spDigitalInNr"); // NOI18N

        lbDigitalInNr.setText("jLabel1");
        lbDigitalInNr.setName("lbDigitalInNr"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addComponent(lbDigitalInNr)
                .addGap(21, 21, 21)
                .addComponent(spDigitalInNr, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(260, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDigitalInNr)
                    .addComponent(spDigitalInNr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public boolean validateConfig() {
        return true;
    }

    @Override
    public boolean saveConfig() {
        // The spinner value is cast to Integer, since the model from setPart is built from ints.
        // It is cached and then pushed to the part.
        m_DigitalInNr = (Integer) spDigitalInNr.getValue();
        m_DigitalInPart.setDigitalInNr(m_DigitalInNr);

        return true;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel lbDigitalInNr;
    private JSpinner spDigitalInNr;
    // End of variables declaration//GEN-END:variables
}
