/*
 * Lets the user pick a recording time base, either a preset that the device configuration offers
 * or a user-defined count in seconds, minutes or hours, and checks it against the range 1 to a
 * maximum given at construction. setTimeBase must run before the panel is used, because it loads
 * the preset set that the combo handler reads and fills the combo boxes and the spinner. Each
 * control change calls checkTimeBaseValue, which recomputes m_TimeBase and sets or clears the
 * warning label. The OK action repeats that check and closes the dialog with its outcome, and
 * getTimeBase reports the last computed value.
 */
package de.telranix.pasw.device.ui.configuration.recording;

import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration3;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimebaseInterval;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Color;
import java.util.EnumSet;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A Panel to select time base values.
 */
public class TimeBaseSelectPanel extends javax.swing.JPanel implements ITelranixPanel {

    private final OKAction m_OKAction = new OKAction();
    private final String m_Title;
    /**
     * Last time base computed by setTimeBase or checkTimeBaseValue; it starts at 900 until
     * setTimeBase replaces it, and it may hold an out-of-range value after a failed check.
     */
    private int m_TimeBase = 900;
    private final IRecordingConfiguration3 m_RecordConfig;
    /**
     * Inclusive upper bound for a valid time base; the lower bound is fixed at 1.
     */
    private final int m_MaxTimeBase;
    /**
     * Preset values offered by the configuration; it is null until setTimeBase runs, and
     * cbTimeBaseActionPerformed reads it.
     */
    private Set<TimeBaseValues> m_TimeBaseValueSet;

    /**
     * Constructor.
     *
     * @param title
     * the title of the panel
     * @param recordconfig
     * the IRecordingConfiguration of the device
     * @param maxtimebase
     * the maximal timebase possible
     */
    public TimeBaseSelectPanel(String title, IRecordingConfiguration3 recordconfig, int maxtimebase) {
        // initComponents has to run first so the labels exist when updateLanguage sets their
        // texts; the combo boxes keep their placeholder strings until setTimeBase.
        initComponents();
        m_Title = title;
        m_RecordConfig = recordconfig;
        m_MaxTimeBase = maxtimebase;
        updateLanguage();
    }

