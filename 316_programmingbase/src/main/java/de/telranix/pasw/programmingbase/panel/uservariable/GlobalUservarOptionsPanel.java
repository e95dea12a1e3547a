/*
 * Swing form for the general options of a user variable: its value type, whether it is reachable
 * over Modbus and at which address, the Modbus byte count, and a unit text. setPart fills the
 * value type list from the part and then hands the part to showParams, which copies the stored
 * values into the widgets. The getters read the current widget state back for the caller.
 * updateLanguage reloads the captions from resources and rebuilds the value type list while
 * keeping the selection, and a listener on the value type box keeps the shown byte count in step
 * with the chosen type.
 */
package de.telranix.pasw.programmingbase.panel.uservariable;

import de.telranix.pasw.programming.IUserVariableInfo;
import de.telranix.pasw.programming.UserVarValueType;
import de.telranix.pasw.programmingbase.AbstractUserVarProgPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;

/**
 * Allgemeine Optionen einer Benutzervariable (Wertetyp, Modbus, Maßeinheit).
 */
public class GlobalUservarOptionsPanel extends JPanel
{
  private static final long serialVersionUID = 1L;

  /**
   * Part whose value types feed the combo box. It stays null until setPart is called, which is why
   * updateLanguage checks it before rebuilding the list.
   */
  private AbstractUserVarProgPart m_Part = null;

  /** Creates new form GlobalUservarOptionsPanel */
  public GlobalUservarOptionsPanel()
  {
    // Builds all widgets; the combo box holds placeholder strings until setPart installs the real
    // value types.
    initComponents();

  }

  /**
   * Sets all captions from the resource texts. When a part with value types is known, it also
   * replaces the combo model with a new one built from the part's current list.
   */
  public void updateLanguage()
  {
    String mText;

    mText = ResourceTool.getResource("UserVarProgPart.Config.ValueType");
    lbValueType.setText(mText);

    // A fresh DefaultComboBoxModel selects its first added element, so the value type shown
    // before is selected again in the new model.
    if ( (m_Part != null) && (m_Part.getValueTypes() != null))
    {
      Object selected = cbValueType.getSelectedItem();
      DefaultComboBoxModel model = new DefaultComboBoxModel();
      for (UserVarValueType valtype : m_Part.getValueTypes())
      {
        model.addElement(valtype);
      }

      // getIndexOf matches by equals. If the former selection is no longer among the value types,
      // the first added type stays selected.
      if (model.getIndexOf(selected) >= 0)
      {
        model.setSelectedItem(selected);
      }
      // The filled model is installed only after its selection is set, so the box shows the right
      // item as soon as the model changes.
      cbValueType.setModel(model);
    }
    mText = ResourceTool.getResource("UserVarProgPart.Config.ModbusUsable");
    cbModbusEnabled.setText(mText);
    mText = ResourceTool.getResource("UserVarProgPart.Config.ModbusAddress");
    lbModbusAddress.setText(mText);
    // The range caption is a fixed text rather than a resource, and it matches the spinner bounds
    // 20000 and 32000 used in showParams.
    mText = "20000..32000";
    lbModbusAddressRange.setText(mText);
    mText = ResourceTool.getResource("UserVarProgPart.Config.ModbusByteCount");
    lbModbusByteCountCaption.setText(mText);
    mText = ResourceTool.getResource("UserVarProgPart.Config.VarUnit");
    lbVariableUnit.setText(mText);

  }

  /**
   * JPanel does not pass the enabled state on to its children, so each child widget, including the
   * two inner panels, is switched explicitly. A new widget added to the form needs its own line
   * here.
   */
  @Override
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
  
