/*
 * Provides a Swing page with two radio groups: one chooses between testing current and testing
 * voltage, the other picks one of three limit levels (95th percentile over 600 s, 99th over 600 s,
 * 99th over 3 s). readSettings fills the buttons from the report configuration, where each choice
 * is stored as an integer 1 or 0; for any key that is missing it falls back to the module's
 * NetBeans preferences. storeSettings writes the current choice to both the preferences and the
 * configuration under the same keys, so the last choice becomes the default for the next report.
 * Choosing voltage disables the 99/600 s option, and if that option was selected the selection
 * moves to 95/600 s.
 */
package de.telranix.pasw.reporting.ui.desktop.ext.enhpowerqualityieee5192022.wizard;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.KeyFactory;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.prefs.Preferences;

import org.openide.util.NbPreferences;

public class TestSelectionPage extends javax.swing.JPanel {

    /**
     * The module-level preference node holds the per-user defaults and uses the same KeyFactory
     * keys as the report configuration.
     */
    private final Preferences m_Prefs = NbPreferences.forModule(TestSelectionPage.class);
    /**
     * Each button group makes its buttons mutually exclusive: selecting one deselects the others,
     * and calling setSelected(false) on the selected button leaves it selected.
     */
    private javax.swing.ButtonGroup bgLimitLevel;
    private javax.swing.ButtonGroup bgTestTypeSelection;
    private javax.swing.JRadioButton chk3s99pctl;
    private javax.swing.JRadioButton chk600s95pctl;
    private javax.swing.JRadioButton chk600s99pctl;
    private javax.swing.JRadioButton chkCurrent;
    private javax.swing.JRadioButton chkVoltage;
    private javax.swing.JPanel pnlLimitLevelSelection;
    private javax.swing.JPanel pnlTestType;

    /**
     * initComponents must run first because every button field is null until it has been called.
     */
    public TestSelectionPage() {
        initComponents();

        setName(ResourceTool.getResource("TestSelectionPage.Title"));

        // These defaults (current, 95/600 s) remain in place until readSettings overwrites them.
        chkCurrent.setSelected(true);
        chkVoltage.setSelected(false);

        chk600s95pctl.setSelected(true);
        chk600s99pctl.setSelected(false);
        chk3s99pctl.setSelected(false);
    }

    /**
     * @return Ist Strom ausgewählt
     */
    public boolean isCurrent() {
        return chkCurrent.isSelected();
    }

    /**
     * Setzt die Auswahl Strom
     */
    public void setCurrent(boolean value) {
        chkCurrent.setSelected(value);
    }

    /**
     * @return Ist Spannung ausgewählt
     */
    public boolean isVoltage() {
        return chkVoltage.isSelected();
    }

    /**
     * Setzt die Auswahl Spannung
     */
    public void setVoltage(boolean value) {
        // The enabled state is taken from the argument; if the selection actually changes, the
        // change listener also clears a 99/600 s selection.
        chkVoltage.setSelected(value);

        // Bei Spannung ist 99/600s nicht auswählbar; der Radiobutton wird deaktiviert.
        chk600s99pctl.setEnabled(!value);
    }

    /**
     * @return true, falls 95/600s ausgewählt wurde, false sonst
     */
    public boolean is600s95pctl() {
        return chk600s95pctl.isSelected();
    }

    /**
     * Setzt die Auswahl 95/600s
     */
    public void set600s95pctl(boolean value) {
        chk600s95pctl.setSelected(value);
    }

    /**
     * @return true, falls 99/600s ausgewählt wurde, false sonst
     */
    public boolean is600s99pctl() {
        return chk600s99pctl.isSelected();
    }

    /**
     * Setzt die Auswahl 99/600s
     */
    public void set600s99pctl(boolean value) {
        chk600s99pctl.setSelected(value);
    }

    /**
     * @return true, falls 99/3s ausgewählt wurde, false sonst
     */
    public boolean is3s99pctl() {
        return chk3s99pctl.isSelected();
    }

    /**
     * Setzt die Auswahl 99/3s
     */
    public void set3s99pctl(boolean value) {
        chk3s99pctl.setSelected(value);
    }

