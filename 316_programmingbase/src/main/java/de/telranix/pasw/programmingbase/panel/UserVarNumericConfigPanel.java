/*
 * Swing form that edits one numeric user variable owned by a UserVarNumericProgPart and writes the
 * edits back to it. setPart has to come first: it stores the part, fills the widgets through
 * showParams and hands the part to the global options panel. validateConfig and saveConfig both
 * run saveSettings. It gathers the widget values into a UserVariableSelectObject, checks the name
 * and compares the values with every other variable of the same name in the part's list. Unless it
 * is a dry run, it then copies them to those variables and to the part. The select button instead
 * loads another variable's values into the widgets without writing anything.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.IUserVariableInfo;
import de.telranix.pasw.programming.UserVarValueType;
import de.telranix.pasw.programming.UserVarVariableType;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.UserVarNumericProgPart;
import de.telranix.pasw.programmingbase.panel.uservariable.GlobalUservarOptionsPanel;
import de.telranix.pasw.programmingbase.panel.uservariable.UserVariableSelectObject;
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

/**
 * Numerische Ausführung des Config-Panels.
 * 
 */
public class UserVarNumericConfigPanel extends ConfigPanel {
  private static final long serialVersionUID = 1L;

  /**
   * The variable being edited, null until setPart runs. saveSettings dereferences it once the name
   * check passes, and so does the select button. It is also the source of the list of all user
   * variables and of the value types this panel accepts.
   */
  private UserVarNumericProgPart m_Part;

  /**
   * Creates new form UserVarNumericConfigPanel
   */
  public UserVarNumericConfigPanel() {
    // initComponents must run first because updateLanguage writes into the widgets it creates.
    initComponents();
    updateLanguage();
  }

  /**
   * Spracherweiterung.
   */
  private void updateLanguage() {
    // Replaces the placeholder texts that initComponents put into the labels, button, check box
    // and border with resource texts; it is called from the constructor.
    String mText = ResourceTool.getResource("UserVarProgramPart.Config.VarName");
    lbVariableName.setText(mText);

    mText = ResourceTool.getResource("UserVarProgPart.Config.SelectVar");
    btnSelectVar.setText(mText);

    mText = ResourceTool.getResource("UserVarProgPart.Config.VariableType");
    lbVariableType.setText(mText);
    // Swaps the placeholder string items for the enum constants. getSettings casts the selected
    // item to UserVarVariableType and showParams matches items by identity against these
    // constants, so both depend on this model.
    DefaultComboBoxModel model = new DefaultComboBoxModel();
    for (UserVarVariableType vartype : UserVarVariableType.values())
      model.addElement(vartype);
    cbVariableType.setModel(model);

    mText = ResourceTool.getResource("UserVarProgPart.Config.InitValue");
    lbInitvalue.setText(mText);

    cbAutosave.setText(ResourceTool.getResource("UserVarProgPart.Autosave"));

    mText = ResourceTool.getResource("UserVarProgPart.GlobalVarOptions");
    pnlGlobalVarOptions.setBorder(BorderFactory.createTitledBorder(mText));
    pnlGlobalVarOptions.updateLanguage();
  }

  /**
   * Dry run of saveSettings: it runs the name and conflict checks and shows the same error or
   * confirmation dialogs, but writes nothing to any variable.
   */
  @Override
  public boolean validateConfig() {
    return saveSettings(true);
  }

  /**
   * Wert der Nutzerschnittstelle auslesen und für weitere Verabeitung zusammenfassen.
   * 
   * @return Objekt mit zu übernehmenden Werten.
   */
  private UserVariableSelectObject getSettings() {
    // Only the name is trimmed. The global options are read from the sub panel even while it is
    // disabled, so they always take part in the settings and in the conflict check.
    String variableName = tfVariableName.getText().trim();
    ComboBoxModel cbm = cbVariableType.getModel();
    UserVarVariableType variableType = (UserVarVariableType) cbm.getSelectedItem();
    double initvalue = editInitvalue.getValue();
    boolean autosave = cbAutosave.isSelected();

    UserVarValueType valueType = pnlGlobalVarOptions.getValueType();
    boolean modbusEnabled = pnlGlobalVarOptions.isModbusEnabled();
    int modbusAddress = pnlGlobalVarOptions.getModbusAddress();
    String variableUnit = pnlGlobalVarOptions.getVariableUnit();

    // Objekt für weitere Verarbeitung füllen
    UserVariableSelectObject settings = new UserVariableSelectObject(variableName, variableType, initvalue, autosave, valueType,
        modbusEnabled, modbusAddress,
        variableUnit);

    return settings;
  }

