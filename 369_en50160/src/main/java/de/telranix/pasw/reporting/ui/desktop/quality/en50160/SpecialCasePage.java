/*
 * Swing form for the special-case step. It holds two mutually exclusive check boxes, one for
 * remote-customer limits and one for individual limits with a negative and a positive percentage
 * field, plus an independent check box for device-off events. Every check box toggle, field action
 * and document edit fires a change through m_ChangeSupport, which SpecialCasePanel forwards to its
 * own listeners. readSettings and storeSettings map the controls to integer flags of 1 or 0 and to
 * fractional limits in the report configuration, converting by a factor of 100. storeSettings
 * reads each field's committed value, which validateAll commits from the typed text.
 */
package de.telranix.pasw.reporting.ui.desktop.quality.en50160;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.KeyFactory;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;

public class SpecialCasePage extends javax.swing.JPanel implements ITelranixPanel {

    /**
     * Notifies the listeners added through addChangeListener, with the page itself as the event
     * source.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    /**
     * Keeps cbProblem and cbCustomers mutually exclusive but, unlike a plain ButtonGroup, lets the
     * checked one be unchecked again, so both can be off.
     */
    private final ButtonGroup m_Bg = new ButtonGroup() {

        @Override
        public void setSelected(ButtonModel m, boolean b) {
            // A plain ButtonGroup ignores a request to deselect its selected button; clearing the
            // selection first lets the uncheck take effect, and the super call with false then
            // changes nothing further.
            if (!b && super.isSelected(m)) {
                clearSelection();
            }
            super.setSelected(m, b);
        }
    };
    private JCheckBox cbCustomers;
    private JCheckBox cbIncludeDeviceOff;
    private JCheckBox cbProblem;
    private JLabel lbPercent;
    private JLabel lbPercent1;
    private JFormattedTextField tfVoltageNeg;
    private JFormattedTextField tfVoltagePos;