    /**
     * Sets the time base value to be shown.
     *
     * @param timebase
     * the time base to be shown
     */
    public void setTimeBase(int timebase) {
        m_TimeBase = timebase;
        DefaultComboBoxModel cbModel = new DefaultComboBoxModel();
        // The set is stored before the combo model is installed and its selection is set, so the
        // combo action handler, which a selection change can fire, already finds it.
        m_TimeBaseValueSet = m_RecordConfig.getTimeBaseValues();
        for (TimeBaseValues tbvalue : m_TimeBaseValueSet) {
            cbModel.addElement(tbvalue);
        }
        cbTimeBase.setModel(cbModel);
        TimeBaseValues timebasevalue = TimeBaseValues.convertTimeBase2TimeBaseValue(timebase);
        // DefaultComboBoxModel accepts a selected item that is not among its elements, so a
        // converted value missing from the preset set still becomes the selection.
        cbTimeBase.getModel().setSelectedItem(timebasevalue);
        // Without a user-defined entry among the presets, the user-defined row is hidden as well
        // as disabled; otherwise it stays visible and is enabled only while the user-defined entry
        // is selected.
        if (m_TimeBaseValueSet.contains(TimeBaseValues.TIMEBASE_USRDEFINED)) {
            if (TimeBaseValues.TIMEBASE_USRDEFINED.equals(timebasevalue)) {
                lbUserdefTB.setEnabled(true);
                spUsrdefTB.setEnabled(true);
                cbUsrdefTBUnit.setEnabled(true);
            } else {
                lbUserdefTB.setEnabled(false);
                spUsrdefTB.setEnabled(false);
                cbUsrdefTBUnit.setEnabled(false);
            }
        } else {
            lbUserdefTB.setEnabled(false);
            lbUserdefTB.setVisible(false);
            spUsrdefTB.setEnabled(false);
            spUsrdefTB.setVisible(false);
            cbUsrdefTBUnit.setEnabled(false);
            cbUsrdefTBUnit.setVisible(false);
        }
        cbModel = new DefaultComboBoxModel();
        // EnumSet iterates in the enum's declaration order, so the unit combo lists the units in
        // that order, whatever order of() receives them in.
        final Set<TimebaseInterval.TimeBaseUnitEnum> timebaseunits = EnumSet.of(TimebaseInterval.TimeBaseUnitEnum.TIMEBASEUNIT_SEC,
                TimebaseInterval.TimeBaseUnitEnum.TIMEBASEUNIT_MIN, TimebaseInterval.TimeBaseUnitEnum.TIMEBASEUNIT_HOUR);
        for (TimebaseInterval.TimeBaseUnitEnum tbunit : timebaseunits) {
            cbModel.addElement(tbunit);
        }
        cbUsrdefTBUnit.setModel(cbModel);
        SpinnerNumberModel model = null;
        // TimebaseInterval splits the time base into a unit and a count; the spinner starts at
        // that count, allows 0 upward in steps of 1, and the unit combo selects the matching unit.
        TimebaseInterval timebaseunit = new TimebaseInterval(timebase);
        // The spinner admits 0 although checkTimeBaseValue rejects results below 1; in that case
        // the check shows the warning.
        model = new SpinnerNumberModel(timebaseunit.getUnitsCount(), 0, Integer.MAX_VALUE, 1);
        cbUsrdefTBUnit.setSelectedItem(timebaseunit.getTimeBaseUnitEnum());
        // JSpinner also relays model changes to the listener added in initComponents, so one
        // spinner change can run the check twice; the check only recomputes, so both runs give the
        // same result.
        model.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                spUsrdefTBStateChanged(evt);
            }
        });
        spUsrdefTB.setModel(model);
        // The selection changes above may already have run the check while the unit combo or the
        // spinner still held their earlier models; this final call recomputes m_TimeBase and the
        // warning from the finished controls.
        checkTimeBaseValue();
    }

    /**
     * Returns the time base shown at the panel.
     *
     * @return the time base
     */
    public int getTimeBase() {
        // The value may lie outside 1 to m_MaxTimeBase when the last check failed; isInputValid
        // recomputes it and reports whether it is in range.
        return m_TimeBase;
    }

    @Override
    public void updateLanguage() {
        // Replaces the generated placeholder label texts with localized ones; checkTimeBaseValue
        // sets the warning label text separately.
        String mText = ResourceTool.getResource("RecordConfiguration.TimeBase");
        lbTimeBase.setText(mText);
        mText = ResourceTool.getResource("RecordConfiguration.UsrdefTimeBase");
        lbUserdefTB.setText(mText);
    }

    @Override
    public String getTitle() {
        return m_Title;
    }

    public DialogAction getOKAction() {
        return m_OKAction;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return null;
    }

    /**
     * Derives m_TimeBase from the controls and updates the warning label. It returns false when
     * the result is below 1 or above m_MaxTimeBase; 1 and m_MaxTimeBase both pass. m_TimeBase
     * keeps an out-of-range value even when false is returned.
     */
    private boolean checkTimeBaseValue() {
        if (TimeBaseValues.TIMEBASE_USRDEFINED.equals(cbTimeBase.getSelectedItem())) {
            // The spinner model is built from int arguments, so its value is an Integer;
            // scaleTimeBase combines that count with the selected unit into one time base.
            m_TimeBase = (Integer) spUsrdefTB.getValue();
            m_TimeBase = TimebaseInterval.scaleTimeBase(m_TimeBase, cbUsrdefTBUnit.getSelectedItem());
        } else {
            // A preset carries its own time base; the cast needs setTimeBase to have replaced the
            // placeholder string model first.
            m_TimeBase = ((TimeBaseValues) cbTimeBase.getSelectedItem()).getTimeBase();
        }
        boolean result;
        // With m_MaxTimeBase 3600, results of 0 and 3601 take this branch, while 3600 does not.
        if (m_TimeBase < 1 || m_TimeBase > m_MaxTimeBase) {
            String resname = "RecordingConfig3Panel.InvalidTimeBase";
            String restext = ResourceTool.getResource(resname);
            // The resource text is a format string that receives the lower bound 1 and the upper
            // bound m_MaxTimeBase, in that order.
            String text = String.format(restext, 1, m_MaxTimeBase);
            lbTimeBaseWarn.setText(text);
            lbTimeBaseWarn.setForeground(Color.red);
            result = false;
        } else {
            result = true;
            // Clearing the text hides the warning; the red foreground set earlier stays, but there
            // is nothing to show.
            lbTimeBaseWarn.setText("");
        }
        return result;
    }

    /**
     * Checks if the input parameters for the time base are valid.
     *
     * @return true, if the time base is valid
     */
    public boolean isInputValid() {
        // Besides the result, this updates m_TimeBase and the warning label as a side effect.
        return checkTimeBaseValue();
    }

    void save() {
        if (getOKAction() != null) {
            getOKAction().run();
        }
    }

    /**
     * Confirms the dialog: when run, it recomputes the time base from the controls and passes
     * whether it lies in range to closeDialog.
     */
    private class OKAction extends DialogAction {

        public OKAction() {
        }

        @Override
        public void run() {
            if (checkTimeBaseValue()) {
                closeDialog(true);
            } else {
                closeDialog(false);
            }
        }

        /**
         * Sets the action's NAME from the localized resource; Swing buttons bound to this action
         * show that NAME as their text.
         */
        public void updateLanguage() {
            this.putValue(AbstractAction.NAME, ResourceTool.getResource("PASW.OK"));
        }

    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Builds the controls with placeholder texts and models; setTimeBase and updateLanguage
        // fill in the real ones.
        lbTimeBase = new javax.swing.JLabel();
        cbTimeBase = new javax.swing.JComboBox<>();
        lbUserdefTB = new javax.swing.JLabel();
        spUsrdefTB = new javax.swing.JSpinner();
        cbUsrdefTBUnit = new javax.swing.JComboBox<>();
        lbTimeBaseWarn = new javax.swing.JLabel();

        setName("Form"); // NOI18N

        lbTimeBase.setText("jLabel1");
        lbTimeBase.setName("lbTimeBase"); // NOI18N

        cbTimeBase.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cbTimeBase.setName("cbTimeBase"); // NOI18N
        // Each control change is routed to a handler that ends in checkTimeBaseValue.
        cbTimeBase.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbTimeBaseActionPerformed(evt);
            }
        });

        lbUserdefTB.setText("jLabel2");
        lbUserdefTB.setName("lbUserdefTB"); // NOI18N

        spUsrdefTB.setName("spUsrdefTB"); // NOI18N
        spUsrdefTB.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spUsrdefTBStateChanged(evt);
            }
        });

        cbUsrdefTBUnit.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cbUsrdefTBUnit.setName("cbUsrdefTBUnit"); // NOI18N
        cbUsrdefTBUnit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbUsrdefTBUnitActionPerformed(evt);
            }
        });

        lbTimeBaseWarn.setText("jLabel1");
        lbTimeBaseWarn.setName("lbTimeBaseWarn"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lbTimeBase)
                            .addComponent(lbUserdefTB))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(cbTimeBase, 0, 270, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(spUsrdefTB, javax.swing.GroupLayout.PREFERRED_SIZE, 136, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cbUsrdefTBUnit, 0, 128, Short.MAX_VALUE))))
                    .addComponent(lbTimeBaseWarn))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTimeBase)
                    .addComponent(cbTimeBase, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbUserdefTB)
                    .addComponent(spUsrdefTB, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbUsrdefTBUnit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbTimeBaseWarn)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>

    private void cbTimeBaseActionPerformed(java.awt.event.ActionEvent evt) {
        // Relies on m_TimeBaseValueSet from setTimeBase; unlike setTimeBase, it only toggles the
        // enabled state and leaves visibility as setTimeBase set it.
        if (m_TimeBaseValueSet.contains(TimeBaseValues.TIMEBASE_USRDEFINED)) {
            if (TimeBaseValues.TIMEBASE_USRDEFINED.equals(cbTimeBase.getSelectedItem())) {
                lbUserdefTB.setEnabled(true);
                spUsrdefTB.setEnabled(true);
                cbUsrdefTBUnit.setEnabled(true);
            } else {
                lbUserdefTB.setEnabled(false);
                spUsrdefTB.setEnabled(false);
                cbUsrdefTBUnit.setEnabled(false);
            }
        }
        checkTimeBaseValue();
    }

    /**
     * A unit change rescales the spinner count, so the time base must be recomputed.
     */
    private void cbUsrdefTBUnitActionPerformed(java.awt.event.ActionEvent evt) {
        checkTimeBaseValue();
    }

    /**
     * Called both by the generated listener and by the one that setTimeBase attaches to the
     * spinner model.
     */
    private void spUsrdefTBStateChanged(javax.swing.event.ChangeEvent evt) {
        checkTimeBaseValue();
    }

    // Variables declaration - do not modify
    private javax.swing.JComboBox cbTimeBase;
    private javax.swing.JComboBox cbUsrdefTBUnit;
    private javax.swing.JLabel lbTimeBase;
    private javax.swing.JLabel lbTimeBaseWarn;
    private javax.swing.JLabel lbUserdefTB;
    private javax.swing.JSpinner spUsrdefTB;
    // End of variables declaration
}
