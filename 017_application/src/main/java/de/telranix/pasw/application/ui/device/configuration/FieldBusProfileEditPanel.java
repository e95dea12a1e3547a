/*
 * Swing panel for editing the ordered list of value types in one field bus profile and its scaling
 * element, shown inside a dialog that uses getOKAction. Nothing can be edited until
 * setFieldBusProfile runs: it clones the profile element from the configuration, wraps the clone's
 * value types in a list model and fills the widgets, and every button handler, the drop target and
 * the OK action rely on the fields it sets. The move buttons call moveValue on the clone with a
 * relative offset, refresh the model, reselect the moved value and then recompute which buttons
 * are enabled. Values are added by dropping rows of value type ids onto the list. The OK action
 * checks the count against the profile's maximum and only then writes the edited clone back into
 * the configuration.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.DoubleElementEditor;
import de.telranix.pasw.application.ui.device.configuration.fieldbusprofileconfiguration.FBProfileValueTypeListModel;
import de.telranix.pasw.application.ui.valuetree.DeviceNodeGenerator;
import de.telranix.pasw.application.ui.valuetree.ValueTreePanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IFieldBusProfileConfiguration;
import de.telranix.pasw.device.configuration.fieldbusprofiles.FieldBusProfileType;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusProfile;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.TelranixDialog;

import java.awt.Dialog;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog to edit profile values for a field bus profile configuration.
 * 
 */
public class FieldBusProfileEditPanel extends JPanel implements ITelranixPanel, ListDataListener, ListSelectionListener {
  /**
   * Returned from getOKAction; its run method validates the edited list and stores it in the
   * configuration.
   */
  private final OKAction                              m_OKAction         = new OKAction();
  /**
   * Holds the clone made in setFieldBusProfile, so every edit changes this copy and the
   * configuration sees nothing until OK succeeds.
   */
  private Element<IFieldBusProfile>                   m_Profile          = null;
  private IFieldBusProfileConfiguration               m_ProfileConfig    = null;
  private FieldBusProfileType                         m_ProfileType      = null;
  /**
   * Stays -1 until a profile is set, and updateLanguage leaves the profile label alone while it is
   * -1.
   */
  private int                                         m_ProfileNr        = -1;
  /**
   * Null until setFieldBusProfile; it is built over the cloned profile's value type list.
   */
  private FBProfileValueTypeListModel<ValueType>      m_ValueTypeListModel;
  private DeviceInformation                           m_DeviceInformation = null;
  /**
   * Format with two integer slots, filled in order with the current list size and the profile's
   * maximum; updateLanguage replaces it with a localized text that must keep both slots.
   */
  private String                                      m_ValueCountMessage = "%d of %d Values";

  private javax.swing.JButton                         btnAddValues;
  private javax.swing.JButton                         btnDown;
  private javax.swing.JButton                         btnRemoveValues;
  private javax.swing.JButton                         btnTenDown;
  private javax.swing.JButton                         btnTenUp;
  private javax.swing.JButton                         btnToEnd;
  private javax.swing.JButton                         btnToTop;
  private javax.swing.JButton                         btnUp;
  private DoubleElementEditor                         deeScaleFactor;
  private javax.swing.JLabel                          lbProfileNr;
  private javax.swing.JLabel                          lbScaleFactor;
  private javax.swing.JLabel                          lbValueCounter;
  private javax.swing.JList                           lstValues;

  /**
   * initComponents must run first because it creates lstValues; updateLanguage then overwrites the
   * placeholder texts set there. The list keeps its dummy model until setFieldBusProfile installs
   * the real one.
   */
  public FieldBusProfileEditPanel() {
    initComponents();
    lstValues.setDropTarget(new ValuesDropTraget());
    lstValues.addListSelectionListener(this);
    updateLanguage();
  }