    public void readSettings(IReportConfiguration settings) {
        // A null result means the key is not stored in this configuration, and the preferences are
        // used instead.
        Integer testCurrentCfg = settings.getInt(null, (ValueType) null, KeyFactory.getIEEE519_CURRENT());
        Integer testVoltageCfg = settings.getInt(null, (ValueType) null, KeyFactory.getIEEE519_VOLTAGE());

        Integer test600s95pctlCfg = settings.getInt(null, (ValueType) null, KeyFactory.getIEEE519_600_95());
        Integer test600s99pctlCfg = settings.getInt(null, (ValueType) null, KeyFactory.getIEEE519_600_99());
        Integer test3s99pctlCfg = settings.getInt(null, (ValueType) null, KeyFactory.getIEEE519_3_99());

        // Only a stored value of exactly 1 counts as selected, so 0 or any other number gives
        // false. Preference defaults apply only when the key is missing: current and 95/600 s
        // default to on, the rest to off.
        boolean testCurrent = (testCurrentCfg == null) ? m_Prefs.getBoolean(KeyFactory.getIEEE519_CURRENT(), true) : testCurrentCfg == 1;
        boolean testVoltage = (testVoltageCfg == null) ? m_Prefs.getBoolean(KeyFactory.getIEEE519_VOLTAGE(), false) : testVoltageCfg == 1;

        boolean test600s95pctl = (test600s95pctlCfg == null) ? m_Prefs.getBoolean(KeyFactory.getIEEE519_600_95(), true) : test600s95pctlCfg == 1;
        boolean test600s99pctl = (test600s99pctlCfg == null) ? m_Prefs.getBoolean(KeyFactory.getIEEE519_600_99(), false) : test600s99pctlCfg == 1;
        boolean test3s99pctl   = (test3s99pctlCfg == null) ? m_Prefs.getBoolean(KeyFactory.getIEEE519_3_99(), false) : test3s99pctlCfg == 1;


        // Order matters within a group. If both current and voltage are stored as 1,
        // setCurrent(true) selects current and setVoltage(true) then selects voltage, so voltage
        // ends up selected.
        this.setCurrent(testCurrent);
        this.setVoltage(testVoltage);

        // Within the limit group the last call with true wins. For example, if all three are
        // stored as 1, 3s/99 ends up selected.
        this.set600s95pctl(test600s95pctl);
        this.set600s99pctl(test600s99pctl);

        this.set3s99pctl(test3s99pctl);
    }

    public void storeSettings(IReportConfiguration settings) {
        // Preferences are written as booleans, and the configuration receives 1 or 0, which is the
        // encoding readSettings checks with == 1.
        m_Prefs.putBoolean(KeyFactory.getIEEE519_CURRENT(), this.isCurrent());
        m_Prefs.putBoolean(KeyFactory.getIEEE519_VOLTAGE(), this.isVoltage());
        m_Prefs.putBoolean(KeyFactory.getIEEE519_600_95(), this.is600s95pctl());
        m_Prefs.putBoolean(KeyFactory.getIEEE519_600_99(), this.is600s99pctl());
        m_Prefs.putBoolean(KeyFactory.getIEEE519_3_99(), this.is3s99pctl());

        settings.putInt(null, (ValueType) null, KeyFactory.getIEEE519_CURRENT(), this.isCurrent() ? 1 : 0);
        settings.putInt(null, (ValueType) null, KeyFactory.getIEEE519_VOLTAGE(), this.isVoltage() ? 1 : 0);
        settings.putInt(null, (ValueType) null, KeyFactory.getIEEE519_600_95(), this.is600s95pctl() ? 1 : 0);
        settings.putInt(null, (ValueType) null, KeyFactory.getIEEE519_600_99(), this.is600s99pctl() ? 1 : 0);
        settings.putInt(null, (ValueType) null, KeyFactory.getIEEE519_3_99(), this.is3s99pctl() ? 1 : 0);
    }

