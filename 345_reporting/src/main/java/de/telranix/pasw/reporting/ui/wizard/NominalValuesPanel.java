/*
 * A wizard page where the user enters a nominal frequency and voltage and picks LN or LL as the
 * relevant voltage. The values live in a Configuration held in the wizard data under
 * "IReport.UserConfig", which must be present before the page renders or validates. renderingPage
 * copies that configuration into the controls each time the page is shown, using 50 Hz, 230 V and
 * LN when a key is absent. validateContents writes back only the value of the component that
 * triggered it. Clicking a radio button also resets the voltage field to 230 or 400.
 */
package de.telranix.pasw.reporting.ui.wizard;

import de.telranix.pasw.reporting.tools.ResourceTool;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;

import org.apache.commons.configuration.Configuration;
import org.netbeans.spi.wizard.WizardPage;

public class NominalValuesPanel extends WizardPage {

    /**
     * These keys serve both as Configuration property names and as the names given to the matching
     * components in initComponents.
     */
    public final static String RELEVANT_VOLTAGE_LN = "RelevantVoltage.LN";
    public final static String RELEVANT_VOLTAGE_LL = "RelevantVoltage.LL";
    /**
     * Frequency and voltage are stored under these keys as the Double values held by the formatted
     * fields.
     */
    public final static String NOMINAL_FREQUENCY = "Nominal.Frequency";
    public final static String NOMINAL_VOLTAGE = "Nominal.Voltage";
    /**
     * Text-Feld für die Nennfrequenz und Nennspannung
     */
    private JFormattedTextField tfFrequency;
    private JFormattedTextField tfVoltage;
    /**
     * Radio-Buttons für die relevante Spannung
     */
    private JRadioButton rbLL;
    private JRadioButton rbLN;
    /**
     * Label für die Nennfrequenz und Nennspannung
     */
    private JLabel lbFrequency;
    private JLabel lbVoltage;
    /**
     * Both panels get English titled borders in initComponents, which the constructor replaces
     * with localized titles.
     */
    private JPanel pnlRelevantVoltage;
    private JPanel pnlNominal;

    /**
     * initComponents must run first because every field stays null until it creates the
     * components; the later lines then override its English texts.
     */
    public NominalValuesPanel() {
        super();
        initComponents();

        /**
         * (Standard-)Werte setzen
         */
        tfVoltage.setValue(230.d);
        // setValue gives the fields Double values in place of the plain "230"/"50" text from
        // initComponents, so a failed commitEdit has a numeric value to fall back to.
        tfFrequency.setValue(50.d);
        lbVoltage.setText(ResourceTool.getResource(NOMINAL_VOLTAGE));
        lbFrequency.setText(ResourceTool.getResource(NOMINAL_FREQUENCY));
        pnlNominal.setBorder(BorderFactory.createTitledBorder(ResourceTool
                .getResource("Reporting.NominalValues")));
        pnlRelevantVoltage.setBorder(BorderFactory.createTitledBorder(ResourceTool
                .getResource("Reporting.RelevantVoltage")));
    }

    /**
     * Prüfen ob die Eingabe im Dialog OK ist.
     *
     * @return Eine Message die angezeigt wird, wenn die Felder Blödsinn
     * enthalten oder null wenn alles OK ist.
     */
    @Override
    protected String validateContents(Component cmp, Object object) {
        // Only one branch below can match, because cmp is a single component, so at most one
        // message is set per call.
        String message = null;

        // Die Configuration holen
        Configuration config = (Configuration) getWizardData("IReport.UserConfig");

        // Components do not override equals, so this is an identity check against the component
        // being validated.
        if (tfFrequency.equals(cmp)) {
            try {
                tfFrequency.commitEdit();
            } catch (ParseException ex) {
                message = ResourceTool.getResource("Reporting.NominalValues.InvalidFrequency");
            }
            // If commitEdit throws, the field keeps its last committed value, so that value is
            // stored and the error message is returned. Typing "abc" over 50 stores 50 and reports
            // an invalid frequency.
            config.setProperty(NOMINAL_FREQUENCY, tfFrequency.getValue());
        }

        if (tfVoltage.equals(cmp)) {
            try {
                tfVoltage.commitEdit();
            } catch (ParseException ex) {
                message = ResourceTool.getResource("Reporting.NominalValues.InvalidVoltage");
            }
            config.setProperty(NOMINAL_VOLTAGE, tfVoltage.getValue());
        }

        // Either radio button writes both keys, so the two stored booleans always reflect the
        // current choice.
        if (rbLN.equals(cmp) || rbLL.equals(cmp)) {
            config.setProperty(RELEVANT_VOLTAGE_LN, rbLN.isSelected());
            config.setProperty(RELEVANT_VOLTAGE_LL, rbLL.isSelected());
        }

        // Null means the input is valid; a non-null resource text is shown to the user.
        return message;
    }

    @Override
    protected void renderingPage() {
        // The superclass hook runs first, before the controls are refilled.
        super.renderingPage();

        // The configuration is read on every render, so values saved earlier survive when the user
        // moves back and forth between pages.
        Configuration config = (Configuration) getWizardData("IReport.UserConfig");

        // The defaults match the constructor's 50 Hz and 230 V, so a fresh configuration shows the
        // same values as a new page.
        double nominalFrequency = config.getDouble(NOMINAL_FREQUENCY, 50.0d);
        tfFrequency.setValue(nominalFrequency);

        double nominalVoltage = config.getDouble(NOMINAL_VOLTAGE, 230.0d);
        tfVoltage.setValue(nominalVoltage);

        // When neither key is stored, LN is the default choice, matching the button preselected in
        // initComponents.
        boolean isLN = config.getBoolean(RELEVANT_VOLTAGE_LN, true); // ist LN Standard
        rbLN.setSelected(isLN);

        boolean isLL = config.getBoolean(RELEVANT_VOLTAGE_LL, false);
        // Both buttons share a ButtonGroup, so selecting rbLL after rbLN deselects rbLN; a stored
        // LL=true wins even if LN is also true. setSelected fires no ActionEvent, so the voltage
        // field is not reset to 230 or 400 here.
        rbLL.setSelected(isLL);
    }