  @SuppressWarnings("serial")
  private void initComponents() {
    javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
    lstValues = new javax.swing.JList();

    javax.swing.JPanel pnlRight = new javax.swing.JPanel();
    lbScaleFactor = new javax.swing.JLabel();

    btnAddValues = new javax.swing.JButton();
    btnRemoveValues = new javax.swing.JButton();
    deeScaleFactor = new DoubleElementEditor();
    btnToTop = new javax.swing.JButton();
    btnTenUp = new javax.swing.JButton();
    btnUp = new javax.swing.JButton();
    btnTenDown = new javax.swing.JButton();
    btnDown = new javax.swing.JButton();
    btnToEnd = new javax.swing.JButton();

    lbValueCounter = new javax.swing.JLabel();
    lbProfileNr = new javax.swing.JLabel();

    // Five placeholder strings that are only shown until setFieldBusProfile swaps in the value
    // type model; the remove handler skips them because they are not ValueType instances.
    lstValues.setModel(new javax.swing.AbstractListModel() {
      String[]       strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };   //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$ $NON-NLS-4$ $NON-NLS-5$

      @Override
      public int getSize() {
        return strings.length;
      }

      @Override
      public Object getElementAt(int i) {
        return strings[i];
      }
    });
    jScrollPane1.setViewportView(lstValues);

    lbScaleFactor.setText("jLabel1");