    lbValueType.setEnabled(enabled);
    cbValueType.setEnabled(enabled);
    pnlModbus.setEnabled(enabled);
    cbModbusEnabled.setEnabled(enabled);
    lbModbusAddress.setEnabled(enabled);
    spModbusAddress.setEnabled(enabled);
    lbModbusByteCountCaption.setEnabled(enabled);
    lbModbusByteCount.setEnabled(enabled);
    lbModbusAddressRange.setEnabled(enabled);
    pnlVariableUnit.setEnabled(enabled);
    lbVariableUnit.setEnabled(enabled);
    tfVariableUnit.setEnabled(enabled);
  }

  /**
   * Stores the part and shows the value type row only when the part offers value types. It then
   * displays the part's stored settings through showParams.
   */
  public void setPart(AbstractUserVarProgPart part)
  {
    m_Part = part;

    // A null list hides both the caption and the box, and the old model then stays in place
    // unchanged.
    lbValueType.setVisible(m_Part.getValueTypes() != null);
    cbValueType.setVisible(m_Part.getValueTypes() != null);

    if (m_Part.getValueTypes() != null)
    {
      DefaultComboBoxModel model = new DefaultComboBoxModel();

      for (UserVarValueType valtype : m_Part.getValueTypes())
      {
        model.addElement(valtype);
      }
      // Replacing the model drops any earlier selection; showParams below selects the part's own
      // type.
      cbValueType.setModel(model);
    }

    // The part is passed where an IUserVariableInfo is expected, so the same object supplies both
    // the value type list and the displayed settings.
    showParams(part);
  }

  /**
   * Liefert den eingestellten Wertetyp.
   * @return Der gewählte Wertetyp.
   */
  public UserVarValueType getValueType()
  {
    // Reads the selection from the model. The cast expects the model to have been filled by
    // setPart or updateLanguage, since the initial placeholder items are strings.
    ComboBoxModel cbm = cbValueType.getModel();

    return( (UserVarValueType)cbm.getSelectedItem());
  }

  public boolean isModbusEnabled()
  {
    return( cbModbusEnabled.isSelected());
  }

  public int getModbusAddress()
  {
    // The spinner model is built from int values in showParams, so its value is an Integer and can
    // be unboxed directly.
    return( (Integer)spModbusAddress.getValue());
  }

  /**
   * Liefert die gewählte Maßeinheit.
   * @return Die Maßeinheit.
   */
  public String getVariableUnit()
  {
    return( tfVariableUnit.getText());
  }

  /**
   * Zeigt die Parameter des interface an.
   * @param uservarinfo Objekt, von dem die Parameter gelesen werden sollen.
   */
  public void showParams(IUserVariableInfo uservarinfo)
  {
    // Copies the stored settings of the given object into the widgets. The combo box must already
    // hold the value types (see setPart) for the selection to be found.
    UserVarValueType valtype = uservarinfo.getValueType();
    ComboBoxModel cbm = cbValueType.getModel();

    for (int i = 0; i < cbm.getSize(); i++)
    {
      // Compares by identity, so the selection only moves when the model contains the very same
      // value type instance. Otherwise the box keeps whatever it had selected before.
      if (cbm.getElementAt(i) == valtype)
      {
        cbValueType.setSelectedIndex(i);

        break;
      }
    }

    boolean modbusenabled = uservarinfo.isModbusEnabled();

    cbModbusEnabled.setSelected(modbusenabled);

    int modbusaddress = uservarinfo.getModbusAddress();

    // Addresses below the Modbus user range are raised to its lower bound so the spinner model
    // accepts them; for example, a stored address of 0 shows as 20000.
    if (modbusaddress < 20000)
    {
      modbusaddress = 20000;
    }

    // A new model is created on each call, bounding the spinner to 20000..32000 with step 1.
    SpinnerNumberModel model = new SpinnerNumberModel(modbusaddress,
      20000, 32000, 1);

    spModbusAddress.setModel(model);

    // The byte count comes from the object's stored value type, not from the combo selection, so
    // the two agree only when the lookup above found that type.
    int bytecount = valtype.getModbusByteCount();

    lbModbusByteCount.setText(Integer.toString(bytecount));

    // The unit text is shown as stored; no default is inserted.
    String variableunit = uservarinfo.getVariableUnit();

    tfVariableUnit.setText(variableunit);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents()
  {

    lbValueType = new JLabel();
    cbValueType = new JComboBox<>();
    pnlModbus = new JPanel();
    cbModbusEnabled = new JCheckBox();
    lbModbusAddress = new JLabel();
    spModbusAddress = new JSpinner();
    lbModbusByteCountCaption = new JLabel();
    lbModbusByteCount = new JLabel();
    lbModbusAddressRange = new JLabel();
    pnlVariableUnit = new JPanel();
    lbVariableUnit = new JLabel();
    tfVariableUnit = new JTextField();

    setName("Form"); // NOI18N

    lbValueType.setText("jLabel1"); // NOI18N
    lbValueType.setName("lbValueType"); // NOI18N

    // Placeholder strings from the form editor; they are replaced by value type objects when a
    // part is set.
    cbValueType.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    cbValueType.setName("cbValueType"); // NOI18N
    // Every selection change, whether made by the user or by setSelectedIndex in showParams,
    // refreshes the byte count label.
    cbValueType.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        cbValueTypeActionPerformed(evt);
      }
    });

    // Empty titled borders give the Modbus and unit groups a visible frame without a heading.
    pnlModbus.setBorder(BorderFactory.createTitledBorder(""));
    pnlModbus.setName("pnlModbus"); // NOI18N

    cbModbusEnabled.setText("jCheckBox1"); // NOI18N
    cbModbusEnabled.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    cbModbusEnabled.setName("cbModbusEnabled"); // NOI18N

    lbModbusAddress.setText("jLabel1"); // NOI18N
    lbModbusAddress.setName("lbModbusAddress"); // NOI18N

    spModbusAddress.setName("spModbusAddress"); // NOI18N

    lbModbusByteCountCaption.setText("jLabel1"); // NOI18N
    lbModbusByteCountCaption.setName("lbModbusByteCountCaption"); // NOI18N

    lbModbusByteCount.setText("jLabel1"); // NOI18N
    lbModbusByteCount.setName("lbModbusByteCount"); // NOI18N

    lbModbusAddressRange.setText("jLabel1"); // NOI18N
    lbModbusAddressRange.setName("lbModbusAddressRange"); // NOI18N

    GroupLayout pnlModbusLayout = new GroupLayout(pnlModbus);
    pnlModbus.setLayout(pnlModbusLayout);
    pnlModbusLayout.setHorizontalGroup(
      pnlModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlModbusLayout.createSequentialGroup()
        .addGroup(pnlModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(pnlModbusLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(pnlModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(lbModbusAddress)
              .addComponent(lbModbusByteCountCaption))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(pnlModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(lbModbusByteCount)
              .addComponent(spModbusAddress, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(lbModbusAddressRange))
          .addGroup(pnlModbusLayout.createSequentialGroup()
            .addGap(10, 10, 10)
            .addComponent(cbModbusEnabled)))
        .addContainerGap(145, Short.MAX_VALUE))
    );
    pnlModbusLayout.setVerticalGroup(
      pnlModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlModbusLayout.createSequentialGroup()
        .addComponent(cbModbusEnabled)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(pnlModbusLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(lbModbusAddress)
          .addComponent(spModbusAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(lbModbusAddressRange))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(pnlModbusLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(lbModbusByteCountCaption)
          .addComponent(lbModbusByteCount)))
    );

    pnlVariableUnit.setBorder(BorderFactory.createTitledBorder(""));
    pnlVariableUnit.setName("pnlVariableUnit"); // NOI18N

    lbVariableUnit.setText("jLabel1"); // NOI18N
    lbVariableUnit.setName("lbVariableUnit"); // NOI18N

    tfVariableUnit.setText("jTextField1"); // NOI18N
    tfVariableUnit.setName("tfVariableUnit"); // NOI18N

    GroupLayout pnlVariableUnitLayout = new GroupLayout(pnlVariableUnit);
    pnlVariableUnit.setLayout(pnlVariableUnitLayout);
    pnlVariableUnitLayout.setHorizontalGroup(
      pnlVariableUnitLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlVariableUnitLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(lbVariableUnit)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(tfVariableUnit, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
        .addContainerGap())
    );
    pnlVariableUnitLayout.setVerticalGroup(
      pnlVariableUnitLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlVariableUnitLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
        .addComponent(lbVariableUnit)
        .addComponent(tfVariableUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addComponent(lbValueType)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(cbValueType, 0, 317, Short.MAX_VALUE))
          .addComponent(pnlModbus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(pnlVariableUnit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(lbValueType)
          .addComponent(cbValueType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(pnlModbus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(pnlVariableUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Recomputes the byte count caption from the newly selected value type; the cast requires that
   * the model holds UserVarValueType items.
   */
  private void cbValueTypeActionPerformed(ActionEvent evt)//GEN-FIRST:event_cbValueTypeActionPerformed
  {//GEN-HEADEREND:event_cbValueTypeActionPerformed
    ComboBoxModel model = cbValueType.getModel();
    UserVarValueType valtype = (UserVarValueType)model.getSelectedItem();
    int bytecount = valtype.getModbusByteCount();

    lbModbusByteCount.setText(Integer.toString(bytecount));
  }//GEN-LAST:event_cbValueTypeActionPerformed


  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JCheckBox cbModbusEnabled;
  /**
   * Raw type as generated by the form editor. It holds strings at first and UserVarValueType
   * objects once setPart or updateLanguage has filled it.
   */
  private JComboBox cbValueType;
  private JLabel lbModbusAddress;
  private JLabel lbModbusAddressRange;
  private JLabel lbModbusByteCount;
  private JLabel lbModbusByteCountCaption;
  private JLabel lbValueType;
  private JLabel lbVariableUnit;
  private JPanel pnlModbus;
  private JPanel pnlVariableUnit;
  private JSpinner spModbusAddress;
  private JTextField tfVariableUnit;
  // End of variables declaration//GEN-END:variables
}
