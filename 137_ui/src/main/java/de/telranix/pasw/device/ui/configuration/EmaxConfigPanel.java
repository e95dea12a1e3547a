/*
 * Shows and edits the IEmaxConfiguration item of a device configuration inside a Swing panel that
 * is registered as a configuration sub-panel service. The registered instance acts as a factory:
 * willCreatePanel accepts a configuration that holds such an item, and createNewPanel builds a
 * fresh panel and binds it through setConfiguration. Binding shows or hides each row depending on
 * whether the config item returns null for it, fills the editors with values and min..max hints,
 * and creates the digital and analog sub-panels. While bound, the panel listens to the config
 * item: most events re-run validate, and value-type events refresh the additional-parameter row on
 * the event dispatch thread. close removes that listener and closes the sub-panels, and
 * setConfiguration does the same before it rebinds.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.configurationui.SpinnerIntegerElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEmaxConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEmaxConfiguration.ConsumerType;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Position 4100 orders this panel among the IConfigurationSubPanel services found through the
 * NetBeans lookup. The instance the lookup creates with the no-argument constructor is never bound
 * to a configuration and only serves willCreatePanel and createNewPanel.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 4100)
public class EmaxConfigPanel extends javax.swing.JPanel implements IConfigurationSubPanel, PropertyChangeListener {

    private static final long serialVersionUID = 1L;

    /**
     * Hint format for integer ranges without a unit; with minimum 1 and maximum 8, String.format
     * yields "(1..8)".
     */
    private static final String RESSTRING_FROMTO = "(%d..%d)";
    /**
     * Range hint with a unit appended; minimum 10, maximum 60 and unit "s" give "(10..60 s)". The
     * unit goes through %s, so a null unit prints as "null".
     */
    private static final String RESSTRING_FROMTO2 = "(%d..%d %s)";

    /**
     * Config item bound by setConfiguration. This panel is registered as its property change
     * listener exactly while the field is non-null, and closeIntern clears both together.
     */
    private IEmaxConfiguration m_EmaxConfig = null;

    /**
     * Sub-panels for the two consumer types. Both are created and configured on every
     * setConfiguration, but pnlConstype shows at most one of them, the one chosen by cbConstype;
     * closeIntern closes and drops both.
     */
    private EmaxDigitalPanel m_PnlDigitalConsumers = null;
    private EmaxAnalogPanel m_PnlAnalogConsumers = null;
 
    /**
     * Builds the widgets and sets the resource texts. No configuration is bound yet, so
     * updateLanguage skips the config-dependent caption and the sub-panels here.
     */
    public EmaxConfigPanel() {
        initComponents();
        updateLanguage();
    }

    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        EmaxConfigPanel panel = new EmaxConfigPanel();
        panel.setConfiguration(config);
        return panel;
    }

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        // Accepts only configurations that contain an IEmaxConfiguration item; setConfiguration
        // relies on that item being present, because it calls it without a null check.
        return config.hasConfigurationItem(IEmaxConfiguration.class);
    }

    private void setConfiguration(IConfiguration config) {
        // Detaches from any previously bound config item and closes the old sub-panels first, so
        // rebinding never leaves a listener registered on the old item.
        closeIntern();

        // Fresh sub-panels on each binding; their texts are set before they are configured or
        // shown.
        m_PnlDigitalConsumers = new EmaxDigitalPanel();
        m_PnlAnalogConsumers = new EmaxAnalogPanel();
        m_PnlDigitalConsumers.updateLanguage();
        m_PnlAnalogConsumers.updateLanguage();

        /*
         * config items
         */
        m_EmaxConfig = config.getConfigurationItem(IEmaxConfiguration.class);
        /*
         * visibility
         */
        boolean state = m_EmaxConfig.getEmaxValueType() != null || m_EmaxConfig.valuetypehasAdditionalParam();
        // jPanel1 is shown when either of its two rows applies: a non-null value type or an
        // additional parameter for the value type. If neither applies, the whole bordered box is
        // hidden.
        jPanel1.setEnabled(state);
        jPanel1.setVisible(state);
        // From here on each row is tied to a check: a null getter result hides the label and the
        // editor and leaves the editor unloaded.
        state = m_EmaxConfig.getEmaxValueType() != null;
        lbEmaxValuetype.setEnabled(state);
        lbEmaxValuetype.setVisible(state);
        seeEmaxValuetype.setEnabled(state);
        seeEmaxValuetype.setVisible(state);
        if (state) {
            // The editor receives the current value together with the set of value types it may
            // choose from.
            seeEmaxValuetype.setElement(m_EmaxConfig.getEmaxValueType(), m_EmaxConfig.getEmaxValueTypes());
        }
        // updateView repeats this block whenever a value-type event arrives, because it reads the
        // caption, range and value of the additional parameter from the config item again.
        state = m_EmaxConfig.valuetypehasAdditionalParam();
        lbValuetypeparam.setVisible(state);
        speeValuetypeparam.setVisible(state);
        lbvaluetypeparamhint.setVisible(state);
        if (state) {
            String mtext = m_EmaxConfig.getValuetypeAddParamCaption();
            lbValuetypeparam.setText(mtext);
            // The spinner is limited to the parameter's minimum..maximum with step 1. The hint
            // shows the same range: for example, minimum 0 and maximum 3 give "(0..3)".
            speeValuetypeparam.setElement(m_EmaxConfig.getAddParam(), m_EmaxConfig.getValuetypeAddParamMinimum(),
                    m_EmaxConfig.getValuetypeAddParamMaximum(), 1);
            lbvaluetypeparamhint.setText(
                    String.format(RESSTRING_FROMTO, m_EmaxConfig.getValuetypeAddParamMinimum(), m_EmaxConfig.getValuetypeAddParamMaximum()));
        }
        // The numbered Sollwert selector starts at 1. SpinnerNumberModel requires min <= 1 <= max,
        // so getMinSollwertNr must be at most 1 and getMaxSollwertNr at least 1, or the
        // constructor throws IllegalArgumentException.
        SpinnerNumberModel model = new SpinnerNumberModel(1,
                m_EmaxConfig.getMinSollwertNr(),
                m_EmaxConfig.getMaxSollwertNr(), 1);
        // setSollwertNr(1) below loads the editor for the model's start value, so the Sollwert
        // shown matches the selector before any user change.
        spSollwertNr.setModel(model);
        lbSollwertNrHint.setText(String.format(RESSTRING_FROMTO, m_EmaxConfig.getMinSollwertNr(), m_EmaxConfig.getMaxSollwertNr()));
        setSollwertNr(1);

        // jPanel6 is shown when at least one of its four rows has a non-null value.
        state = m_EmaxConfig.getIntervalLength() != null;
        state = state || m_EmaxConfig.getSperrzeit() != null;
        state = state || m_EmaxConfig.getPausenzeit() != null;
        state = state || m_EmaxConfig.getInvolvedConsumers() != null;
        jPanel6.setEnabled(state);
        jPanel6.setVisible(state);
        // The four rows follow one pattern. A null getter hides the label, spinner and hint.
        // Otherwise the spinner gets value, minimum..maximum and step 1, and the hint shows the
        // range, with a unit for interval, Sperrzeit and Pausenzeit.
        state = m_EmaxConfig.getIntervalLength() != null;
        lbEmaxInterval.setEnabled(state);
        lbEmaxInterval.setVisible(state);
        spieEmaxInterval.setEnabled(state);
        spieEmaxInterval.setVisible(state);
        lbEmaxIntervalHint.setEnabled(state);
        lbEmaxIntervalHint.setVisible(state);
        if (state) {
            spieEmaxInterval.setElement(m_EmaxConfig.getIntervalLength(), m_EmaxConfig.getMinIntervalLength(),
                    m_EmaxConfig.getMaxIntervalLength(), 1);
            lbEmaxIntervalHint.setText(String.format(RESSTRING_FROMTO2,
                    m_EmaxConfig.getMinIntervalLength(), m_EmaxConfig.getMaxIntervalLength(), m_EmaxConfig.getIntervalLengthUnit()));
        }
        state = m_EmaxConfig.getSperrzeit() != null;
        lbEmaxSperrzeit.setEnabled(state);
        lbEmaxSperrzeit.setVisible(state);
        spieEmaxSperrzeit.setEnabled(state);
        spieEmaxSperrzeit.setVisible(state);
        lbEmaxSperrzeitHint.setEnabled(state);
        lbEmaxSperrzeitHint.setVisible(state);
        if (state) {
            spieEmaxSperrzeit.setElement(m_EmaxConfig.getSperrzeit(), m_EmaxConfig.getMinSperrzeit(),
                    m_EmaxConfig.getMaxSperrzeit(), 1);
            lbEmaxSperrzeitHint.setText(String.format(RESSTRING_FROMTO2,
                    m_EmaxConfig.getMinSperrzeit(), m_EmaxConfig.getMaxSperrzeit(), m_EmaxConfig.getSperrzeitUnit()));
        }
        state = m_EmaxConfig.getPausenzeit() != null;
        lbEmaxPausenzeit.setEnabled(state);
        lbEmaxPausenzeit.setVisible(state);
        spieEmaxPausenzeit.setEnabled(state);
        spieEmaxPausenzeit.setVisible(state);
        lbEmaxPausenzeitHint.setEnabled(state);
        lbEmaxPausenzeitHint.setVisible(state);
        if (state) {
            spieEmaxPausenzeit.setElement(m_EmaxConfig.getPausenzeit(), m_EmaxConfig.getMinPausenzeit(),
                    m_EmaxConfig.getMaxPausenzeit(), 1);
            lbEmaxPausenzeitHint.setText(String.format(RESSTRING_FROMTO2,
                    m_EmaxConfig.getMinPausenzeit(), m_EmaxConfig.getMaxPausenzeit(), m_EmaxConfig.getPausenzeitUnit()));
        }
        state = m_EmaxConfig.getInvolvedConsumers() != null;
        lbEmaxInvolvedConsumers.setEnabled(state);
        lbEmaxInvolvedConsumers.setVisible(state);
        spieEmaxInvolvedConsumers.setEnabled(state);
        spieEmaxInvolvedConsumers.setVisible(state);
        lbEmaxInvolvedConsumersHint.setEnabled(state);
        lbEmaxInvolvedConsumersHint.setVisible(state);
        if (state) {
            spieEmaxInvolvedConsumers.setElement(m_EmaxConfig.getInvolvedConsumers(), m_EmaxConfig.getMinInvolvedConsumers(),
                    m_EmaxConfig.getMaxInvolvedConsumers(), 1);
            // Unlike the three rows above, the involved-consumers hint uses the format without a
            // unit.
            lbEmaxInvolvedConsumersHint.setText(String.format(RESSTRING_FROMTO,
                    m_EmaxConfig.getMinInvolvedConsumers(), m_EmaxConfig.getMaxInvolvedConsumers()));
        }

        // Fills the selector with the config item's consumer types in the set's iteration order.
        // setSelectedIndex(0) then throws IllegalArgumentException for an empty set, so at least
        // one type is required.
        Set<ConsumerType> myset = m_EmaxConfig.getConsumerTypes();
        DefaultComboBoxModel cbmodel = new DefaultComboBoxModel();
        for (ConsumerType constype : myset) {
            cbmodel.addElement(constype);
        }
        cbConstype.setModel(cbmodel);
        cbConstype.setSelectedIndex(0);
        /*
         * set panels
         */
        pnlConstype.removeAll();
        // Same choice as in cbConstypeActionPerformed: the digital or analog sub-panel goes into
        // pnlConstype according to the selected type, and any other type leaves the area empty.
        if (ConsumerType.DIGITALCONSUMERS.equals(cbConstype.getSelectedItem())) {
            pnlConstype.add(m_PnlDigitalConsumers);
        } else if (ConsumerType.ANALOGCONSUMERS.equals(cbConstype.getSelectedItem())) {
            pnlConstype.add(m_PnlAnalogConsumers);
        }

        // Both sub-panels are bound even though only one is visible, so switching the selector
        // later only swaps which one is displayed.
        m_PnlDigitalConsumers.setConfiguration(config);
        m_PnlAnalogConsumers.setConfiguration(config);

        /*
         * PropertyChangeListener
         */
        m_EmaxConfig.addPropertyChangeListener(this);
    }

    @Override
    public void updateLanguage() {
        // Static labels come from ResourceTool. The additional-parameter caption comes from the
        // config item instead, so it is refreshed only while an item is bound.
        String mtext = ResourceTool.getResource("EmaxConfig.CalcValue");
        lbEmaxValuetype.setText(mtext);
        if (m_EmaxConfig != null) {
            mtext = m_EmaxConfig.getValuetypeAddParamCaption();
            lbValuetypeparam.setText(mtext);
        }

        mtext = ResourceTool.getResource("EmaxConfig.TargetValueNr");
        lbSollwertNr.setText(mtext);

        mtext = ResourceTool.getResource("EmaxConfig.TargetValue");
        lbSollwert.setText(mtext);

        mtext = ResourceTool.getResource("EmaxConfig.IntervalLength");
        lbEmaxInterval.setText(mtext);
        mtext = ResourceTool.getResource("EmaxConfig.BlockingTime");
        lbEmaxSperrzeit.setText(mtext);
        mtext = ResourceTool.getResource("EmaxConfig.InvolvedConsumers");
        lbEmaxInvolvedConsumers.setText(mtext);
        mtext = ResourceTool.getResource("EmaxConfig.OffTime");
        lbEmaxPausenzeit.setText(mtext);

        // The sub-panels exist only between setConfiguration and close, so they are told to
        // translate their own texts only when present.
        if (m_PnlDigitalConsumers != null) {
            mtext = ResourceTool.getResource("EmaxConfig.DigitalConsumers");
            m_PnlDigitalConsumers.updateLanguage();
        }
        if (m_PnlAnalogConsumers != null) {
            mtext = ResourceTool.getResource("EmaxConfig.AnalogConsumers");
            m_PnlAnalogConsumers.updateLanguage();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Every event except those whose name ends in ":Failure" re-runs validate on the config
        // item.
        if (!evt.getPropertyName().endsWith(":Failure")) {
            m_EmaxConfig.validate();
        }
        // Only event names starting with EMAXCONFIG_EMAXVALUETYPE refresh the view. The prefix
        // test also matches longer names, so "EMAXCONFIG_EMAXVALUETYPE:Failure" refreshes the view
        // too, although it skipped validation above.
        if (evt.getPropertyName().startsWith("EMAXCONFIG_EMAXVALUETYPE")) {
            Runnable runUpdateUi = new Runnable() {

                @Override
                public void run() {
                    updateView();
                }
            };
            // Swing components may only be touched on the event dispatch thread. The update
            // therefore runs at once when the event already arrives there and is queued with
            // invokeLater otherwise.
            if (SwingUtilities.isEventDispatchThread()) {
                runUpdateUi.run();
            } else {
                SwingUtilities.invokeLater(runUpdateUi);
            }

        }
    }

    /**
     * Refreshes only the additional-parameter row. jPanel1's own visibility and the value-type
     * editor stay as setConfiguration left them.
     */
    private void updateView() {
        boolean state = m_EmaxConfig.valuetypehasAdditionalParam();
        lbValuetypeparam.setVisible(state);
        speeValuetypeparam.setVisible(state);
        lbvaluetypeparamhint.setVisible(state);
        if (state) {
            String mtext = m_EmaxConfig.getValuetypeAddParamCaption();
            lbValuetypeparam.setText(mtext);
            speeValuetypeparam.setElement(m_EmaxConfig.getAddParam(), m_EmaxConfig.getValuetypeAddParamMinimum(),
                    m_EmaxConfig.getValuetypeAddParamMaximum(), 1);
            lbvaluetypeparamhint.setText(
                    String.format(RESSTRING_FROMTO, m_EmaxConfig.getValuetypeAddParamMinimum(), m_EmaxConfig.getValuetypeAddParamMaximum()));
        }
    }

    /**
     * Points the Sollwert editor at the element for the given number and labels it with that
     * number's unit. Numbers come from spSollwertNr, within
     * getMinSollwertNr()..getMaxSollwertNr().
     */
    private void setSollwertNr(int sollwertnr) {
        deeSollwert.setElement(m_EmaxConfig.getSollwert(sollwertnr));
        deeSollwert.setLabel(m_EmaxConfig.getSollwertUnit(sollwertnr));
    }

    /**
     * Empty: values are loaded only in setConfiguration.
     */
    @Override
    public void reload() {
    }

    /**
     * Empty: nothing is copied back to the configuration here.
     */
    @Override
    public void commit() {
    }

    /**
     * Call this when the panel is discarded, so the config item drops its reference to this
     * listener and the sub-panels are closed.
     */
    @Override
    public void close() {
        closeIntern();
    }

    /**
     * Can run more than once. The null checks skip whatever is already released, and
     * setConfiguration calls it even on the first binding, when all three fields are still null.
     */
    private void closeIntern() {
        if (m_EmaxConfig != null) {
            m_EmaxConfig.removePropertyChangeListener(this);
            m_EmaxConfig = null;
        }
        if (m_PnlDigitalConsumers != null) {
            m_PnlDigitalConsumers.close();
            m_PnlDigitalConsumers = null;
        }
        if (m_PnlAnalogConsumers != null) {
            m_PnlAnalogConsumers.close();
            m_PnlAnalogConsumers = null;
        }
        // Empties the shown sub-panel area and the selector's items.
        pnlConstype.removeAll();
        cbConstype.setModel(new DefaultComboBoxModel());

        // Unbinds every editor from the released config item's elements; the integer spinners get
        // null with a placeholder range of 1..2 and step 1.
        deeSollwert.setElement(null);
        seeEmaxValuetype.setElement(null, null);
        speeValuetypeparam.setElement(null, 1, 2, 1);
        spieEmaxInterval.setElement(null, 1, 2, 1);
        spieEmaxSperrzeit.setElement(null, 1, 2, 1);
        spieEmaxPausenzeit.setElement(null, 1, 2, 1);
        spieEmaxInvolvedConsumers.setElement(null, 1, 2, 1);
    }

    /**
     * The title is fetched from resources on each call, so it follows the current language.
     */
    @Override
    public String getTitle() {
        return ResourceTool.getResource("EmaxConfig.Panel.Title");
    }

    /**
     * Returns null: the panel supplies no OK action of its own.
     */
    public DialogAction getOKAction() {
        return null;
    }

    /**
     * Returns null: the panel supplies no cancel action of its own.
     */
    public DialogAction getCancelAction() {
        return null;
    }

    /**
     * Fixed help identifier for this panel.
     */
    public String getHelpID() {
        return "PASW.Config.EmaxConfig";
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Widgets for three bordered boxes, the consumer-type selector and its display area.
        // jPanel4 is a local because only the layout refers to it.
        jPanel1 = new JPanel();
        lbEmaxValuetype = new JLabel();
        seeEmaxValuetype = new SetElementEditor();
        lbValuetypeparam = new JLabel();
        speeValuetypeparam = new SpinnerIntegerElementEditor();
        lbvaluetypeparamhint = new JLabel();
        JPanel jPanel4 = new JPanel();
        lbSollwert = new JLabel();
        deeSollwert = new DoubleElementEditor();
        lbSollwertNr = new JLabel();
        spSollwertNr = new JSpinner();
        lbSollwertNrHint = new JLabel();
        jPanel6 = new JPanel();
        lbEmaxInterval = new JLabel();
        spieEmaxInterval = new SpinnerIntegerElementEditor();
        lbEmaxIntervalHint = new JLabel();
        lbEmaxSperrzeit = new JLabel();
        spieEmaxSperrzeit = new SpinnerIntegerElementEditor();
        lbEmaxSperrzeitHint = new JLabel();
        lbEmaxPausenzeit = new JLabel();
        spieEmaxPausenzeit = new SpinnerIntegerElementEditor();
        lbEmaxPausenzeitHint = new JLabel();
        lbEmaxInvolvedConsumers = new JLabel();
        spieEmaxInvolvedConsumers = new SpinnerIntegerElementEditor();
        lbEmaxInvolvedConsumersHint = new JLabel();
        cbConstype = new JComboBox();
        pnlConstype = new JPanel();

        setName("Form"); // NOI18N

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setName("jPanel1"); // NOI18N

        lbEmaxValuetype.setText("jLabel1");
        lbEmaxValuetype.setName("lbEmaxValuetype"); // NOI18N

        seeEmaxValuetype.setName("seeEmaxValuetype"); // NOI18N

        lbValuetypeparam.setText("jLabel2");
        lbValuetypeparam.setName("lbValuetypeparam"); // NOI18N

        speeValuetypeparam.setName("speeValuetypeparam"); // NOI18N

        lbvaluetypeparamhint.setText("jLabel3");
        lbvaluetypeparamhint.setName("lbvaluetypeparamhint"); // NOI18N

        // jPanel1 layout: labels in one column and editors in a second; the parameter row adds its
        // range hint after the spinner.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbEmaxValuetype)
                    .addComponent(lbValuetypeparam))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(speeValuetypeparam, GroupLayout.DEFAULT_SIZE, 570, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lbvaluetypeparamhint))
                    .addComponent(seeEmaxValuetype, GroupLayout.DEFAULT_SIZE, 631, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows are baseline-aligned, so each label lines up with its editor.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbEmaxValuetype)
                    .addComponent(seeEmaxValuetype, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbValuetypeparam)
                    .addComponent(speeValuetypeparam, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbvaluetypeparamhint))
                .addContainerGap())
        );

        jPanel4.setBorder(BorderFactory.createEtchedBorder());
        jPanel4.setName("jPanel4"); // NOI18N

        lbSollwert.setText("jLabel3");
        lbSollwert.setName("lbSollwert"); // NOI18N

        deeSollwert.setName("deeSollwert"); // NOI18N

        lbSollwertNr.setText("jLabel3");
        lbSollwertNr.setName("lbSollwertNr"); // NOI18N

        spSollwertNr.setName("spSollwertNr"); // NOI18N
        // Every change of the selected number reloads the Sollwert editor through
        // spSollwertNrStateChanged.
        spSollwertNr.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                spSollwertNrStateChanged(evt);
            }
        });

        lbSollwertNrHint.setText("jLabel3");
        lbSollwertNrHint.setName("lbSollwertNrHint"); // NOI18N

        // jPanel4: the number selector with its hint in the first row, the Sollwert editor below
        // it.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbSollwertNr)
                    .addComponent(lbSollwert))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(spSollwertNr, GroupLayout.DEFAULT_SIZE, 570, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lbSollwertNrHint))
                    .addComponent(deeSollwert, GroupLayout.DEFAULT_SIZE, 631, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSollwertNr)
                    .addComponent(spSollwertNr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbSollwertNrHint))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSollwert)
                    .addComponent(deeSollwert, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel6.setBorder(BorderFactory.createEtchedBorder());
        jPanel6.setName("jPanel6"); // NOI18N

        lbEmaxInterval.setText("jLabel3");
        lbEmaxInterval.setName("lbEmaxInterval"); // NOI18N

        spieEmaxInterval.setName("spieEmaxInterval"); // NOI18N

        lbEmaxIntervalHint.setText("jLabel4");
        lbEmaxIntervalHint.setName("lbEmaxIntervalHint"); // NOI18N

        lbEmaxSperrzeit.setText("jLabel5");
        lbEmaxSperrzeit.setName("lbEmaxSperrzeit"); // NOI18N

        spieEmaxSperrzeit.setName("spieEmaxSperrzeit"); // NOI18N

        lbEmaxSperrzeitHint.setText("jLabel6");
        lbEmaxSperrzeitHint.setName("lbEmaxSperrzeitHint"); // NOI18N

        lbEmaxPausenzeit.setText("jLabel7");
        lbEmaxPausenzeit.setName("lbEmaxPausenzeit"); // NOI18N

        spieEmaxPausenzeit.setName("spieEmaxPausenzeit"); // NOI18N

        lbEmaxPausenzeitHint.setText("jLabel8");
        lbEmaxPausenzeitHint.setName("lbEmaxPausenzeitHint"); // NOI18N

        lbEmaxInvolvedConsumers.setText("jLabel3");
        lbEmaxInvolvedConsumers.setName("lbEmaxInvolvedConsumers"); // NOI18N

        spieEmaxInvolvedConsumers.setName("spieEmaxInvolvedConsumers"); // NOI18N

        lbEmaxInvolvedConsumersHint.setText("jLabel4");
        lbEmaxInvolvedConsumersHint.setName("lbEmaxInvolvedConsumersHint"); // NOI18N

        // jPanel6: three columns of labels, spinners and hints for interval, Sperrzeit, Pausenzeit
        // and involved consumers.
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbEmaxInterval)
                    .addComponent(lbEmaxSperrzeit)
                    .addComponent(lbEmaxPausenzeit)
                    .addComponent(lbEmaxInvolvedConsumers))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(spieEmaxInvolvedConsumers, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 570, Short.MAX_VALUE)
                    .addComponent(spieEmaxPausenzeit, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 570, Short.MAX_VALUE)
                    .addComponent(spieEmaxSperrzeit, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 570, Short.MAX_VALUE)
                    .addComponent(spieEmaxInterval, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 570, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbEmaxInvolvedConsumersHint)
                    .addComponent(lbEmaxPausenzeitHint)
                    .addComponent(lbEmaxSperrzeitHint)
                    .addComponent(lbEmaxIntervalHint))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbEmaxInterval)
                    .addComponent(spieEmaxInterval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbEmaxIntervalHint))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbEmaxSperrzeit)
                    .addComponent(spieEmaxSperrzeit, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbEmaxSperrzeitHint))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbEmaxPausenzeit, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                    .addComponent(spieEmaxPausenzeit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbEmaxPausenzeitHint))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbEmaxInvolvedConsumers)
                    .addComponent(spieEmaxInvolvedConsumers, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbEmaxInvolvedConsumersHint))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Placeholder items; setConfiguration replaces this model with the config item's consumer
        // types.
        cbConstype.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbConstype.setName("cbConstype"); // NOI18N
        // Selecting a type swaps the sub-panel shown in pnlConstype.
        cbConstype.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbConstypeActionPerformed(evt);
            }
        });

        pnlConstype.setBorder(BorderFactory.createTitledBorder(""));
        pnlConstype.setName("pnlConstype"); // NOI18N
        // Vertical BoxLayout; the area holds at most one sub-panel at a time.
        pnlConstype.setLayout(new BoxLayout(pnlConstype, BoxLayout.Y_AXIS));

        // All five parts stretch across the full width of the panel.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlConstype, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 720, Short.MAX_VALUE)
                    .addComponent(jPanel6, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cbConstype, GroupLayout.Alignment.LEADING, 0, 720, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top-to-bottom order: jPanel1, jPanel4, jPanel6, the selector, then pnlConstype.
        // pnlConstype is the only part that grows in height (up to Short.MAX_VALUE); the others
        // keep their preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbConstype, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlConstype, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void spSollwertNrStateChanged(ChangeEvent evt) {//GEN-FIRST:event_spSollwertNrStateChanged
        // The model built in setConfiguration holds Integer values, so the cast holds; the new
        // number selects which Sollwert element the editor shows.
        int sollwertnr = (Integer) spSollwertNr.getValue();
        setSollwertNr(sollwertnr);
    }//GEN-LAST:event_spSollwertNrStateChanged

    private void cbConstypeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbConstypeActionPerformed
        // Removes the previous sub-panel before adding the one for the new type. revalidate and
        // repaint are needed because the children of a container that may already be on screen
        // changed.
        pnlConstype.removeAll();
        if (ConsumerType.DIGITALCONSUMERS.equals(cbConstype.getSelectedItem())) {
            pnlConstype.add(m_PnlDigitalConsumers);
        } else if (ConsumerType.ANALOGCONSUMERS.equals(cbConstype.getSelectedItem())) {
            pnlConstype.add(m_PnlAnalogConsumers);
        }
        pnlConstype.revalidate();
        pnlConstype.repaint();
    }//GEN-LAST:event_cbConstypeActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private JComboBox cbConstype;
    private DoubleElementEditor deeSollwert;
    private JPanel jPanel1;
    private JPanel jPanel6;
    private JLabel lbEmaxInterval;
    private JLabel lbEmaxIntervalHint;
    private JLabel lbEmaxInvolvedConsumers;
    private JLabel lbEmaxInvolvedConsumersHint;
    private JLabel lbEmaxPausenzeit;
    private JLabel lbEmaxPausenzeitHint;
    private JLabel lbEmaxSperrzeit;
    private JLabel lbEmaxSperrzeitHint;
    private JLabel lbEmaxValuetype;
    private JLabel lbSollwert;
    private JLabel lbSollwertNr;
    private JLabel lbSollwertNrHint;
    private JLabel lbValuetypeparam;
    private JLabel lbvaluetypeparamhint;
    /**
     * Container whose only child, when it has one, is the digital or analog sub-panel.
     */
    private JPanel pnlConstype;
    /**
     * Typed editor choosing among the value types the config item offers.
     */
    private SetElementEditor<IEmaxConfiguration.EmaxValueType> seeEmaxValuetype;
    /**
     * Selects which numbered Sollwert deeSollwert edits.
     */
    private JSpinner spSollwertNr;
    private SpinnerIntegerElementEditor speeValuetypeparam;
    private SpinnerIntegerElementEditor spieEmaxInterval;
    private SpinnerIntegerElementEditor spieEmaxInvolvedConsumers;
    private SpinnerIntegerElementEditor spieEmaxPausenzeit;
    private SpinnerIntegerElementEditor spieEmaxSperrzeit;
    // End of variables declaration//GEN-END:variables
    
}