    /**
     * Creates the buttons, adds them to their groups, sets localized texts and fixed component
     * names, then nests the limit-level panel inside the test-type panel inside this page.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        bgTestTypeSelection = new javax.swing.ButtonGroup();
        bgLimitLevel = new javax.swing.ButtonGroup();
        pnlTestType = new javax.swing.JPanel();
        chkCurrent = new javax.swing.JRadioButton();
        chkVoltage = new javax.swing.JRadioButton();
        pnlLimitLevelSelection = new javax.swing.JPanel();
        chk600s95pctl = new javax.swing.JRadioButton();
        chk600s99pctl = new javax.swing.JRadioButton();
        chk3s99pctl = new javax.swing.JRadioButton();

        pnlTestType.setBorder(javax.swing.BorderFactory.createTitledBorder(ResourceTool.getResource("IEEE519_2022_TestSelection.pnlTestType.border.title"))); // NOI18N
        pnlTestType.setName("TestSel.TestType"); // NOI18N

        // Current and voltage share one group, so exactly one test type is selected once either
        // has been set.
        bgTestTypeSelection.add(chkCurrent);
        chkCurrent.setText(ResourceTool.getResource("IEEE519_2022_TestSelection.chkCurrent.text")); // NOI18N
        chkCurrent.setName("TestSel.Current"); // NOI18N

        bgTestTypeSelection.add(chkVoltage);
        chkVoltage.setText(ResourceTool.getResource("IEEE519_2022_TestSelection.chkVoltage.text")); // NOI18N
        chkVoltage.setName("TestSel.Voltage"); // NOI18N
        // A button's ChangeListener fires on every model change, including rollover and press, not
        // only on selection. The handler rereads the actual state each time, so repeated calls do
        // no harm.
        chkVoltage.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                chkVoltageStateChanged(evt);
            }
        });

        pnlLimitLevelSelection.setBorder(javax.swing.BorderFactory.createTitledBorder(ResourceTool.getResource("IEEE519_2022_TestSelection.pnlLimitLevelSelection.border.title"))); // NOI18N

        // The three limit levels share a separate group from the test type, so one test type and
        // one limit level can be chosen independently.
        bgLimitLevel.add(chk600s95pctl);
        chk600s95pctl.setText(ResourceTool.getResource("IEEE519_2022_TestSelection.chk600s95pctl.text")); // NOI18N
        chk600s95pctl.setName("TestSel.600s95pctl"); // NOI18N

        bgLimitLevel.add(chk600s99pctl);
        chk600s99pctl.setText(ResourceTool.getResource("IEEE519_2022_TestSelection.chk600s99pctl.text")); // NOI18N
        chk600s99pctl.setName("TestSel.600s99pctl"); // NOI18N

        bgLimitLevel.add(chk3s99pctl);
        chk3s99pctl.setText(ResourceTool.getResource("IEEE519_2022_TestSelection.chk3s99pctl.text")); // NOI18N
        chk3s99pctl.setName("TestSel.3s99pctl"); // NOI18N

        // The three limit-level buttons are stacked vertically and left-aligned. The trailing gap
        // of 142 lets the panel stretch horizontally.
        javax.swing.GroupLayout pnlLimitLevelSelectionLayout = new javax.swing.GroupLayout(pnlLimitLevelSelection);
        pnlLimitLevelSelection.setLayout(pnlLimitLevelSelectionLayout);
        pnlLimitLevelSelectionLayout.setHorizontalGroup(
            pnlLimitLevelSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlLimitLevelSelectionLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlLimitLevelSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(chk600s95pctl)
                    .addComponent(chk600s99pctl)
                    .addComponent(chk3s99pctl))
                .addContainerGap(142, Short.MAX_VALUE))
        );
        pnlLimitLevelSelectionLayout.setVerticalGroup(
            pnlLimitLevelSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlLimitLevelSelectionLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(chk600s95pctl)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chk600s99pctl)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chk3s99pctl)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The limit-level panel sits below the voltage button with an 18-pixel gap and keeps its
        // preferred size.
        javax.swing.GroupLayout pnlTestTypeLayout = new javax.swing.GroupLayout(pnlTestType);
        pnlTestType.setLayout(pnlTestTypeLayout);
        pnlTestTypeLayout.setHorizontalGroup(
            pnlTestTypeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlTestTypeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlTestTypeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(chkCurrent)
                    .addComponent(chkVoltage)
                    .addComponent(pnlLimitLevelSelection, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(28, Short.MAX_VALUE))
        );
        pnlTestTypeLayout.setVerticalGroup(
            pnlTestTypeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlTestTypeLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(chkCurrent)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkVoltage)
                .addGap(18, 18, 18)
                .addComponent(pnlLimitLevelSelection, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The outer layout keeps the test-type panel at its preferred width and lets it grow
        // vertically, leaving 48 pixels below it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlTestType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(68, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlTestType, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(48, 48, 48))
        );
    }//GEN-END:initComponents

    /**
     * Keeps the limit group consistent with the test type whenever the voltage button's model
     * changes.
     */
    private void chkVoltageStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_chkVoltageStateChanged
        boolean voltageState = chkVoltage.isSelected();
        boolean isSelected99For600s = chk600s99pctl.isSelected();

        // The reset happens only if voltage is selected and 99/600 s is selected at the same
        // moment; a 3s/99 selection is left alone. It is selecting 95/600 s that actually clears
        // 99/600 s, because the group deselects the other buttons.
        if (voltageState && isSelected99For600s) {
            chk600s99pctl.setSelected(false);
            chk600s95pctl.setSelected(true);
        }

        // Runs on every change, so the 99/600 s option is enabled again as soon as current is
        // chosen.
        chk600s99pctl.setEnabled(!voltageState);
    }//GEN-LAST:event_chkVoltageStateChanged
}