    btnAddValues.setText("jButton1");
    btnAddValues.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnAddValuesActionPerformed(evt);
      }
    });

    btnRemoveValues.setText("jButton2");
    btnRemoveValues.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnRemoveValuesActionPerformed(evt);
      }
    });

    btnToTop.setText("jButton1");
    btnToTop.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnToTopActionPerformed(evt);
      }
    });

    btnTenUp.setText("jButton1");
    btnTenUp.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnTenUpActionPerformed(evt);
      }
    });

    btnUp.setText("jButton1");
    btnUp.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnUpActionPerformed(evt);
      }
    });

    btnTenDown.setText("jButton2");
    btnTenDown.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnTenDownActionPerformed(evt);
      }
    });

    btnDown.setText("jButton1");
    btnDown.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnDownActionPerformed(evt);
      }
    });

    btnToEnd.setText("jButton1");
    btnToEnd.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnToEndActionPerformed(evt);
      }
    });

    // The right column stacks the scaling label and editor, Add and Remove, then, after a 34 pixel
    // gap, the move buttons in the order ten up, to top, up, down, ten down, to end.
    javax.swing.GroupLayout pnlRightLayout = new javax.swing.GroupLayout(pnlRight);
    pnlRight.setLayout(pnlRightLayout);
    pnlRightLayout.setHorizontalGroup(pnlRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(deeScaleFactor, javax.swing.GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE).addComponent(btnAddValues, javax.swing.GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE).addComponent(btnRemoveValues, javax.swing.GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE).addComponent(lbScaleFactor, javax.swing.GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE).addComponent(btnTenUp, javax.swing.GroupLayout.DEFAULT_SIZE, 185,
        Short.MAX_VALUE).addComponent(btnToTop, javax.swing.GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE).addComponent(btnUp, javax.swing.GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE).addComponent(btnDown, javax.swing.GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE).addComponent(btnTenDown, javax.swing.GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE).addComponent(btnToEnd, javax.swing.GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE));
    pnlRightLayout.setVerticalGroup(pnlRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(pnlRightLayout.createSequentialGroup().addComponent(lbScaleFactor).addGap(7, 7, 7).addComponent(deeScaleFactor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(btnAddValues).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(btnRemoveValues).addGap(34, 34, 34).addComponent(btnTenUp).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(btnToTop).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(btnUp).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(btnDown).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(btnTenDown).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(btnToEnd).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE,
        Short.MAX_VALUE)));

    lbValueCounter.setText("jLabel2");

    lbProfileNr.setText("jLabel1");

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    // The list's scroll pane has a fixed width of 297 pixels, and the right column takes all the
    // extra horizontal space.
    layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(lbProfileNr).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(lbValueCounter)).addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 297, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(pnlRight, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
    layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(lbValueCounter).addComponent(lbProfileNr)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addGap(40, 40, 40).addComponent(pnlRight, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(139, 139, 139))).addContainerGap()));
  }

  private void btnToEndActionPerformed(java.awt.event.ActionEvent evt) {
    // move value to End
    int selIdx = lstValues.getSelectedIndex();
    // The last row cannot move further down; the same condition enables the button in setButtons.
    if (selIdx >= 0 && selIdx < m_ValueTypeListModel.getSize() - 1) {
      ValueType valueType = m_ValueTypeListModel.getElementAt(selIdx);
      // Gives the distance from the selected index to the last index, e.g. size 8 and selIdx 2
      // give 5, which ends the value at index 7.
      int pos = m_ValueTypeListModel.getSize() - 1 - selIdx; // maximal move
      m_Profile.getValue().moveValue(valueType, pos);
      // The model is told to refresh after the profile's list has changed, then the moved value is
      // selected again at its new row so follow-up clicks keep acting on it.
      m_ValueTypeListModel.changeValues();
      markValue(valueType);
      setButtons();
    }
  }

  private void btnTenDownActionPerformed(java.awt.event.ActionEvent evt) {
    // Ten down
    int selIdx = lstValues.getSelectedIndex();
    // Strictly less than size minus 10, so a full step of ten always fits: with size 15, selIdx 4
    // is allowed (4 < 5) and lands on 14, while selIdx 5 is rejected.
    if (selIdx >= 0 && selIdx < m_ValueTypeListModel.getSize() - 10) {
      ValueType valueType = m_ValueTypeListModel.getElementAt(selIdx);
      m_Profile.getValue().moveValue(valueType, 10);
      m_ValueTypeListModel.changeValues();
      markValue(valueType);
      setButtons();
    }
  }

  private void btnDownActionPerformed(java.awt.event.ActionEvent evt) {
    // Down
    int selIdx = lstValues.getSelectedIndex();
    if (selIdx >= 0 && selIdx < m_ValueTypeListModel.getSize() - 1) {
      ValueType valueType = m_ValueTypeListModel.getElementAt(selIdx);
      m_Profile.getValue().moveValue(valueType, 1);
      m_ValueTypeListModel.changeValues();
      markValue(valueType);
      setButtons();
    }
  }

  private void btnUpActionPerformed(java.awt.event.ActionEvent evt) {
    // Up
    int selIdx = lstValues.getSelectedIndex();
    // Row 0 is already at the top; any other selected row can move up by one.
    if (selIdx >= 1) {
      ValueType valueType = m_ValueTypeListModel.getElementAt(selIdx);
      m_Profile.getValue().moveValue(valueType, -1);
      m_ValueTypeListModel.changeValues();
      markValue(valueType);
      setButtons();
    }
  }

  private void btnToTopActionPerformed(java.awt.event.ActionEvent evt) {
    // Move to top
    int selIdx = lstValues.getSelectedIndex();
    if (selIdx >= 1) {
      ValueType valueType = m_ValueTypeListModel.getElementAt(selIdx);
      // The negative of the index moves the value to row 0, e.g. selIdx 6 moves by -6.
      m_Profile.getValue().moveValue(valueType, -selIdx);
      m_ValueTypeListModel.changeValues();
      markValue(valueType);
      setButtons();
    }
  }

  private void btnTenUpActionPerformed(java.awt.event.ActionEvent evt) {
    int selIdx = lstValues.getSelectedIndex();
    // At least ten rows must lie above, so an offset of -10 never goes below index 0.
    if (selIdx >= 10) {
      ValueType valueType = m_ValueTypeListModel.getElementAt(selIdx);
      m_Profile.getValue().moveValue(valueType, -10);
      m_ValueTypeListModel.changeValues();
      markValue(valueType);
      setButtons();
    }
  }

  /**
   * Compares by reference and selects the first match; if the value is not found, the current
   * selection is left unchanged.
   */
  private void markValue(ValueType valueType) {
    for (int i = 0; i < m_ValueTypeListModel.getSize(); i++)
      if (m_ValueTypeListModel.getElementAt(i) == valueType) {
        lstValues.setSelectedIndex(i);
        break;
      }
  }

  private void btnRemoveValuesActionPerformed(java.awt.event.ActionEvent evt) {
    // Remove selected values
    Object[] selValues = lstValues.getSelectedValues();
    lstValues.setSelectedIndex(-1);

    for (Object obj : selValues) {
      if (obj instanceof ValueType)
        m_ValueTypeListModel.removeElement((ValueType) obj);
    }
    // With the selection now empty, this disables Remove and every move button.
    setButtons();
  }

  private void btnAddValuesActionPerformed(java.awt.event.ActionEvent evt) {
    // Open the value tree to add values
    ValueTreePanel valueTree = new ValueTreePanel(m_DeviceInformation, new DeviceNodeGenerator());
    valueTree.setTitle(ResourceTool.getResource("FieldBusProfileConfig.ValueTreePanel.Title")); //$NON-NLS-1$
    TelranixDialog pasDlg = new TelranixDialog(this, false, valueTree);
    pasDlg.setAlwaysOnTop(true);
    pasDlg.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
    pasDlg.setVisible(true);
  }

  /**
   * Update the language.
   */
  @Override
  public void updateLanguage() {
    btnAddValues.setText(ResourceTool.getResource("PASW.AddValues")); //$NON-NLS-1$
    btnRemoveValues.setText(ResourceTool.getResource("PASW.RemoveValues")); //$NON-NLS-1$

    lbScaleFactor.setText(ResourceTool.getResource("FieldBusProfileEditPanel.Scaling")); //$NON-NLS-1$
    // Only the format is stored here; the counter label keeps its old text until the next list
    // change calls updateValueCounter.
    m_ValueCountMessage = ResourceTool.getResource("FieldBusProfileEditPanel.ValuesCounter"); //$NON-NLS-1$
    btnToTop.setText(ResourceTool.getResource("FieldBusProfileEditPanel.MoveToTop")); //$NON-NLS-1$
    btnTenUp.setText(ResourceTool.getResource("FieldBusProfileEditPanel.MoveTenUp")); //$NON-NLS-1$
    btnUp.setText(ResourceTool.getResource("FieldBusProfileEditPanel.MoveOneUp")); //$NON-NLS-1$
    btnDown.setText(ResourceTool.getResource("FieldBusProfileEditPanel.MoveOneDown")); //$NON-NLS-1$
    btnTenDown.setText(ResourceTool.getResource("FieldBusProfileEditPanel.MoveTenDown")); //$NON-NLS-1$
    btnToEnd.setText(ResourceTool.getResource("FieldBusProfileEditPanel.MoveToBottom")); //$NON-NLS-1$
    // The profile number is unknown before setFieldBusProfile, so the label keeps its placeholder
    // until then.
    if (m_ProfileNr != -1) {
      String profile = ResourceTool.getResource("FieldBusProfileConfig.ProfileNr");
      String profileNr = String.format("%s %d", profile, m_ProfileNr);
      lbProfileNr.setText(profileNr);
    }
  }

  /**
   * Get the current title of this panel.
   * 
   * @return The current title of the panel.
   */
  @Override
  public String getTitle() {
    return ResourceTool.getResource("FieldBusProfileEditPanel.Title"); //$NON-NLS-1$
  }

  /**
   * Set the field bus profile to be edit.
   * 
   * @param profileConfig
   *          The field bus profile configuration.
   * @param profileType
   *          The field bus profile type.
   * @param profileNr
   *          The profile number.
   * @param deviceInformation
   *          The device information used for the value selection.
   */
  public void setFieldBusProfile(IFieldBusProfileConfiguration profileConfig, FieldBusProfileType profileType, int profileNr, DeviceInformation deviceInformation) {
    m_DeviceInformation = deviceInformation;
    m_ProfileConfig = profileConfig;
    m_ProfileType = profileType;
    m_ProfileNr = profileNr;
    try {
      // Edits are made on this clone, so the configuration's own element stays untouched until
      // OKAction writes the result back.
      m_Profile = profileConfig.getProfile(profileType, profileNr).clone();
    } catch (CloneNotSupportedException e) {
    }
    String profile = ResourceTool.getResource("FieldBusProfileConfig.ProfileNr");
    String profileNr_ = String.format("%s %d", profile, m_ProfileNr);
    lbProfileNr.setText(profileNr_);

    // With no scaling element, the editor keeps whatever element it held before.
    if (m_Profile.getValue().getScaling() != null) {
      deeScaleFactor.setElement(m_Profile.getValue().getScaling());
    }
    m_ValueTypeListModel = new FBProfileValueTypeListModel<ValueType>(m_Profile.getValue().getValueTypes().getValue());
    // The counter is filled once by hand before the listener is attached; from then on the three
    // ListDataListener methods keep it current.
    updateValueCounter();
    m_ValueTypeListModel.addListDataListener(this);
    lstValues.setModel(m_ValueTypeListModel);
    // Pre-selects the first row of a non-empty list so the move buttons have a target; setButtons
    // then matches their state to that selection.
    if (m_ValueTypeListModel.getSize() > 0)
      lstValues.setSelectedIndex(0);
    setButtons();
  }

  /**
   * Return the OK action.
   * 
   * @return The OK action.
   */
  @Override
  public DialogAction getOKAction() {
    return m_OKAction;
  }

  /**
   * Return the cancel action.
   * 
   * @return The cancel action or {@code null}.
   */
  public DialogAction getCancelAction() {
    // No cancel action
    return null;
  }

  /**
   * Return the help ID.
   * 
   * @return The help ID or {@code null}.
   */
  public String getHelpID() {
    // No helpID
    return null;
  }

  /**
   * Calculate new value count.
   * 
   * @param e
   *          The list data event
   */
  @Override
  public void intervalAdded(ListDataEvent e) {
    updateValueCounter();
  }

  /**
   * Calculate new value count.
   * 
   * @param e
   *          The list data event
   */
  @Override
  public void intervalRemoved(ListDataEvent e) {
    updateValueCounter();
  }

  /**
   * Calculate new value count.
   * 
   * @param e
   *          The list data event
   */
  @Override
  public void contentsChanged(ListDataEvent e) {
    updateValueCounter();
  }

  /**
   * Update the display of the value counter.
   */
  private void updateValueCounter() {
    // Example: with the default message, 3 values and a maximum of 8, the label reads "(3 of 8
    // Values)". The maximum is read from the cloned profile.
    String valueCount = String.format(m_ValueCountMessage, m_ValueTypeListModel.getSize(), m_Profile.getValue().getMaxProfileValues());
    lbValueCounter.setText("(" + valueCount + ")"); //$NON-NLS-1$ $NON-NLS-2$
  }

  /**
   * Set the state which active buttons.
   */
  private void setButtons() {
    // Remove works on any non-empty selection, but the move buttons need exactly one selected row
    // and use the same bounds as their handlers. Example: with size 12 and selIdx 1, to top and up
    // are enabled, ten up is disabled (1 < 10), down and to end are enabled, and ten down is
    // enabled because 1 < 2.
    btnRemoveValues.setEnabled(lstValues.getSelectedIndices().length > 0);
    if (lstValues.getSelectedIndices().length == 1) {
      int selIdx = lstValues.getSelectedIndex();
      btnToTop.setEnabled(selIdx >= 1);
      btnUp.setEnabled(selIdx >= 1);
      btnTenUp.setEnabled(selIdx >= 10);
      btnToEnd.setEnabled(selIdx < m_ValueTypeListModel.getSize() - 1);
      btnDown.setEnabled(selIdx < m_ValueTypeListModel.getSize() - 1);
      btnTenDown.setEnabled(selIdx < m_ValueTypeListModel.getSize() - 10);
    } else {
      btnToTop.setEnabled(false);
      btnUp.setEnabled(false);
      btnTenUp.setEnabled(false);
      btnToEnd.setEnabled(false);
      btnDown.setEnabled(false);
      btnTenDown.setEnabled(false);
    }
  }

  @Override
  public void valueChanged(ListSelectionEvent e) {
    // Runs on every selection change, including the changes made by markValue and by the remove
    // and import code.
    setButtons();
  }

  /**
   * Replaces the list's default drop target so that dropped online value rows are turned into
   * value types and appended to the profile.
   */
  private class ValuesDropTraget extends DropTarget {

    public ValuesDropTraget() {

    }

    @Override
    public void drop(DropTargetDropEvent dtde) {
      // The drop is accepted as a copy before the flavor is checked; success stays false when the
      // flavor is missing or an exception occurs, and the finally block reports that through
      // dropComplete.
      dtde.acceptDrop(DnDConstants.ACTION_COPY);
      boolean success = false;
      try {
        if (dtde.getTransferable().isDataFlavorSupported(new DataFlavor("values/online"))) {
          @SuppressWarnings("unused")
          String sTimeStamp = "";
          // The transfer data is turned into text with toString and handed on as newline-separated
          // rows.
          importOnlineValues(dtde.getTransferable().getTransferData(new DataFlavor("values/online")).toString());
          success = true;
        }
      } catch (IOException | UnsupportedFlavorException | ClassNotFoundException e) {
      } finally {
        dtde.dropComplete(success);
      }
    }

    private void importOnlineValues(String sSelectedOnlineValues) {
      // Input with fewer than two rows is ignored entirely. Example: "header\n12\n7" skips the
      // first row and looks up the ids 12 and 7.
      String[] sRowElements = sSelectedOnlineValues.split("\\n"); //$NON-NLS-1$
      if (sRowElements.length > 1) {
        lstValues.clearSelection();
        List<ValueType> valueList = new ArrayList<ValueType>();
        @SuppressWarnings("unused")
        ValueType vtSelected = null;

        // the first row is skipped, every further row holds a value type id
        for (int i = 1; i < sRowElements.length; i++) {
          ValueType vt = de.telranix.pasw.device.ValueType.valueOf(Integer.parseInt(sRowElements[i]));
          // Ids that give no value type are skipped, as is every row when no profile has been set
          // yet.
          if (vt != null && m_ValueTypeListModel != null) {
            m_ValueTypeListModel.addElement(vt);
            valueList.add(vt);
            // The model is refreshed after each single add rather than once after the loop.
            m_ValueTypeListModel.changeValues();
          }
        }

        // Selects every row whose value equals one of the dropped ones, so an equal value already
        // in the list is highlighted as well. A multiple selection leaves only Remove enabled
        // after setButtons.
        for (int i = 0; i < m_ValueTypeListModel.getSize(); i++) {

          if (valueList.contains(m_ValueTypeListModel.getElementAt(i))) {
            lstValues.addSelectionInterval(i, i);
          }

        }
        setButtons();
      }
    }
  }

  private class OKAction extends DialogAction {

    public OKAction() {
    }

    public void run() {
      // With no profile set, nothing happens and the dialog is not closed.
      if (m_Profile != null) {
        IFieldBusProfile fieldBusProfile = m_Profile.getValue();
        // Example: with a maximum of 8 and 9 values, the error text is formatted with 8, and the
        // dialog is closed with false, so the configuration is not updated.
        if (m_ValueTypeListModel.getSize() > fieldBusProfile.getMaxProfileValues()) {
          String tooMany = String.format(ResourceTool.getResource("FieldBusProfileEditPanel.TooManyValues"), fieldBusProfile.getMaxProfileValues());
          JOptionPane.showMessageDialog(FieldBusProfileEditPanel.this, tooMany, ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
          closeDialog(false);
        } else {
          // The dialog is closed first, then the edited clone's value is stored into the
          // configuration's element for the same type and number.
          closeDialog(true);
          m_ProfileConfig.getProfile(m_ProfileType, m_ProfileNr).setValue(fieldBusProfile);
        }
      }
    }

    @Override
    public void updateLanguage() {
      // The NAME key of the action supplies the label text of the OK button.
      putValue(NAME, ResourceTool.getResource("PASW.OK")); //$NON-NLS-1$
    }
  }

}
