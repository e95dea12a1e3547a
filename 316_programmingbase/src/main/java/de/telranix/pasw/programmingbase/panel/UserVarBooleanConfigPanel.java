/*
 * Edits one boolean user variable of an AbstractUserVarProgPart in a Swing form holding the name,
 * the variable type, the initial value, autosave and a global options sub-panel. setPart binds the
 * part and loads its values into the widgets, and the select button can instead load the values of
 * another boolean variable from the part's variable list. validateConfig and saveConfig both run
 * saveSettings. It reads the widgets into a UserVariableSelectObject, checks the name and compares
 * the result with every other variable of the same name. Only when it is not a dry run does it
 * write the settings to the part, and after a confirmed conflict to those same-name variables too.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.IUserVariableInfo;
import de.telranix.pasw.programming.UserVarValueType;
import de.telranix.pasw.programming.UserVarVariableType;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.AbstractUserVarProgPart;
import de.telranix.pasw.programmingbase.panel.uservariable.GlobalUservarOptionsPanel;
import de.telranix.pasw.programmingbase.panel.uservariable.UserVariableSelectObject;
import de.telranix.pasw.programmingbase.tools.EBooleanConstant;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class UserVarBooleanConfigPanel extends ConfigPanel {

    private static final long serialVersionUID = 1L;

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // VARIABLES
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private AbstractUserVarProgPart m_Part;
    private JButton btnSelectVar;
    private JCheckBox cbAutosave;
    private JComboBox cbInitvalue;
    private JComboBox cbVariableType;
    private JLabel lbInitvalue;
    private JLabel lbVariableName;
    private JLabel lbVariableType;
    /**
     * Receives the part in setPart and shows the Modbus enable flag, the Modbus address and the
     * unit; it is enabled only while the selected type is GlobalVariable.
     */
    private GlobalUservarOptionsPanel pnlGlobalVarOptions;
    private JTextField tfVariableName;

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // PUBLIC METHODS
    // ///////////////////////////////////////////////////////////////////////////////////////////

    /** Creates new form UserVarBooleanConfigPanel */
    public UserVarBooleanConfigPanel() {
        // initComponents must run first, because it creates every widget that updateLanguage then
        // labels and fills.
        initComponents();
        updateLanguage();
    }

    /**
     * Swaps the initial texts and the "Item" combo models for resource texts and real values.
     * getSettings and showParams cast the combo selections to UserVarVariableType and
     * EBooleanConstant, so they rely on these models being installed.
     */
    private void updateLanguage() {

        DefaultComboBoxModel model = null;
        String mText = ResourceTool.getResource("UserVarProgramPart.Config.VarName");
        lbVariableName.setText(mText);

        mText = ResourceTool.getResource("UserVarProgPart.Config.SelectVar");
        btnSelectVar.setText(mText);

        mText = ResourceTool.getResource("UserVarProgPart.Config.VariableType");
        lbVariableType.setText(mText);

        cbAutosave.setText(ResourceTool.getResource("UserVarProgPart.Autosave"));

        // RECREATE THE COMBOBOXMODEL WITH ALL VARIABLE TYPES
        model = new DefaultComboBoxModel();
        // One entry per enum constant in declaration order; showParams later finds the part's type
        // in this model by reference.
        for (UserVarVariableType vartype : UserVarVariableType.values()) {
            model.addElement(vartype);
        }
        cbVariableType.setModel(model);

        mText = ResourceTool.getResource("UserVarProgPart.Config.InitValue");
        lbInitvalue.setText(mText);

        // RECREATE THE COMBOBOXMODEL WITH THE BOOLEAN CONSTANTS
        model = new DefaultComboBoxModel();
        // False is added first, so DefaultComboBoxModel selects it by default until showParams
        // sets a value.
        model.addElement(EBooleanConstant.Boolean_False);
        model.addElement(EBooleanConstant.Boolean_True);
        cbInitvalue.setModel(model);

        cbAutosave.setText(ResourceTool.getResource("UserVarProgPart.Autosave"));

        mText = ResourceTool.getResource("UserVarProgPart.GlobalVarOptions");
        pnlGlobalVarOptions.setBorder(BorderFactory.createTitledBorder(mText));
        // The sub-panel refreshes its own texts.
        pnlGlobalVarOptions.updateLanguage();
    }

    /**
     * Dry run: all checks and dialogs run, including the conflict confirmation, but no variable is
     * changed.
     */
    @Override
    public boolean validateConfig() {
        return saveSettings(true);
    }

    /**
     * Takes a snapshot of the form. The initial value is the numeric form of the chosen
     * EBooleanConstant as a double, which checkConflicts compares with != against other variables.
     */
    private UserVariableSelectObject getSettings() {
        String variableName = tfVariableName.getText();

        ComboBoxModel cbm = cbVariableType.getModel();
        UserVarVariableType variableType = (UserVarVariableType) cbm.getSelectedItem();

        ComboBoxModel cbm2 = cbInitvalue.getModel();
        double initvalue = ((EBooleanConstant) cbm2.getSelectedItem()).getNumericBoolean();

        boolean autosave = cbAutosave.isSelected();

        boolean modbusEnabled = pnlGlobalVarOptions.isModbusEnabled();
        int modbusAddress = pnlGlobalVarOptions.getModbusAddress();
        String variableUnit = pnlGlobalVarOptions.getVariableUnit();

        // Fixed, since only boolean variables are edited here; checkConflicts refuses a save when
        // a same-name variable has another value type.
        UserVarValueType valueType = UserVarValueType.BooleanValue;

        UserVariableSelectObject settings = new UserVariableSelectObject(variableName, variableType, initvalue,
                autosave, valueType, modbusEnabled, modbusAddress, variableUnit);

        return settings;
    }

    /**
     * Same path as validateConfig, but on success the settings are written to the part and, after
     * a confirmed conflict, to every other variable with the same name.
     */
    @Override
    public boolean saveConfig() {

        return saveSettings(false);
    }

    /**
     * Returns true when the settings may be applied, or have been applied when dryRun is false.
     * The steps are the name check, then a scan for other variables with the same name, and a hard
     * stop if any of them has a different value type. Next comes an OK/Cancel prompt if they
     * differ in other fields, and last the writes, which happen only when dryRun is false and the
     * result is still true.
     */
    private boolean saveSettings(boolean dryRun) {
        boolean result = true;

        UserVariableSelectObject settings = getSettings();

        List<String> errList = new ArrayList(10);

        List<String> conflictlist;

        // If this fails, the else branch shows only the first message left in errList.
        if (AbstractUserVarProgPart.checkVarName(settings, errList)) {

            // Collects texts from every same-name variable checked so far, so a later error dialog
            // also lists the differences found in earlier ones.
            conflictlist = new ArrayList(10);

            List<IUserVariableInfo> uservarlist = m_Part.getUserVariableList();

            // Remembers the same-name variables so that, after confirmation, they can be brought
            // in line with the new settings.
            List<IUserVariableInfo> varlist_samename = new ArrayList(uservarlist.size());
            for (IUserVariableInfo userinfo : uservarlist) {
                // The part may appear in its own list; it is skipped by reference so it is never
                // compared with itself.
                if ((userinfo == m_Part)) {
                    continue;
                }

                if (userinfo.getVariableName().equals(settings.getVariableName())) {

                    varlist_samename.add(userinfo);

                    // checkConflicts returns false only for a value type mismatch, which copying
                    // cannot resolve, so the save is refused outright.
                    if (!checkConflicts(userinfo, settings, conflictlist)) {

                        // MESSAGE BOX AND CANCEL IMMEDIATELY

                        StringBuilder sbConflicts = new StringBuilder(100);
                        for (String string : conflictlist) {
                            sbConflicts.append(string);
                            sbConflicts.append('\n');
                        }

                        JOptionPane.showMessageDialog(this, sbConflicts.toString(),
                                ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
                        result = false;
                        break;
                    }
                }
            }

            // Only resolvable differences reach this point. Example: another variable named
            // Counter with autosave off, while this form has it on, adds one autosave line, and
            // pressing OK accepts overwriting it. The prompt also appears in a dry run.
            if (result && (!conflictlist.isEmpty())) {

                StringBuilder sbConflicts = new StringBuilder(100);
                for (String string : conflictlist) {
                    sbConflicts.append(string);
                    sbConflicts.append('\n');
                }

                String resMsg = String.format("%s\n%s\n", ResourceTool.getResource("UserVarProgPart.ConflictMessage"),
                        ResourceTool.getResource("UserVarProgPart.ConflictMessageConfirmation"));

                int confirm = JOptionPane.showConfirmDialog(this, resMsg + "\n" + sbConflicts.toString(),
                        ResourceTool.getResource("UserVarProgPart.Message"), JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.WARNING_MESSAGE);

                // Cancel or closing the dialog makes the result false, so the part is not stored
                // below either.
                result = (confirm == JOptionPane.OK_OPTION);

                // COPY COMMON SETTINGS TO ALL USING THIS VARIABLE
                if (result && (!dryRun)) {

                    // copySettings leaves the name alone, since it already matches for every entry
                    // here.
                    for (IUserVariableInfo userinfo : varlist_samename) {

                        // IF USING CURRENT SETTINGS, SKIP
                        if (userinfo == m_Part) {
                            continue;
                        }

                        copySettings(userinfo, settings);

                        // Each changed variable gets the same updateLanguage call that the part
                        // receives below.
                        userinfo.updateLanguage();
                    }
                }
            }
        } else {

            // errList must hold at least one entry whenever checkVarName fails, or get(0) throws.
            String errText = errList.get(0);
            JOptionPane.showMessageDialog(this, String.format("%s\n", errText),
                    ResourceTool.getResource("UserVarProgPart.Error"), JOptionPane.ERROR_MESSAGE);
            result = false;
        }

        // Reached with true either when no other variable shares the name or when the user
        // confirmed the differences. The name is set on its own because copySettings carries only
        // the shared attributes.
        if (result && (!dryRun)) {

            // STORE COMMON SETTINGS

            m_Part.setVariableName(settings.getVariableName());

            copySettings(m_Part, settings);

            m_Part.updateLanguage();
        }

        return result;
    }

    /**
     * Copies the same seven attributes that checkConflicts compares; the variable name is not
     * copied.
     */
    private void copySettings(IUserVariableInfo userinfo, UserVariableSelectObject settings) {
        userinfo.setVariableType(settings.getVariableType());
        userinfo.setValueType(settings.getValueType());
        userinfo.setInitvalue(settings.getInitvalue());

        userinfo.setModbusEnabled(settings.isModbusEnabled());
        userinfo.setModbusAddress(settings.getModbusAddress());
        userinfo.setVariableUnit(settings.getVariableUnit());

        userinfo.setAutosave(settings.isAutosave());
    }

    /**
     * Appends one localized line per differing attribute to conflictlist, written as message (form
     * value <-> existing value), except the Modbus enable line, which has the message only. A
     * differing value type adds its line and returns false at once, skipping the later checks. All
     * other differences still return true and leave the confirmation to the caller.
     */
    private boolean checkConflicts(IUserVariableInfo userinfo, IUserVariableInfo settings, List<String> conflictlist) {
        boolean result = true;

        if (!userinfo.getVariableType().equals(settings.getVariableType())) {
            String resKey = "UserVarProgPart.VariableTypeConflict";
            String resMsg = ResourceTool.getResource(resKey);
            conflictlist.add(String.format("%s (%s <-> %s)", resMsg, settings.getVariableType(),
                    userinfo.getVariableType()));
        }

        if (!userinfo.getValueType().equals(settings.getValueType())) {
            String resKey = "UserVarProgPart.Boolean.NonResolvableValueTypeConflict";
            String resMsg = ResourceTool.getResource(resKey);
            conflictlist.add(String.format("%s (%s <-> %s)", resMsg, settings.getValueType(), userinfo.getValueType()));
            result = false;
            return result;
        }

        if (userinfo.isAutosave() != settings.isAutosave()) {
            String resKey = "UserVarProgPart.Conflict.AutoSave";
            String resMsg = ResourceTool.getResource(resKey);
            conflictlist.add(String.format("%s (%s <-> %s)", resMsg, settings.isAutosave(), userinfo.isAutosave()));
        }
        // Compared as exact numbers, so 1.0 in the form against a stored 0.0 adds a line.
        if (userinfo.getInitvalue() != settings.getInitvalue()) {
            String resKey = "UserVarProgPart.Conflict.Initvalue";
            String resMsg = ResourceTool.getResource(resKey);
            conflictlist.add(String.format("%s (%s <-> %s)", resMsg, settings.getInitvalue(), userinfo.getInitvalue()));
        }

        if (userinfo.isModbusEnabled() != settings.isModbusEnabled()) {
            String resKey = "UserVarProgPart.ModbusConflict.ModbusEnabled";
            String resMsg = ResourceTool.getResource(resKey);
            conflictlist.add(String.format("%s", resMsg));
        }

        if (userinfo.getModbusAddress() != settings.getModbusAddress()) {
            String resKey = "UserVarProgPart.ModbusConflict.ModbusAddress";
            String resMsg = ResourceTool.getResource(resKey);
            conflictlist.add(String.format("%s (%s <-> %s)", resMsg, settings.getModbusAddress(),
                    userinfo.getModbusAddress()));
        }

        if (!userinfo.getVariableUnit().equals(settings.getVariableUnit())) {
            String resKey = "UserVarProgPart.VariableUnitConflict";
            String resMsg = ResourceTool.getResource(resKey);
            conflictlist.add(String.format("%s (%s <-> %s)", resMsg, settings.getVariableUnit(),
                    userinfo.getVariableUnit()));
        }

        return true;
    }

    /**
     * Must be called before the panel is validated or saved or its select button is used, since
     * all of these read m_Part. The sub-panel gets the part before the values are shown.
     */
    public void setPart(AbstractUserVarProgPart userVariableProgramPart) {
        m_Part = userVariableProgramPart;

        pnlGlobalVarOptions.setPart(userVariableProgramPart);

        showParams(m_Part);
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // PRIVATE METHODS
    // ///////////////////////////////////////////////////////////////////////////////////////////

    private void showParams(IUserVariableInfo uservarinfo) {

        // Loads any IUserVariableInfo into the form without storing it; used both for the bound
        // part and for a variable picked in the select dialog.
        tfVariableName.setText(uservarinfo.getVariableName());

        // Any initial value above zero shows as True; 0 or a negative value shows as False.
        cbInitvalue.setSelectedItem((uservarinfo.getInitvalue() > 0) ? EBooleanConstant.Boolean_True
                : EBooleanConstant.Boolean_False);

        UserVarVariableType vartype = uservarinfo.getVariableType();
        ComboBoxModel cbm = cbVariableType.getModel();
        // Matched by reference against the enum entries; if none matches, the previous selection
        // stays.
        for (int i = 0; (i < cbm.getSize()); i++) {

            if (cbm.getElementAt(i) == vartype) {
                cbVariableType.setSelectedIndex(i);
                break;
            }
        }

        cbAutosave.setSelected(uservarinfo.isAutosave());

        pnlGlobalVarOptions.showParams(uservarinfo);

        // Applies the same enable rule as cbVariableTypeActionPerformed for the type just loaded:
        // global options only for GlobalVariable, and the initial value, autosave and select
        // button turned off for SYSTEMVARIABLE.
        boolean state = UserVarVariableType.GlobalVariable.equals(vartype);
        pnlGlobalVarOptions.setEnabled(state);

        state = UserVarVariableType.SYSTEMVARIABLE.equals(vartype);
        lbInitvalue.setEnabled(!state);
        cbInitvalue.setEnabled(!state);
        cbAutosave.setEnabled(!state);
        btnSelectVar.setEnabled(!state);
    }

    /**
     * Lays out rows for the name with the select button, the variable type, the initial value,
     * autosave and the global options panel. The initial texts and Item models set here are
     * replaced by updateLanguage.
     */
    @SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbVariableType = new JLabel();
        cbVariableType = new JComboBox();
        lbVariableName = new JLabel();
        tfVariableName = new JTextField();
        lbInitvalue = new JLabel();
        cbInitvalue = new JComboBox();
        cbAutosave = new JCheckBox();
        pnlGlobalVarOptions = new GlobalUservarOptionsPanel();
        btnSelectVar = new JButton();

        setName("Form"); // NOI18N

        lbVariableType.setText("jLabel1"); // NOI18N
        lbVariableType.setName("lbVariableType"); // NOI18N

        cbVariableType.setModel(new DefaultComboBoxModel(new String[] {"Item 1", "Item 2", "Item 3", "Item 4"})); // NOI18N
        cbVariableType.setName("cbVariableType"); // NOI18N
        // Re-applies the enable rule whenever the selection changes.
        cbVariableType.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                cbVariableTypeActionPerformed(evt);
            }
        });

        lbVariableName.setText("jLabel1"); // NOI18N
        lbVariableName.setName("lbVariableName"); // NOI18N

        tfVariableName.setText("jTextField1"); // NOI18N
        tfVariableName.setName("tfVariableName"); // NOI18N

        lbInitvalue.setText("jLabel1"); // NOI18N
        lbInitvalue.setName("lbInitvalue"); // NOI18N

        cbInitvalue.setModel(new DefaultComboBoxModel(new String[] {"Item 1", "Item 2", "Item 3", "Item 4"})); // NOI18N
        cbInitvalue.setName("cbInitvalue"); // NOI18N

        cbAutosave.setText("jCheckBox1"); // NOI18N
        cbAutosave.setName("cbAutosave"); // NOI18N

        pnlGlobalVarOptions.setBorder(BorderFactory.createTitledBorder("xxxx")); // NOI18N
        pnlGlobalVarOptions.setName("pnlGlobalVarOptions"); // NOI18N

        btnSelectVar.setText("jButton1"); // NOI18N
        btnSelectVar.setName("btnSelectVar"); // NOI18N
        btnSelectVar.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSelectVarActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lbVariableName)
                            .addComponent(lbVariableType)
                            .addComponent(lbInitvalue))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(tfVariableName, GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(btnSelectVar))
                            .addComponent(cbVariableType, 0, 305, Short.MAX_VALUE)
                            .addComponent(cbInitvalue, 0, 305, Short.MAX_VALUE)))
                    .addComponent(cbAutosave, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE)
                    .addComponent(pnlGlobalVarOptions, GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbVariableName)
                    .addComponent(tfVariableName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnSelectVar))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbVariableType)
                    .addComponent(cbVariableType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbInitvalue)
                    .addComponent(cbInitvalue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbAutosave)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlGlobalVarOptions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Offers the part's other boolean variables, one entry per distinct non-blank name, and copies
     * the chosen one into the form. Example: the entries Level (boolean), Level (boolean), Speed
     * (another value type), a blank-named boolean and the part itself give a single Level choice.
     */
    private void btnSelectVarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSelectVarActionPerformed

        List<IUserVariableInfo> uservarlist = m_Part.getUserVariableList();

        // Sized for the case where every entry qualifies, then trimmed to valcount below.
        UserVariableSelectObject[] infolist_temp = new UserVariableSelectObject[uservarlist.size()];
        int valcount = 0;

        // CREATE A TEMPORARY LIST OF VARIABLE NAMES
        for (IUserVariableInfo userinfo : uservarlist) {
            if (userinfo == m_Part) {
                continue;
            }

            if (UserVarValueType.BooleanValue.equals(userinfo.getValueType())) {

                boolean valfound = false;

                // Linear search that keeps the first variable seen for each name.
                for (int i = 0; (i < valcount); i++) {

                    if (infolist_temp[i].getVariableName().equals(userinfo.getVariableName())) {

                        valfound = true;
                        break;
                    }
                }

                if (!valfound) {
                    // Null or whitespace-only names are left out of the choices.
                    if ((userinfo.getVariableName() != null) && (!userinfo.getVariableName().trim().isEmpty())) {
                        infolist_temp[valcount] = new UserVariableSelectObject(userinfo);
                        valcount++;
                    }
                }
            }
        }

        // RESIZE ARRAY TO EXACTLY BE THE USED NUMBER OF SLOTS
        UserVariableSelectObject[] infolist = new UserVariableSelectObject[valcount];
        System.arraycopy(infolist_temp, 0, infolist, 0, valcount);

        String title = ResourceTool.getResource("UserVarProgPart.Config.SelectVar");
        String msgtext = ResourceTool.getResource("UserVarProgPart.Config.AvailVars");
        Object result = JOptionPane.showInputDialog(this, msgtext, title, JOptionPane.INFORMATION_MESSAGE, null, infolist,
                null);

        // Cancel returns null, which fails instanceof, so the form stays unchanged. A chosen
        // variable is only shown; nothing is stored until saveConfig.
        if (result instanceof UserVariableSelectObject) {

            showParams((UserVariableSelectObject) result);
        }
    }//GEN-LAST:event_btnSelectVarActionPerformed

    /**
     * Reads the new selection and turns widgets on or off; no stored setting is changed.
     */
    private void cbVariableTypeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbVariableTypeActionPerformed

        ComboBoxModel model = cbVariableType.getModel();

        UserVarVariableType vartype = (UserVarVariableType) model.getSelectedItem();

        boolean state = UserVarVariableType.GlobalVariable.equals(vartype);
        pnlGlobalVarOptions.setEnabled(state);

        state = UserVarVariableType.SYSTEMVARIABLE.equals(vartype);
        lbInitvalue.setEnabled(!state);
        cbInitvalue.setEnabled(!state);
        cbAutosave.setEnabled(!state);
        btnSelectVar.setEnabled(!state);
    }//GEN-LAST:event_cbVariableTypeActionPerformed
}
