/*
 * Swing page with a single checkbox for showing recording vacancy, exposed through a boolean
 * getter and setter. Every state change of the checkbox, including those caused by
 * setShowRecVacancy, reaches listeners added through addChangeListener. The page title comes from
 * a resource bundle on each getName call.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard.pages;

import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;

import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;

public class OverviewConfigPage extends javax.swing.JPanel {
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

    public OverviewConfigPage() {
        initComponents();
    }
    
    /**
     * Overrides getName so the title is looked up on every call; the Form name set in
     * initComponents never comes back from this getter.
     */
    @Override
    public String getName()
    {
        return Bundle.OverviewConfigPage_Title();
    }
    
    /**
     * A programmatic change of the selection also fires a change event through the checkbox
     * listener.
     */
    public void setShowRecVacancy(boolean selected)
    {
        cbShowRecVacancy.setSelected(selected);
    }
    
    public boolean isShowRecVacancy()
    {
        return cbShowRecVacancy.isSelected();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cbShowRecVacancy = new javax.swing.JCheckBox();

        setName("Form"); // NOI18N

        cbShowRecVacancy.setText(ResourceTool.getResource("OverviewConfigPanel.ShowRecordingVacancy"));
        cbShowRecVacancy.setName("Input.L1"); // NOI18N
        // A ChangeListener on a button fires for every button model change, so hover, press and
        // release reach the page's listeners as well as actual toggles.
        cbShowRecVacancy.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                cbShowRecVacancyStateChanged(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbShowRecVacancy)
                .addContainerGap(314, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbShowRecVacancy)
                .addContainerGap(441, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Passes each checkbox state change on without checking what changed.
     */
    private void cbShowRecVacancyStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_cbShowRecVacancyStateChanged
        m_ChangeSupport.fireChange();
    }//GEN-LAST:event_cbShowRecVacancyStateChanged


    public void addChangeListener(ChangeListener changeListener) {
        m_ChangeSupport.addChangeListener(changeListener);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox cbShowRecVacancy;
    // End of variables declaration//GEN-END:variables
}