    /**
     * Static, so the page's localized title can be fetched without creating the page.
     */
    public static String getDescription() {
        return ResourceTool.getResource("Reporting.NominalValues");
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="expanded" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // A local ButtonGroup makes the two radio buttons mutually exclusive; no field keeps a
        // reference, since the buttons hold it.
        ButtonGroup bgRelevantVoltage = new ButtonGroup();
        pnlRelevantVoltage = new JPanel();
        rbLN = new JRadioButton();
        rbLL = new JRadioButton();
        pnlNominal = new JPanel();
        lbVoltage = new JLabel();
        tfVoltage = new JFormattedTextField();
        JLabel lbVoltageUnit = new JLabel();
        lbFrequency = new JLabel();
        tfFrequency = new JFormattedTextField();
        JLabel lbFrequencyUnit = new JLabel();

        // This English title is overwritten in the constructor by the "Reporting.RelevantVoltage"
        // resource.
        pnlRelevantVoltage.setBorder(BorderFactory.createTitledBorder("Relevant voltage"));

        bgRelevantVoltage.add(rbLN);
        // LN starts selected, the same default renderingPage applies when the LN key is missing.
        rbLN.setSelected(true);
        rbLN.setText("LN");
        // The component name equals the configuration key that validateContents writes for this
        // button.
        rbLN.setName(RELEVANT_VOLTAGE_LN); // NOI18N
        // A user click goes through rbLNActionPerformed, which resets the voltage field.
        rbLN.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                rbLNActionPerformed(evt);
            }
        });

        bgRelevantVoltage.add(rbLL);
        rbLL.setText("LL");
        rbLL.setName(RELEVANT_VOLTAGE_LL); // NOI18N
        rbLL.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                rbLLActionPerformed(evt);
            }
        });

        // The two radio buttons stack vertically, and a stretchable gap on the right absorbs any
        // extra width.
        GroupLayout pnlRelevantVoltageLayout = new GroupLayout(pnlRelevantVoltage);
        pnlRelevantVoltage.setLayout(pnlRelevantVoltageLayout);
        pnlRelevantVoltageLayout.setHorizontalGroup(
            pnlRelevantVoltageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlRelevantVoltageLayout.createSequentialGroup()
                .addGroup(pnlRelevantVoltageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rbLN)
                    .addComponent(rbLL))
                .addContainerGap(311, Short.MAX_VALUE))
        );
        pnlRelevantVoltageLayout.setVerticalGroup(
            pnlRelevantVoltageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlRelevantVoltageLayout.createSequentialGroup()
                .addComponent(rbLN)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbLL))
        );

        // Replaced in the constructor by the "Reporting.NominalValues" resource.
        pnlNominal.setBorder(BorderFactory.createTitledBorder("Nominal Values"));

        lbVoltage.setText("Voltage");

        // Initial text only; the constructor's setValue(230.d) replaces it with a Double value.
        tfVoltage.setText("230");
        tfVoltage.setName(NOMINAL_VOLTAGE); // NOI18N

        lbVoltageUnit.setText("V");

        lbFrequency.setText("Frequency");

        tfFrequency.setText("50");
        tfFrequency.setName(NOMINAL_FREQUENCY); // NOI18N

        lbFrequencyUnit.setText("Hz");

        // Each row lines up a label, a field that grows with the panel, and a unit label; the
        // vertical groups align them on their text baselines.
        GroupLayout pnlNominalLayout = new GroupLayout(pnlNominal);
        pnlNominal.setLayout(pnlNominalLayout);
        pnlNominalLayout.setHorizontalGroup(
            pnlNominalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlNominalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlNominalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbVoltage)
                    .addComponent(lbFrequency))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlNominalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tfVoltage, GroupLayout.DEFAULT_SIZE, 231, Short.MAX_VALUE)
                    .addComponent(tfFrequency, GroupLayout.DEFAULT_SIZE, 231, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlNominalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbVoltageUnit)
                    .addComponent(lbFrequencyUnit))
                .addContainerGap())
        );
        pnlNominalLayout.setVerticalGroup(
            pnlNominalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlNominalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlNominalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbVoltage)
                    .addComponent(tfVoltage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbVoltageUnit))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlNominalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbFrequency)
                    .addComponent(tfFrequency, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbFrequencyUnit))
                .addContainerGap(75, Short.MAX_VALUE))
        );

        // The outer layout puts the relevant-voltage panel above the nominal-values panel, with
        // only the nominal panel taking extra height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlNominal, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlRelevantVoltage, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlRelevantVoltage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlNominal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Choosing LN overwrites whatever voltage the user typed with 230 V.
     */
    private void rbLNActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbLNActionPerformed
        tfVoltage.setValue(230.0d);
    }//GEN-LAST:event_rbLNActionPerformed

    /**
     * Choosing LL overwrites the voltage field with 400 V in the same way.
     */
    private void rbLLActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbLLActionPerformed
        tfVoltage.setValue(400.0d);
    }//GEN-LAST:event_rbLLActionPerformed
}