  /**
   * Same checks as validateConfig, with writing enabled. saveSettings keeps no state between
   * calls, so if both methods are called, any conflict confirmation is asked once for each call.
   */
  @Override
  public boolean saveConfig() {
    return saveSettings(false);
  }

  /**
   * Returns true when the settings may be applied, or have been. A failed name check shows its
   * first error. Otherwise each other variable with the same trimmed name is compared: an
   * unresolvable conflict aborts, and resolvable ones are collected and need OK from the user.
   * With dryRun false, accepted settings go to the same-named variables and to m_Part. Example: a
   * part named "Temp" is set to initial value 5 while another "Temp" holds 0. That gives one
   * initial value message; OK sets both to 5, while Cancel returns false and changes nothing.
   */
  private boolean saveSettings(boolean dryRun) {
    boolean result = true;

    // Read once, so the checks and the writes below all use the same snapshot of the widgets.
    UserVariableSelectObject settings = getSettings();

    // Variablennamen prüfen
    List<String> errList = new ArrayList<>(10);
    // checkVarName fills errList with messages when it returns false; only the first message is
    // shown in the else branch.
    if (UserVarNumericProgPart.checkVarName(settings, errList)) {
      // Konflikte
      List<String> conflictlist = new ArrayList<>(10);
      // The part's list includes the part itself, which is skipped by identity below so it is
      // never compared with its own new settings.
      List<IUserVariableInfo> uservarlist = m_Part.getUserVariableList();
      List<IUserVariableInfo> varlist_samename = new ArrayList<>(uservarlist.size());
      for (IUserVariableInfo userinfo : uservarlist) {
        if (userinfo == m_Part)
          continue;
        // Both sides are compared trimmed, since the settings name was trimmed in getSettings, so
        // " Temp" and "Temp" count as the same name; the comparison is case sensitive.
        if (userinfo.getVariableName().trim().equals(settings.getVariableName())) {
          varlist_samename.add(userinfo);

          // conflictlist is shared by all same-named variables, so messages accumulate across
          // them. checkConflicts returns false only for a value type the part cannot accept.
          if (checkConflicts(userinfo, settings, conflictlist)) {
            // Nachfrage
          } else {
            // The error lists every message collected so far, including warnings from earlier
            // variables, and the break stops checking the rest of the list.
            StringBuilder sbConflicts = new StringBuilder(10);
            for (String string : conflictlist) {
              sbConflicts.append(string);
              sbConflicts.append('\n');
            }
            JOptionPane.showMessageDialog(this, sbConflicts.toString(), ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
            result = false;
            break;
          }
        } // if(userinfo.getVariableName()
      }

      // Reached only when every same-named variable passed checkConflicts. An empty list means
      // there are no differences, so the values are applied without asking.
      if (result && !conflictlist.isEmpty()) {
        StringBuilder sbConflicts = new StringBuilder(10);
        for (String string : conflictlist) {
          sbConflicts.append(string);
          sbConflicts.append('\n');
        }

        // The dialog text is the conflict message, then the confirmation question, then one line
        // per collected conflict.
        String resMsg = String.format("%s\n%s\n", ResourceTool.getResource("UserVarProgPart.ConflictMessage"),
            ResourceTool.getResource("UserVarProgPart.ConflictMessageConfirmation"));
        int confirm =
            JOptionPane.showConfirmDialog(this, resMsg + "\n" + sbConflicts.toString(), ResourceTool.getResource("PASW.Message"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
        // OK_OPTION and YES_OPTION share the value 0, so OK yields true. Cancel or closing the
        // dialog yields false, which also blocks the write to m_Part below.
        result = (confirm == JOptionPane.YES_OPTION);

        if (result && !dryRun) {
          // Variables sharing the name receive the new type, value type, initial value, Modbus
          // data, unit and autosave flag. Their names already match, so copySettings need not set
          // them.
          for (IUserVariableInfo userinfo : varlist_samename) {
            if (userinfo != m_Part) {
              // Werte übertragen
              copySettings(userinfo, settings);
              userinfo.updateLanguage();
            }
          }
        }
      }
    } else {
      // Fehlermeldung ausgeben
      String errText = errList.get(0);
      JOptionPane.showMessageDialog(this, String.format("%s\n", errText), ResourceTool.getResource("UserVarProgPart.Error"),
          JOptionPane.ERROR_MESSAGE);
      result = false;
    }

    // wenn ok, Werte übernehmen

    if (result && !dryRun) {
      // Also reached when no other variable shares the name. The name is set separately because
      // copySettings leaves names untouched.
      m_Part.setVariableName(settings.getVariableName());
      copySettings(m_Part, settings);
      m_Part.updateLanguage();
    }

    // done
    return result;
  }

  /**
   * Einstellungen kopieren.
   * 
   * @param userinfo UserVar-Objekt
   * @param settings Einstellungen
   */
  private void copySettings(IUserVariableInfo userinfo, UserVariableSelectObject settings) {
    // Copies every setting except the name. It is used both for the edited part and for the
    // variables sharing its name, so all of them end up with the same values.
    userinfo.setVariableType(settings.getVariableType());
    userinfo.setValueType(settings.getValueType());
    userinfo.setInitvalue(settings.getInitvalue());
    userinfo.setModbusEnabled(settings.isModbusEnabled());
    userinfo.setModbusAddress(settings.getModbusAddress());
    userinfo.setVariableUnit(settings.getVariableUnit());
    userinfo.setAutosave(settings.isAutosave());
  }

  /**
   * Konflikte bei der Datenkonsistenz prüfen.
   * 
   * @param userinfo Ziel
   * @param settings Quelle
   * @param conflictlist Liste der Konflikt-Meldungen
   * @return <code>false</code> im Falle nicht auflösbarer Konflikte
   */
  private boolean checkConflicts(IUserVariableInfo userinfo, IUserVariableInfo settings, List<String> conflictlist) {
    // Each difference adds one line "message (new <-> existing)", with the new settings value on
    // the left. Only the value type check can return false, and it returns at once, so later
    // differences of that variable are not listed. The existing variable's type, value type and
    // unit must be non-null, since equals is called on them.
    boolean result = true;

    if (!userinfo.getVariableType().equals(settings.getVariableType())) {
      String resKey = "UserVarProgPart.VariableTypeConflict";
      String resMsg = ResourceTool.getResource(resKey);
      conflictlist.add(String.format("%s (%s <-> %s)", resMsg, settings.getVariableType(), userinfo.getVariableType()));
    }

    if (!userinfo.getValueType().equals(settings.getValueType())) {
      // A different value type is only a warning when the existing variable's type is among the
      // part's own value types; any other type makes the conflict unresolvable.
      if (!m_Part.getValueTypes().contains(userinfo.getValueType())) {
        // nicht auflösbarer Konflikt
        // Meldung ergänzen und abbrechen
        String resKey = "UserVarProgPart.Numeric.NonResolvableValueTypeConflict";
        String resMsg = ResourceTool.getResource(resKey);
        conflictlist.add(String.format("%s (%s <-> %s)", resMsg, settings.getValueType(), userinfo.getValueType()));
        return false;
      }
      // sonst geht nur Warnung aus
      String resKey = "UserVarProgPart.Numeric.ValueTypeConflict";
      String resMsg = ResourceTool.getResource(resKey);
      conflictlist.add(String.format("%s (%s <-> %s)", resMsg, settings.getValueType(), userinfo.getValueType()));
    }
    if (userinfo.isAutosave() != settings.isAutosave()) {
      String resKey = "UserVarProgPart.Conflict.AutoSave";
      String resMsg = ResourceTool.getResource(resKey);
      conflictlist.add(String.format("%s (%s <-> %s)", resMsg, settings.isAutosave(), userinfo.isAutosave()));
    }
    // Exact double comparison, so values that differ only in their last bits, such as 0.1 + 0.2
    // and 0.3, are reported as a conflict.
    if (userinfo.getInitvalue() != settings.getInitvalue()) {
      String resKey = "UserVarProgPart.Conflict.Initvalue";
      String resMsg = ResourceTool.getResource(resKey);
      conflictlist.add(String.format("%s (%s <-> %s)", resMsg, settings.getInitvalue(), userinfo.getInitvalue()));
    }
    if (userinfo.isModbusEnabled() != settings.isModbusEnabled()) {
      String resKey = "UserVarProgPart.ModbusConflict.ModbusEnabled";
      String resMsg = ResourceTool.getResource(resKey);
      // Unlike the other messages this one carries no values, since the two sides can only be
      // opposite booleans.
      conflictlist.add(String.format("%s", resMsg));
    }
    if (userinfo.getModbusAddress() != settings.getModbusAddress()) {
      String resKey = "UserVarProgPart.ModbusConflict.ModbusAddress";
      String resMsg = ResourceTool.getResource(resKey);
      conflictlist.add(String.format("%s (%s <-> %s)", resMsg, settings.getModbusAddress(), userinfo.getModbusAddress()));
    }
    if (!userinfo.getVariableUnit().equals(settings.getVariableUnit())) {
      String resKey = "UserVarProgPart.VariableUnitConflict";
      String resMsg = ResourceTool.getResource(resKey);
      conflictlist.add(String.format("%s (%s <-> %s)", resMsg, settings.getVariableUnit(), userinfo.getVariableUnit()));
    }

    // Reaching here means every difference of this variable is only a warning; if nothing was
    // added, the two already agree.
    return true;
  }


  /**
   * Binds the panel to the part and fills the widgets; it must be called before any save, validate
   * or select action.
   */
  public void setPart(UserVarNumericProgPart userVariableProgramPart) {
    m_Part = userVariableProgramPart;

    // Panel für globale Variable Options aktualisieren
    pnlGlobalVarOptions.setPart(userVariableProgramPart);
    showParams(m_Part);
    // The titled border is applied again after the options panel has received the part and been
    // filled.
    String mText = ResourceTool.getResource("UserVarProgPart.GlobalVarOptions");
    pnlGlobalVarOptions.setBorder(BorderFactory.createTitledBorder(mText));
  }

  /**
   * Parameter anzeigen.
   * 
   * @param uservarinfo Daten, die angezeigt werden
   */
  private void showParams(IUserVariableInfo uservarinfo) {
    // Accepts either the part from setPart or a UserVariableSelectObject picked in the select
    // dialog; in the latter case only the widgets change until a save.
    tfVariableName.setText(uservarinfo.getVariableName().trim());
    editInitvalue.setValue(uservarinfo.getInitvalue());

    UserVarVariableType vartype = uservarinfo.getVariableType();
    ComboBoxModel cbm = cbVariableType.getModel();
    // Matches by identity against the enum constants in the model. If no item matches, the
    // previous selection stays, while the enabling below still follows vartype.
    for (int i = 0; i < cbm.getSize(); i++) {
      if (cbm.getElementAt(i) == vartype) {
        cbVariableType.setSelectedIndex(i);
        break;
      }
    }
    cbAutosave.setSelected(uservarinfo.isAutosave());

    pnlGlobalVarOptions.showParams(uservarinfo);

    // Variablentyp prüfen
    boolean state = UserVarVariableType.GlobalVariable.equals(vartype);
    // Same rules as cbVariableTypeActionPerformed: the global options apply only to a
    // GlobalVariable, and a SYSTEMVARIABLE has no editable initial value, autosave flag or select
    // button.
    pnlGlobalVarOptions.setEnabled(state);
    state = UserVarVariableType.SYSTEMVARIABLE.equals(vartype);
    lbInitvalue.setEnabled(!state);
    editInitvalue.setEnabled(!state);
    cbAutosave.setEnabled(!state);
    btnSelectVar.setEnabled(!state);
  }

  /**
   * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this
   * method is always regenerated by the Form Editor.
   */
  // <editor-fold defaultstate="collapsed" desc="Generated Code">
  private void initComponents() {

    // The placeholder texts and the "Item 1" to "Item 4" model set here are replaced in
    // updateLanguage. The two listeners route the select button and the type combo box to their
    // handlers.
    lbVariableName = new javax.swing.JLabel();
    tfVariableName = new javax.swing.JTextField();
    btnSelectVar = new javax.swing.JButton();
    lbVariableType = new javax.swing.JLabel();
    cbVariableType = new javax.swing.JComboBox<Object>();
    lbInitvalue = new javax.swing.JLabel();
    editInitvalue = new de.telranix.pasw.programmingbase.panel.DoubleValueEditor();
    cbAutosave = new javax.swing.JCheckBox();
    pnlGlobalVarOptions = new de.telranix.pasw.programmingbase.panel.uservariable.GlobalUservarOptionsPanel();

    setName("Form"); // NOI18N

    lbVariableName.setText("jLabel1"); // NOI18N
    lbVariableName.setName("lbVariableName"); // NOI18N

    tfVariableName.setText("jTextField1"); // NOI18N
    tfVariableName.setName("tfVariableName"); // NOI18N

    btnSelectVar.setText("jButton1"); // NOI18N
    btnSelectVar.setName("btnSelectVar"); // NOI18N
    btnSelectVar.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnSelectVarActionPerformed(evt);
      }
    });

    lbVariableType.setText("jLabel1"); // NOI18N
    lbVariableType.setName("lbVariableType"); // NOI18N

    cbVariableType.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    cbVariableType.setName("cbVariableType"); // NOI18N
    cbVariableType.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        cbVariableTypeActionPerformed(evt);
      }
    });

    lbInitvalue.setText("jLabel1"); // NOI18N
    lbInitvalue.setName("lbInitvalue"); // NOI18N

    editInitvalue.setName("editInitvalue"); // NOI18N

    cbAutosave.setText("jCheckBox1"); // NOI18N
    cbAutosave.setName("cbAutosave"); // NOI18N

    pnlGlobalVarOptions.setBorder(javax.swing.BorderFactory.createTitledBorder("xxxx"));
    pnlGlobalVarOptions.setName("pnlGlobalVarOptions"); // NOI18N

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    // Horizontal layout: labels in one column; the name field with the select button, the type box
    // and the initial value editor in a second, stretching column; then autosave and the options
    // panel across the full width.
    layout
        .setHorizontalGroup(layout
            .createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(
                layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(
                        layout
                            .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(
                                javax.swing.GroupLayout.Alignment.TRAILING,
                                layout.createSequentialGroup()
                                    .addGroup(
                                        layout
                                            .createParallelGroup(
                                                javax.swing.GroupLayout.Alignment.TRAILING)
                                            .addGroup(
                                                layout.createSequentialGroup()
                                                    .addGroup(
                                                        layout
                                                            .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                            .addComponent(
                                                                lbVariableName)
                                                            .addComponent(
                                                                lbVariableType)
                                                            .addComponent(
                                                                lbInitvalue))
                                                    .addPreferredGap(
                                                        javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                    .addGroup(
                                                        layout
                                                            .createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                            .addGroup(
                                                                layout
                                                                    .createSequentialGroup()
                                                                    .addComponent(
                                                                        tfVariableName,
                                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                        196,
                                                                        Short.MAX_VALUE)
                                                                    .addPreferredGap(
                                                                        javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                                    .addComponent(
                                                                        btnSelectVar))
                                                            .addComponent(
                                                                cbVariableType,
                                                                0, 280,
                                                                Short.MAX_VALUE)
                                                            .addComponent(
                                                                editInitvalue,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                280,
                                                                Short.MAX_VALUE)))
                                            .addComponent(
                                                cbAutosave,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                341, Short.MAX_VALUE))
                                    .addGap(14, 14, 14))
                            .addGroup(
                                layout
                                    .createSequentialGroup()
                                    .addComponent(
                                        pnlGlobalVarOptions,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        343, Short.MAX_VALUE).addContainerGap()))));
    // Vertical layout: one baseline-aligned row each for name, type and initial value, then
    // autosave, then the options panel at its preferred height, with the remaining space left at
    // the bottom.
    layout
        .setVerticalGroup(layout
            .createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(
                layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(
                        layout
                            .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lbVariableName)
                            .addComponent(tfVariableName,
                                javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnSelectVar))
                    .addPreferredGap(
                        javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(
                        layout
                            .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lbVariableType)
                            .addComponent(cbVariableType,
                                javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(
                        javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(
                        layout
                            .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lbInitvalue)
                            .addComponent(editInitvalue,
                                javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(
                        javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(cbAutosave)
                    .addPreferredGap(
                        javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(pnlGlobalVarOptions,
                        javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
  }// </editor-fold>

  /**
   * Applies the enabling rules for the newly selected type. Disabled widgets keep their values,
   * and getSettings still reads them.
   */
  private void cbVariableTypeActionPerformed(java.awt.event.ActionEvent evt) {
    ComboBoxModel model = cbVariableType.getModel();
    UserVarVariableType vartype = (UserVarVariableType) model.getSelectedItem();
    boolean state;
    state = UserVarVariableType.GlobalVariable.equals(vartype);
    pnlGlobalVarOptions.setEnabled(state);
    state = UserVarVariableType.SYSTEMVARIABLE.equals(vartype);
    lbInitvalue.setEnabled(!state);
    editInitvalue.setEnabled(!state);
    cbAutosave.setEnabled(!state);
    btnSelectVar.setEnabled(!state);
  }

  /**
   * Offers the other variables whose value type the part accepts, each name once, and loads the
   * chosen one into the widgets.
   */
  private void btnSelectVarActionPerformed(java.awt.event.ActionEvent evt) {
    // UserVar-Auswahlliste erstellen (jede user-Variable darf höchstens einmal erwähnt werden
    List<IUserVariableInfo> uservarlist = m_Part.getUserVariableList();
    // Sized for the case where every entry is kept; valcount counts the filled slots and the array
    // is cut to that length below.
    UserVariableSelectObject[] infolist_temp = new UserVariableSelectObject[uservarlist.size()];
    int valcount = 0;
    for (IUserVariableInfo userinfo : uservarlist) {
      if (!(userinfo == m_Part)) {
        // Prüfung, ob wertbasierter Datentyp auch wertbasiert ist
        // Variables with a null or blank name are never offered.
        if (m_Part.getValueTypes().contains(userinfo.getValueType())
            && userinfo.getVariableName() != null && !userinfo.getVariableName().trim().isEmpty()) {
          // besteht Eintrag?
          boolean valfound = false;
          // Linear search over the entries kept so far. The first variable with a given trimmed
          // name wins and later ones are dropped; for example, [part, X "a", Y " a ", Z "b"]
          // yields [X, Z].
          for (int i = 0; i < valcount; i++) {
            if (infolist_temp[i].getVariableName().trim().equals(userinfo.getVariableName().trim())) {
              valfound = true;
              break;
            }
          }

          if (!valfound) {
            infolist_temp[valcount] = new UserVariableSelectObject(userinfo);
            valcount++;
          }
        }// comp datatype
      } // != this
    }
    UserVariableSelectObject[] infolist = new UserVariableSelectObject[valcount];
    System.arraycopy(infolist_temp, 0, infolist, 0, valcount);

    String title = ResourceTool.getResource("UserVarProgPart.Config.SelectVar");
    String msgtext = ResourceTool.getResource("UserVarProgPart.Config.AvailVars");
    // With no icon and no initial selection, the dialog lists the array entries by their toString
    // and returns the chosen element, or null on cancel, which the instanceof test filters out.
    Object result = JOptionPane.showInputDialog(this, msgtext, title, JOptionPane.INFORMATION_MESSAGE, null, infolist, null);
    if (result instanceof UserVariableSelectObject) {
      showParams((UserVariableSelectObject) result);
    }
  }

  // Variables declaration - do not modify
  private javax.swing.JButton btnSelectVar;
  private javax.swing.JCheckBox cbAutosave;
  /**
   * Raw combo box; after updateLanguage it holds only UserVarVariableType items.
   */
  private javax.swing.JComboBox cbVariableType;
  /**
   * Holds the initial value as a double through getValue and setValue.
   */
  private de.telranix.pasw.programmingbase.panel.DoubleValueEditor editInitvalue;
  private javax.swing.JLabel lbInitvalue;
  private javax.swing.JLabel lbVariableName;
  private javax.swing.JLabel lbVariableType;
  /**
   * Supplies value type, Modbus flag and address, and unit; it is enabled only for global
   * variables.
   */
  private de.telranix.pasw.programmingbase.panel.uservariable.GlobalUservarOptionsPanel pnlGlobalVarOptions;
  private javax.swing.JTextField tfVariableName;
  // End of variables declaration
}