    public SpecialCasePage() {
        initComponents();
        // The limit fields stay disabled until cbProblem is checked; from then on
        // validateSelection toggles them.
        tfVoltageNeg.setEnabled(false);
        tfVoltagePos.setEnabled(false);

        // Each keystroke in either field fires a change, not only Enter, which the action
        // listeners cover.
        tfVoltageNeg.getDocument().addDocumentListener(new DocumentListenerImpl());
        tfVoltagePos.getDocument().addDocumentListener(new DocumentListenerImpl());
        m_Bg.add(cbProblem);
        m_Bg.add(cbCustomers);

        // Replaces the placeholder texts set in initComponents with localized ones, so it has to
        // run after initComponents.
        updateLanguage();
        setName(ResourceTool.getResource("SpecialCasePage.Title"));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cbCustomers = new JCheckBox();
        cbProblem = new JCheckBox();
        tfVoltageNeg = new JFormattedTextField();
        tfVoltagePos = new JFormattedTextField();
        lbPercent = new JLabel();
        lbPercent1 = new JLabel();
        cbIncludeDeviceOff = new JCheckBox();

        setName("Form"); // NOI18N

        // Placeholder text only; updateLanguage overwrites it in the constructor.
        cbCustomers.setText("Limits for remote customers"); // NOI18N
        cbCustomers.setName("cbCustomers"); // NOI18N
        cbCustomers.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                cbCustomersStateChanged(evt);
            }
        });
        cbCustomers.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbCustomersActionPerformed(evt);
            }
        });

        cbProblem.setText("Individual limits"); // NOI18N
        cbProblem.setName("cbProblem"); // NOI18N
        cbProblem.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                cbProblemStateChanged(evt);
            }
        });
        cbProblem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbProblemActionPerformed(evt);
            }
        });

        // This NumberFormatter is what commitEdit in validateInput uses to turn the typed text
        // into a Number value.
        tfVoltageNeg.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter()));
        tfVoltageNeg.setName("tfVoltageNeg"); // NOI18N
        tfVoltageNeg.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                tfVoltageNegActionPerformed(evt);
            }
        });

        tfVoltagePos.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter()));
        tfVoltagePos.setName("tfVoltagePos"); // NOI18N
        tfVoltagePos.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                tfVoltagePosActionPerformed(evt);
            }
        });

        lbPercent.setText("%"); // NOI18N

        lbPercent1.setText("%"); // NOI18N

        cbIncludeDeviceOff.setText("Include Device Off Events"); // NOI18N
        cbIncludeDeviceOff.setName("cbIncludeDeviceOff"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cbProblem, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(cbCustomers, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(33, 33, 33)
                        .addComponent(tfVoltageNeg, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbPercent, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE)
                        .addGap(31, 31, 31)
                        .addComponent(tfVoltagePos, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbPercent1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(cbIncludeDeviceOff, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Both percent labels share one width, and the two fields share another, so the pair lines
        // up regardless of their preferred sizes.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {lbPercent, lbPercent1});

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {tfVoltageNeg, tfVoltagePos});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbCustomers)
                .addGap(18, 18, 18)
                .addComponent(cbProblem)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tfVoltageNeg, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tfVoltagePos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbPercent1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lbPercent, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbIncludeDeviceOff))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void cbProblemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbProblemActionPerformed
        m_ChangeSupport.fireChange();
    }//GEN-LAST:event_cbProblemActionPerformed

    private void tfVoltageNegActionPerformed(ActionEvent evt) {//GEN-FIRST:event_tfVoltageNegActionPerformed
        m_ChangeSupport.fireChange();
    }//GEN-LAST:event_tfVoltageNegActionPerformed

    private void tfVoltagePosActionPerformed(ActionEvent evt) {//GEN-FIRST:event_tfVoltagePosActionPerformed
        m_ChangeSupport.fireChange();
    }//GEN-LAST:event_tfVoltagePosActionPerformed

    /**
     * validateSelection runs before listeners are notified, so they already see the fields enabled
     * or disabled and cbCustomers cleared.
     */
    private void cbProblemStateChanged(ChangeEvent evt) {//GEN-FIRST:event_cbProblemStateChanged
        validateSelection();
        m_ChangeSupport.fireChange();
    }//GEN-LAST:event_cbProblemStateChanged

    /**
     * One click on cbCustomers fires through both the change and the action listener, so listeners
     * can receive several changes per click and must tolerate repeats.
     */
    private void cbCustomersStateChanged(ChangeEvent evt) {//GEN-FIRST:event_cbCustomersStateChanged
        m_ChangeSupport.fireChange();
    }//GEN-LAST:event_cbCustomersStateChanged

    private void cbCustomersActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbCustomersActionPerformed
        m_ChangeSupport.fireChange();
    }//GEN-LAST:event_cbCustomersActionPerformed

    @Override
    public final void updateLanguage() {
        cbCustomers.setText(ResourceTool.getResource("SpecialCasePage.Customers"));
        cbProblem.setText(ResourceTool.getResource("SpecialCasePage.VoltageLimits"));
        cbIncludeDeviceOff.setText(Bundle.SpecialCasePage_IncludeDeviceOff_Text());
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public DialogAction getOKAction() {
        return null;

    }

    @Override
    public DialogAction getCancelAction() {
        return null;
    }

    @Override
    public String getHelpID() {
        return null;
    }

    /**
     * The remote-customer flag takes precedence: when it is 1, the own-values flag and the limits
     * are not read at all. A null flag is treated like any value other than 1.
     */
    protected void readSettings(IReportConfiguration settings) {
        Integer rCust = settings.getInt(null, (ValueType) null, KeyFactory.getREMOTE_CUSTOMER());
        if (rCust != null && rCust == 1) {
            cbCustomers.setSelected(true);
        } else {
            final Integer ownVals = settings.getInt(null, (ValueType) null, KeyFactory.getOWN_VALUES());
            if (ownVals != null && ownVals == 1) {
                // Checking cbProblem fires its state change, so validateSelection enables the
                // fields before their values are set.
                cbProblem.setSelected(true);
                Float negFluct = settings.getFloat(null, (ValueType) null, KeyFactory.getNEG_VOLTAGE_FLUCTUATION());
                Float posFluct = settings.getFloat(null, (ValueType) null, KeyFactory.getPOS_VOLTAGE_FLUCTUATION());
                // Stored limits are fractions and are shown as percentages, e.g. a stored 0.05
                // appears as 5.
                tfVoltageNeg.setValue(negFluct * 100f);
                tfVoltagePos.setValue(posFluct * 100f);
            }
        }
        final Integer incDevOff = settings.getInt(null, (ValueType) null, KeyFactory.getDEVICE_OFF());
        // Null or any value other than 1 leaves the box unchecked.
        cbIncludeDeviceOff.setSelected(incDevOff != null && incDevOff == 1);
    }

    /**
     * Every call writes the three flags as 1 or 0; the two fluctuation values are written only
     * while cbProblem is checked, so previously stored limits are left as they were otherwise.
     */
    protected void storeSettings(IReportConfiguration settings) {
        settings.putInt(null, (ValueType) null, KeyFactory.getREMOTE_CUSTOMER(), cbCustomers.isSelected() ? 1 : 0);
        if (cbProblem.isSelected()) {
            settings.putInt(null, (ValueType) null, KeyFactory.getOWN_VALUES(), 1);
            // getValue returns the last committed value, not necessarily the visible text, and
            // commitEdit in validateInput brings the two in line. A typed 5 is stored as 0.05.
            Float neg = ((Number) tfVoltageNeg.getValue()).floatValue();
            settings.putFloat(null, (ValueType) null, KeyFactory.getNEG_VOLTAGE_FLUCTUATION(), neg / 100f);
            Float pos = ((Number) tfVoltagePos.getValue()).floatValue();
            settings.putFloat(null, (ValueType) null, KeyFactory.getPOS_VOLTAGE_FLUCTUATION(), pos / 100f);
        } else {
            settings.putInt(null, (ValueType) null, KeyFactory.getOWN_VALUES(), 0);
        }

        settings.putInt(null, (ValueType) null, KeyFactory.getDEVICE_OFF(), cbIncludeDeviceOff.isSelected() ? 1 : 0);
    }

    /**
     * Enforces the exclusivity in code as well: checking cbProblem unchecks cbCustomers and
     * enables both fields, and unchecking it disables them again.
     */
    private void validateSelection() {
        if (cbProblem.isSelected()) {
            cbCustomers.setSelected(false);
            tfVoltageNeg.setEnabled(true);
            tfVoltagePos.setEnabled(true);
        } else {
            tfVoltageNeg.setEnabled(false);
            tfVoltagePos.setEnabled(false);
        }
    }

    /**
     * Called from SpecialCasePanel.validate. The checks run in order and the first failing field
     * throws, so tfVoltagePos is not checked while tfVoltageNeg is invalid.
     */
    protected void validateAll() throws WizardValidationException {
        validateSelection();
        validateInput(tfVoltageNeg);
        validateInput(tfVoltagePos);
    }

    /**
     * With cbProblem unchecked, any content passes. Otherwise empty text fails at once, and
     * commitEdit parses the text with the NumberFormatter and stores it as the field's value,
     * turning a ParseException into a validation error tied to that field. Whenever no exception
     * is thrown, the result is true.
     */
    private boolean validateInput(JFormattedTextField jtField) throws WizardValidationException {
        boolean ok;
        if (!cbProblem.isSelected()) {
            ok = true;
        } else if (cbProblem.isSelected() && jtField.getText().isEmpty()) {
            throw new WizardValidationException(jtField, "No Limits inserted", ResourceTool.getResource("CostsPanel.InsertPrices"));
        } else {
            try {
                jtField.commitEdit();
                ok = true;
            } catch (ParseException ex) {
                throw new WizardValidationException(jtField, "Only percentage values", ResourceTool.getResource("SpecialCasePage.InvalidLimits"));
            }
        }
        return ok;
    }

    /**
     * SpecialCasePanel registers here and passes every page change on to its own listeners.
     */
    public void addChangeListener(ChangeListener listener) {
        m_ChangeSupport.addChangeListener(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        m_ChangeSupport.removeChangeListener(listener);
    }

    /**
     * Fires on every insert, removal and attribute change in a field's document, so listeners hear
     * of each edit as it happens.
     */
    private class DocumentListenerImpl implements DocumentListener {

        public void insertUpdate(DocumentEvent e) {
            SpecialCasePage.this.m_ChangeSupport.fireChange();
        }

        public void removeUpdate(DocumentEvent e) {
            SpecialCasePage.this.m_ChangeSupport.fireChange();
        }

        public void changedUpdate(DocumentEvent e) {
            SpecialCasePage.this.m_ChangeSupport.fireChange();
        }
    }
}
