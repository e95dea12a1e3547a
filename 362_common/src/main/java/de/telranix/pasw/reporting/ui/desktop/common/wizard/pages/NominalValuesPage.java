/*
 * Swing page for one wizard step that edits a nominal voltage and frequency for one of two modes,
 * LN or LL, chosen with a pair of radio buttons. readSettings picks the mode from the report
 * configuration and falls back to module preferences, then loads the matching values into the
 * fields. storeSettings writes the selected mode's values and both mode flags back to the
 * preferences and to the configuration. Switching the radio button reloads the fields for the
 * newly selected mode, each value taken from the configuration first and from preferences second.
 * readSettings must run before storeSettings or the radio handlers, because they use the
 * configuration kept by that call.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard.pages;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.NominalValuesEnum;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.Exceptions;
import org.openide.util.NbPreferences;

public class NominalValuesPage extends JPanel {
    /**
     * Notifies listeners added through addChangeListener when the voltage text changes; edits to
     * the frequency field do not fire it.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    /**
     * Number format for the default locale, used only to parse the voltage text in validateInput,
     * so the decimal and grouping separators follow the user's locale.
     */
    private final NumberFormat DOUBLE_FORMAT = NumberFormat.getNumberInstance();
    /**
     * Configuration passed to the last readSettings call; it is null until then, storeSettings
     * writes into it, and setVoltage and setFrequency read from it first.
     */
    private IReportConfiguration m_Cfg;
    /**
     * Module-scoped preferences that keep the last stored mode flags and per-mode values, used
     * when the configuration lacks them.
     */
    private final Preferences m_Prefs = NbPreferences.forModule(NominalValuesPage.class);
    /**
     * Inclusive upper bound for the voltage in validateInput: 1000000 passes, while 1000001 or
     * anything below zero is rejected.
     */
    private static final int MAX_VOLTAGE = 1000000;

    /**
     * Builds the components first, because the localized texts and titled borders set next replace
     * the literal texts that initComponents assigns to the same labels and panels. The document
     * listener passes each insert, removal and attribute change of the voltage text on as a change
     * event, so listeners of this page hear about every keystroke.
     */
    public NominalValuesPage() {
        initComponents();

        setName(ResourceTool.getResource("Reporting.NominalValues"));
        lbVoltage.setText(ResourceTool.getResource("Nominal.Voltage"));
        lbFrequency.setText(ResourceTool.getResource("Nominal.Frequency"));
        
        pnlNominal.setBorder(BorderFactory.createTitledBorder(ResourceTool.getResource("Reporting.NominalValues")));
        pnlRelevantVoltage.setBorder(BorderFactory.createTitledBorder(ResourceTool.getResource("Reporting.RelevantVoltage")));

        tfVoltage.getDocument().addDocumentListener(new DocumentListener() {
            
            @Override
            public void insertUpdate(DocumentEvent e) {
                m_ChangeSupport.fireChange();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                m_ChangeSupport.fireChange();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                m_ChangeSupport.fireChange();
            }
        });

    }


    /**
     * Reports a fixed 530 by 480 pixel preferred size to the enclosing layout, whatever the
     * content.
     */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(530, 480);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Kept local because the group is only needed to make the two buttons exclusive; later
        // code reaches the buttons through rbLN and rbLL.
        ButtonGroup btnGroupLL_LN = new ButtonGroup();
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

        setName("Form"); // NOI18N
        setLayout(new BorderLayout());

        pnlRelevantVoltage.setBorder(BorderFactory.createTitledBorder("Relevant voltage"));
        pnlRelevantVoltage.setName("pnlRelevantVoltage"); // NOI18N

        btnGroupLL_LN.add(rbLN);
        rbLN.setSelected(true);
        rbLN.setText("LN");
        rbLN.setName("RelevantVoltage.LN"); // NOI18N
        rbLN.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                rbLNActionPerformed(evt);
            }
        });

        btnGroupLL_LN.add(rbLL);
        rbLL.setText("LL");
        rbLL.setName("RelevantVoltage.LL"); // NOI18N
        rbLL.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                rbLLActionPerformed(evt);
            }
        });

        GroupLayout pnlRelevantVoltageLayout = new GroupLayout(pnlRelevantVoltage);
        pnlRelevantVoltage.setLayout(pnlRelevantVoltageLayout);
        pnlRelevantVoltageLayout.setHorizontalGroup(
            pnlRelevantVoltageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlRelevantVoltageLayout.createSequentialGroup()
                .addGroup(pnlRelevantVoltageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rbLN)
                    .addComponent(rbLL))
                .addContainerGap(465, Short.MAX_VALUE))
        );
        pnlRelevantVoltageLayout.setVerticalGroup(
            pnlRelevantVoltageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlRelevantVoltageLayout.createSequentialGroup()
                .addComponent(rbLN)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbLL))
        );

        add(pnlRelevantVoltage, BorderLayout.NORTH);

        pnlNominal.setBorder(BorderFactory.createTitledBorder("Nominal Values"));
        pnlNominal.setName("pnlNominal"); // NOI18N

        lbVoltage.setText("Voltage");
        lbVoltage.setName("lbVoltage"); // NOI18N

        tfVoltage.setText("230");
        tfVoltage.setName("Nominal.Voltage"); // NOI18N

        lbVoltageUnit.setText("V");
        lbVoltageUnit.setName("jLabel2"); // NOI18N

        lbFrequency.setText("Frequency");
        lbFrequency.setName("lbFrequency"); // NOI18N

        tfFrequency.setName("Nominal.Frequency"); // NOI18N

        lbFrequencyUnit.setText("Hz");
        lbFrequencyUnit.setName("jLabel4"); // NOI18N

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
                    .addComponent(tfVoltage, GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
                    .addComponent(tfFrequency, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE))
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
                .addContainerGap(290, Short.MAX_VALUE))
        );

        add(pnlNominal, BorderLayout.CENTER);
    }// </editor-fold>                        

    /**
     * Mode choice, for example: if the configuration holds LN type 1, the fields load LN values;
     * if neither configuration flag equals 1, the preference flags decide, and LN wins when its
     * flag is set. The configuration is kept for storeSettings and for the radio handlers.
     */
    void readSettings(IReportConfiguration settings) {
        m_Cfg = settings;   
        
        // Only the LN preference flag decides nvePrefs, so LL is the default whenever that flag is
        // false; the LL flag is used further down when the radio buttons are set.
        boolean LN = NominalValuesEnum.LN.getType(m_Prefs);
        boolean LL = NominalValuesEnum.LL.getType(m_Prefs);        
        NominalValuesEnum nvePrefs = LN ? NominalValuesEnum.LN : NominalValuesEnum.LL;
        
        // Configuration flags are Integers, where 1 marks the mode and null means the
        // configuration has no entry for it.
        Integer confLL = NominalValuesEnum.LL.getType(m_Cfg);
        Integer confLN = NominalValuesEnum.LN.getType(m_Cfg);
        
        boolean isLL = confLL != null && confLL == 1;
        boolean isLN = confLN != null && confLN == 1;
        
        // LN takes precedence when the configuration marks both modes; when it marks neither, the
        // preference choice is used.
        NominalValuesEnum nvEnum = (isLL || isLN) ? (isLN ? NominalValuesEnum.LN : NominalValuesEnum.LL) : nvePrefs;
        setVoltage(nvEnum);
        setFrequency(nvEnum);
        // A flag absent from the config falls back to the preference flag, unless the config sets
        // LL, in which case an absent LN flag counts as unset. In a ButtonGroup,
        // passing false does not clear a selected button; only selecting the other one does. Each
        // setter reloads the fields when its button ends up selected, so the fields match
        // whichever button stays selected.
        setLLRelevant(confLL == null ? LL : isLL);
        setLNRelevant(confLN == null ? LN && !isLL : isLN);
    }
    
    /**
     * Writes into the configuration kept by readSettings, not into the settings argument. Values
     * are stored only under the selected mode, LN when its button is selected and LL otherwise.
     * Both mode flags go to the preferences as booleans and to the configuration as 1 or 0.
     */
    void storeSettings(IReportConfiguration settings) {
        // The two button states are read once, so the flags written to the preferences and to the
        // configuration come from the same snapshot.
        boolean isLNRel = isLNRelevant();
        boolean isLLRel = isLLRelevant();
        NominalValuesEnum nve = isLNRelevant() 
                ? NominalValuesEnum.LN : NominalValuesEnum.LL;
        
        // Write to preferences
        nve.setFrequency(m_Prefs, getFrequency());
        nve.setVoltage(m_Prefs, getVoltage());

        // Both flags are written rather than just the selected one, so readSettings later finds
        // exactly one of them set.
        NominalValuesEnum.LL.setType(m_Prefs, isLLRel);
        NominalValuesEnum.LN.setType(m_Prefs, isLNRel);
        
        // Write to config
        nve.setVoltage(m_Cfg, getVoltage());
        nve.setFrequency(m_Cfg, getFrequency());
        
        NominalValuesEnum.LL.setType(m_Cfg, isLLRel ? 1 : 0);
        NominalValuesEnum.LN.setType(m_Cfg, isLNRel ? 1 : 0);
    }
    
    /**
     * Takes the mode's voltage from the configuration, and from the preferences if the
     * configuration has none; a null result still reaches setValue, which clears the field's
     * value, so getVoltage then returns null.
     */
    private void setVoltage(NominalValuesEnum nve) {
        Float voltage = nve.getVoltage(m_Cfg);
        if (voltage == null) {
            voltage = nve.getVoltage(m_Prefs);
        }
        tfVoltage.setValue(voltage);
    }

    /**
     * Same lookup order as setVoltage, applied to the frequency field.
     */
    private void setFrequency(NominalValuesEnum nve) {
        Float freq = nve.getFrequency(m_Cfg);
        if (freq == null) {
            freq = nve.getFrequency(m_Prefs);
        }
        tfFrequency.setValue(freq);
    }

    /**
     * Reloads the fields only if LN is actually selected. The event argument is never read, which
     * lets setLNRelevant call this method with null.
     */
    private void rbLNActionPerformed(ActionEvent evt) {
        if (rbLN.isSelected()) {
            NominalValuesEnum nve = NominalValuesEnum.LN;
            setVoltage(nve);
            setFrequency(nve);
        }
    }

    /**
     * Mirror of rbLNActionPerformed for the LL button.
     */
    private void rbLLActionPerformed(ActionEvent evt) {
        if (rbLL.isSelected()) {
            NominalValuesEnum nve = NominalValuesEnum.LL;
            setVoltage(nve);
            setFrequency(nve);
        }
    }

    public boolean isLLRelevant() {
        return rbLL.isSelected();
    }

    /**
     * Calls the handler directly because a programmatic setSelected fires no action event; without
     * this call the fields would keep the other mode's values.
     */
    public void setLLRelevant(boolean relevant) {
        rbLL.setSelected(relevant);
        rbLLActionPerformed(null);
    }

    public boolean isLNRelevant() {
        return rbLN.isSelected();
    }

    /**
     * Same as setLLRelevant, applied to the LN button and its handler.
     */
    public void setLNRelevant(boolean relevant) {
        rbLN.setSelected(relevant);
        rbLNActionPerformed(null);
    }

    /**
     * Returns the committed value rather than the current text, so typing is only seen once
     * commitEdit has run; a null value stays null and any Number is narrowed to float.
     */
    public Float getVoltage() {
        Object value = tfVoltage.getValue();
        return value == null ? null : ((Number) value).floatValue();
    }

    /**
     * Same as getVoltage, applied to the frequency field.
     */
    public Float getFrequency() {
        Object value = tfFrequency.getValue();
        return value == null ? null : ((Number) value).floatValue();
    }

    /**
     * First commits both fields through validatePanel, then checks the raw voltage text: an empty
     * text, a value above MAX_VOLTAGE or a negative value fails with a message that names the
     * allowed range.
     */
    public void validateInput() throws WizardValidationException {
        // validatePanel either returns true or throws, so the range check runs whenever both
        // fields commit.
        if(validatePanel())
        {
            try 
            {
                if( tfVoltage.getText().isEmpty() || 
                    DOUBLE_FORMAT.parse(tfVoltage.getText()).doubleValue() > MAX_VOLTAGE || 
                    DOUBLE_FORMAT.parse(tfVoltage.getText()).doubleValue() < 0)
                {
                    String errMsg = String.format("%s: %s", ResourceTool.getResource("Reporting.NominalValues.InvalidVoltage"), Bundle.NominalValuesPage_MaxVoltage(MAX_VOLTAGE));
                    throw new WizardValidationException(tfVoltage, String.format("Only numbers between 0 and %s", MAX_VOLTAGE), errMsg);
                }
            } 
            catch (ParseException ex) 
            {
                // A parse failure here is logged, and the input is rejected.
                Exceptions.printStackTrace(ex);
                throw new WizardValidationException(tfVoltage, "Only numbers", ResourceTool.getResource("Reporting.NominalValues.InvalidVoltage"));
            }
        }
    }
    
    /**
     * Commits the frequency text first and the voltage text second, and turns a parse failure into
     * a validation error that points at the field concerned; when both are bad, the frequency
     * error is the one reported.
     */
    public boolean validatePanel() throws WizardValidationException
    {
        boolean ok = false;
        try
        {
            tfFrequency.commitEdit();
            ok = true;
        }
        catch (ParseException ex)
        {
            throw new WizardValidationException(tfFrequency, "Only numbers", ResourceTool.getResource("Reporting.NominalValues.InvalidFrequency"));
        }
        
        try
        {
            tfVoltage.commitEdit();
            ok = true;
        }
        catch (ParseException ex)
        {
            throw new WizardValidationException(tfVoltage, "Only numbers", ResourceTool.getResource("Reporting.NominalValues.InvalidVoltage"));
        }
        
        return ok;
    }
    
    /**
     * Listeners registered here receive the voltage-text changes forwarded by the constructor's
     * document listener.
     */
    public void addChangeListener(ChangeListener listener) {
        m_ChangeSupport.addChangeListener(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        m_ChangeSupport.removeChangeListener(listener);
    }
    // <editor-fold defaultstate="collapsed" desc="Variables declaration (generated)">                   
    private JLabel lbFrequency;
    private JLabel lbVoltage;
    private JPanel pnlNominal;
    private JPanel pnlRelevantVoltage;
    private JRadioButton rbLL;
    private JRadioButton rbLN;
    private JFormattedTextField tfFrequency;
    private JFormattedTextField tfVoltage;
    // End of variables declaration                   
}
