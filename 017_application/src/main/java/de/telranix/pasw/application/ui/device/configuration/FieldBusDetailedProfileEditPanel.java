/*
 * Swing panel that edits one detailed field bus profile in a dialog. It works on a clone of the
 * profile taken from the configuration and writes back only when the OK action passes the byte
 * limit check. setFieldBusProfile must be called first: it clones the profile, builds the table
 * model over the clone, installs the cell editors and sets the byte order radio buttons. The move,
 * remove and drop handlers change the clone's value list, recompute byte positions, refresh the
 * model, then re-select rows and update the buttons through setButtons. Table model and list data
 * events go to checkLimits, which keeps the counter label showing the profile's limits, in red
 * when they are exceeded.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.DoubleElementEditor;
import de.telranix.pasw.application.ui.device.configuration.fieldbusprofileconfiguration.FBProfileDetailedValueTypeTableModel;
import de.telranix.pasw.application.ui.valuetree.DeviceNodeGenerator;
import de.telranix.pasw.application.ui.valuetree.ValueTreePanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IFieldBusDetailedProfileConfiguration;
import de.telranix.pasw.device.configuration.fieldbusprofiles.FieldBusProfileType;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusDetailedProfile;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.TelranixDialog;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Editor panel for detailed field bus profiles
 */
public class FieldBusDetailedProfileEditPanel extends JPanel implements ITelranixPanel, TableModelListener, ListSelectionListener   {
    /** OKAction for panel */
    private final OKAction                                               m_OKAction;
    /** Configuration of field bus profiles */
    private IFieldBusDetailedProfileConfiguration                        m_ProfileConfig;
    /** Type of profile */
    private FieldBusProfileType                                          m_ProfileType;
    /** Number of profile */
    private int                                                          m_ProfileNr;
    /** Profile to edit */
    private Element<IFieldBusDetailedProfile>                            m_Profile;
    /** List of values */
    private Element<List<IFieldBusProfileDetailedValue>>                 m_Values;
    /** Model for table with values */
    private FBProfileDetailedValueTypeTableModel                         m_ValueTypeTableModel;
    /** Information of current device */
    private DeviceInformation                                            m_DeviceInformation;
    /**
     * Of the eight button fields, the enabled state of all but btnAddValues is set only in
     * setButtons.
     */
    private JButton                                                      btnAddValues;
    private JButton                                                      btnDown;
    private JButton                                                      btnRemoveValues;
    private JButton                                                      btnTenDown;
    private JButton                                                      btnTenUp;
    private JButton                                                      btnToEnd;
    private JButton                                                      btnToTop;
    private JButton                                                      btnUp;
    /**
     * Receives the clone's scaling element in setFieldBusProfile, and the OK action copies that
     * element's value to the configuration; it is hidden together with its label when the profile
     * has no scaling.
     */
    private DoubleElementEditor                                          deeScaleFactor;
    private JScrollPane                                                  jScrollPane2;
    /**
     * Shows the cloned profile's values once setFieldBusProfile has replaced the placeholder
     * model. The value object of a row is read from the model at a column index equal to
     * getColumnCount, one past the last visible column.
     */
    private JTable                                                       jTable1;
    private JLabel                                                       lbProfileNr;
    private JLabel                                                       lbScaleFactor;
    /**
     * Holds the profile's limits string in parentheses, written only by checkLimits.
     */
    private JLabel                                                       lbValueCounter;
    /**
     * The two byte order radio buttons are set from the profile in setFieldBusProfile and read
     * back only by the OK action.
     */
    private JRadioButton                                                 rbBigEndian;
    private JRadioButton                                                 rbLittleEndian;
    // End of variables declaration//GEN-END:variables

    //{{{ Constructor
    /**
     * Creates new form FieldBusDetailedProfileEditPanel
     */
    public FieldBusDetailedProfileEditPanel() {
        // One instance serves for the panel's lifetime, and the dialog obtains it through
        // getOKAction.
        m_OKAction         = new OKAction();
        
        // All profile state stays empty until setFieldBusProfile supplies it. The move and remove
        // handlers, checkLimits and the table code read these fields, so that call is a
        // precondition for using the table and buttons.
        m_ProfileConfig    = null;
        m_ProfileType      = null;
        // -1 marks that no profile number is known yet, and updateLanguage skips the profile
        // number label while it holds.
        m_ProfileNr        = -1;
        m_Profile          = null;
        m_Values           = null;
        m_ValueTypeTableModel = null;
        m_DeviceInformation = null;

        // Creates every component field, so the steps below that use jScrollPane2 and jTable1 must
        // come after it.
        initComponents();
        
        // Each of the two components gets its own ValuesDropTraget instance, so drops are accepted
        // on the scroll pane as well as on the table itself.
        jScrollPane2.setDropTarget(new ValuesDropTraget());
        jTable1.setDropTarget(new ValuesDropTraget());
        
        jTable1.setRowHeight(jTable1.getRowHeight() + 4);
        // Selection changes call valueChanged, which refreshes the button states. JTable.setModel
        // in setFieldBusProfile keeps this selection model, so the listener stays attached after
        // the model is swapped.
        jTable1.getSelectionModel().addListSelectionListener(this);
        
        // Replaces the placeholder texts set in initComponents. The profile number label is left
        // alone here because m_ProfileNr is still -1.
        updateLanguage();
        
    }
    //}}} Constructor
    
    
    //{{{ initComponents
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        ButtonGroup byteOrderGroup = new ButtonGroup();
        JPanel rightPanel = new JPanel();
        btnAddValues = new JButton();
        btnRemoveValues = new JButton();
        deeScaleFactor = new DoubleElementEditor();
        btnUp = new JButton();
        btnDown = new JButton();
        btnTenDown = new JButton();
        btnToTop = new JButton();
        btnToEnd = new JButton();
        btnTenUp = new JButton();
        lbScaleFactor = new JLabel();
        JPanel jPanel1 = new JPanel();
        rbBigEndian = new JRadioButton();
        rbLittleEndian = new JRadioButton();
        lbValueCounter = new JLabel();
        jScrollPane2 = new JScrollPane();
        jTable1 = new JTable();
        lbProfileNr = new JLabel();

        // The button texts set here are placeholders that updateLanguage replaces.
        btnAddValues.setText("jButton1");
        // Each button forwards its event to a private handler method further down.
        btnAddValues.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnAddValuesActionPerformed(evt);
            }
        });

        btnRemoveValues.setText("jButton2");
        btnRemoveValues.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnRemoveValuesActionPerformed(evt);
            }
        });

        btnUp.setText("jButton2");
        btnUp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnUpActionPerformed(evt);
            }
        });

        btnDown.setText("jButton1");
        btnDown.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnDownActionPerformed(evt);
            }
        });

        btnTenDown.setText("jButton1");
        btnTenDown.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnTenDownActionPerformed(evt);
            }
        });

        btnToTop.setText("jButton1");
        btnToTop.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnToTopActionPerformed(evt);
            }
        });

        btnToEnd.setText("jButton2");
        btnToEnd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnToEndActionPerformed(evt);
            }
        });

        btnTenUp.setText("jButton1");
        btnTenUp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnTenUpActionPerformed(evt);
            }
        });

        lbScaleFactor.setText("jLabel1");

        // The local group makes big endian and little endian mutually exclusive.
        byteOrderGroup.add(rbBigEndian);
        rbBigEndian.setText("jRadioButton1");
        rbBigEndian.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbBigEndian.setMargin(new Insets(0, 0, 0, 0));

        byteOrderGroup.add(rbLittleEndian);
        rbLittleEndian.setText("jRadioButton2");
        rbLittleEndian.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbLittleEndian.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Stacks the two byte order radio buttons vertically inside jPanel1.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rbBigEndian)
                    .addComponent(rbLittleEndian))
                .addContainerGap(80, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(rbBigEndian)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbLittleEndian)
                .addContainerGap(53, Short.MAX_VALUE))
        );

        // The right column stretches the scaling editor, the add and remove buttons, the six move
        // buttons and the byte order panel from a preferred width of 175 pixels.
        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(lbScaleFactor, GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE)
                        .addGap(102, 102, 102))
                    .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(btnToTop, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                            .addComponent(btnTenUp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                            .addComponent(btnUp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                            .addComponent(btnDown, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                            .addComponent(btnTenDown, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                            .addComponent(btnToEnd, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                            .addComponent(btnAddValues, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                            .addComponent(btnRemoveValues, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                            .addComponent(deeScaleFactor, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE))
                        .addContainerGap()))
            )
        );
        // Top to bottom: scaling label and editor, add and remove, a 43 pixel gap, the move
        // buttons from top to end, then the byte order panel.
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addComponent(lbScaleFactor)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deeScaleFactor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(btnAddValues)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRemoveValues)
                .addGap(43, 43, 43)
                .addComponent(btnToTop)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnTenUp)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnUp)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnDown)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnTenDown)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnToEnd)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        lbValueCounter.setText("jLabel2");

        // This 4x4 placeholder model is shown only until setFieldBusProfile installs the
        // FBProfileDetailedValueTypeTableModel.
        jTable1.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // With cell selection on, the code that selects a row also calls
        // setColumnSelectionInterval(0, 4) so the row's cells in columns 0 to 4 are selected.
        jTable1.setCellSelectionEnabled(true);
        jScrollPane2.setViewportView(jTable1);

        lbProfileNr.setText("jLabel1");

        // Main layout puts the profile number and counter labels above the table on the left, with
        // the right panel beside them.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbProfileNr)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbValueCounter)))
                .addComponent(rightPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lbValueCounter)
                            .addComponent(lbProfileNr))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 417, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(rightPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Moves the single selected value to the last row. The last row itself is excluded, and so is
     * -1 when nothing is selected.
     */
    private void btnToEndActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnToEndActionPerformed
        // move the selected value to the end of the list
        int sel = jTable1.getSelectedRow();
        if(sel >= 0 && sel < m_ValueTypeTableModel.getRowCount() - 1) {
            // The value object is fetched before the move because the row index no longer points
            // to it afterwards.
            IFieldBusProfileDetailedValue value = (IFieldBusProfileDetailedValue) m_ValueTypeTableModel.getValueAt(sel, m_ValueTypeTableModel.getColumnCount());
            // This is the distance to the end. For example, with 6 rows and row 2 selected, 6 - 1
            // - 2 = 3, which moves the value to row 5.
            int elementcount = m_ValueTypeTableModel.getRowCount() - 1 - sel;
            m_Profile.getValue().moveValue(value, elementcount);
            // After the move, byte positions are recomputed and the model is refreshed. The moved
            // object is then re-selected by identity so the selection follows it, and setButtons
            // reflects its new position.
            m_Profile.getValue().checkBytePositions();
            m_ValueTypeTableModel.changeValues();
            markValue(value);
            setButtons();
        }
    }//GEN-LAST:event_btnToEndActionPerformed

    private void btnToTopActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnToTopActionPerformed
        // move the selected value to the top of the list
        int sel = jTable1.getSelectedRow();
        // Row 0 is excluded because it is already on top, and so is -1 when nothing is selected.
        if(sel >= 1) {
            IFieldBusProfileDetailedValue value = (IFieldBusProfileDetailedValue) m_ValueTypeTableModel.getValueAt(sel, m_ValueTypeTableModel.getColumnCount());
            // The negative row index moves the value to row 0. For example, row 4 gets -4.
            m_Profile.getValue().moveValue(value, -sel);
            m_Profile.getValue().checkBytePositions();
            m_ValueTypeTableModel.changeValues();
            markValue(value);
            setButtons();
        }
    }//GEN-LAST:event_btnToTopActionPerformed

    /**
     * Moves the selected value one row down, with the same guard as the move-to-end handler.
     */
    private void btnDownActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDownActionPerformed
        int sel = jTable1.getSelectedRow();
        if(sel >= 0 && sel < m_ValueTypeTableModel.getRowCount() - 1) {
            IFieldBusProfileDetailedValue value = (IFieldBusProfileDetailedValue) m_ValueTypeTableModel.getValueAt(sel, m_ValueTypeTableModel.getColumnCount());
            m_Profile.getValue().moveValue(value, 1);
            m_Profile.getValue().checkBytePositions();
            m_ValueTypeTableModel.changeValues();
            markValue(value);
            setButtons();
        }
    }//GEN-LAST:event_btnDownActionPerformed

    /**
     * Acts only when at least ten rows lie above the selection. For example, row 12 moves to row
     * 2.
     */
    private void btnTenUpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnTenUpActionPerformed
        int sel = jTable1.getSelectedRow();
        if(sel >= 10) {
            IFieldBusProfileDetailedValue value = (IFieldBusProfileDetailedValue) m_ValueTypeTableModel.getValueAt(sel, m_ValueTypeTableModel.getColumnCount());
            m_Profile.getValue().moveValue(value, -10);
            m_Profile.getValue().checkBytePositions();
            m_ValueTypeTableModel.changeValues();
            markValue(value);
            setButtons();
        }
    }//GEN-LAST:event_btnTenUpActionPerformed

    /**
     * Moves the selected value one row up. The guard excludes row 0 and the no-selection value -1.
     */
    private void btnUpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnUpActionPerformed
        int sel = jTable1.getSelectedRow();
        if(sel >= 1) {
            IFieldBusProfileDetailedValue value = (IFieldBusProfileDetailedValue) m_ValueTypeTableModel.getValueAt(sel, m_ValueTypeTableModel.getColumnCount());
            m_Profile.getValue().moveValue(value, -1);
            m_Profile.getValue().checkBytePositions();
            m_ValueTypeTableModel.changeValues();
            markValue(value);
            setButtons();
        }
    }//GEN-LAST:event_btnUpActionPerformed

    private void btnTenDownActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnTenDownActionPerformed
        int sel = jTable1.getSelectedRow();
        // Requires ten rows below the selection. With 15 rows, rows 0 to 4 qualify, and row 4
        // moves to row 14.
        if(sel >= 0 && sel < m_ValueTypeTableModel.getRowCount() - 10) {
            IFieldBusProfileDetailedValue value = (IFieldBusProfileDetailedValue) m_ValueTypeTableModel.getValueAt(sel, m_ValueTypeTableModel.getColumnCount());
            m_Profile.getValue().moveValue(value, 10);
            m_Profile.getValue().checkBytePositions();
            m_ValueTypeTableModel.changeValues();
            markValue(value);
            setButtons();
        }
    }//GEN-LAST:event_btnTenDownActionPerformed

    //{{{ markValue
    /**
     * Selects value in table
     * @param value a value
     */
    private void markValue(IFieldBusProfileDetailedValue value) {
        // col equals the column count, the index at which the model hands out a row's value
        // object.
        int col = m_ValueTypeTableModel.getColumnCount();
        for(int row = 0; row < m_ValueTypeTableModel.getRowCount(); ++row) {
            Object v = m_ValueTypeTableModel.getValueAt(row, col);
            // The comparison is by identity, so only the very instance passed in matches, and the
            // loop stops at the first match.
            if(v == value) {
                jTable1.setRowSelectionInterval(row, row);
                // Matches the column selection made in setFieldBusProfile. If no row holds the
                // value, the existing selection is left unchanged.
                jTable1.setColumnSelectionInterval(0, 4);
                break;
            }
        }
    }
    //}}} markValue
    
    //{{{ btnRemoveActionPerformed
    /**
     * Event handler for remove button
     */
    private void btnRemoveValuesActionPerformed(ActionEvent evt) {                                                //GEN-FIRST:event_btnRemoveActionPerformed
        // Does nothing with an empty selection. setButtons already keeps this button disabled in
        // that case.
        if(jTable1.getSelectedRowCount() != 0) {
            // A running cell edit is cancelled rather than committed, so the editor does not store
            // a value into a row about to disappear.
            if(jTable1.isEditing())
                jTable1.getCellEditor().cancelCellEditing();
            
            int[] selection = jTable1.getSelectedRows();
            
            // Value objects are collected before anything is removed, since the removal shifts the
            // row indices returned by getSelectedRows.
            List<IFieldBusProfileDetailedValue> valuesToRemove = new ArrayList<>(selection.length);
            
            int hidecolumn = m_ValueTypeTableModel.getColumnCount();
            
            for(int i = 0; i < selection.length; ++i)
                valuesToRemove.add((IFieldBusProfileDetailedValue) m_ValueTypeTableModel.getValueAt(selection[i], hidecolumn));

            // remove selection in table
            jTable1.clearSelection();
            
            // Removal goes through m_Values, the value list element that setFieldBusProfile took
            // from the clone. The configuration's profile is therefore not touched until the OK
            // action runs.
            m_Values.getValue().removeAll(valuesToRemove);

            // Positions are recomputed for the remaining values before the model refreshes.
            // Because the selection was cleared first, setButtons then disables the remove and
            // move buttons.
            m_Profile.getValue().checkBytePositions();
            m_ValueTypeTableModel.changeValues();
            setButtons();
        }
        
    }                                               //GEN-LAST:event_btnRemoveActionPerformed

    //{{{ btnAddActionPerformed
    /**
     * Event handler for add button
     */
    private void btnAddValuesActionPerformed(ActionEvent evt) { 
        // Each click builds a value tree for the current device and shows it in a new non-modal
        // dialog.
        ValueTreePanel treePanel = new ValueTreePanel(m_DeviceInformation, new DeviceNodeGenerator());
        treePanel.setTitle(ResourceTool.getResource("FieldBusProfileConfig.ValueTreePanel.Title"));
        TelranixDialog valueTreeDialog = new TelranixDialog(this, false, treePanel);
        // Keeping the dialog always on top and excluding it from application modality keeps it
        // usable while a modal dialog is showing. This handler only shows it; values enter the
        // table through the drop targets installed in the constructor.
        valueTreeDialog.setAlwaysOnTop(true);
        valueTreeDialog.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        valueTreeDialog.setVisible(true);
    }
    //}}} btnAddActionPerformed

    @Override
    public void updateLanguage() {
        // Reads every label text from ResourceTool again, so a call after a language change
        // relabels the panel.
        btnAddValues.setText(ResourceTool.getResource("PASW.AddValues"));
        btnRemoveValues.setText(ResourceTool.getResource("PASW.RemoveValues"));
        lbScaleFactor.setText(ResourceTool.getResource("FieldBusProfileEditPanel.Scaling"));
        btnToTop.setText(ResourceTool.getResource("FieldBusProfileEditPanel.MoveToTop"));
        btnTenUp.setText(ResourceTool.getResource("FieldBusProfileEditPanel.MoveTenUp"));
        btnUp.setText(ResourceTool.getResource("FieldBusProfileEditPanel.MoveOneUp"));
        btnDown.setText(ResourceTool.getResource("FieldBusProfileEditPanel.MoveOneDown"));
        btnTenDown.setText(ResourceTool.getResource("FieldBusProfileEditPanel.MoveTenDown"));
        btnToEnd.setText(ResourceTool.getResource("FieldBusProfileEditPanel.MoveToBottom"));
        rbBigEndian.setText(ResourceTool.getResource("FieldBusProfileEditPanel.ByteOrderBigEndian"));
        rbLittleEndian.setText(ResourceTool.getResource("FieldBusProfileEditPanel.ByteOrderLittleEndian"));

        // The text is the resource string, a space and the number. For example, resource text T
        // with profile 3 gives "T 3".
        if(m_ProfileNr != -1) {
            String text = ResourceTool.getResource("FieldBusProfileConfig.ProfileNr");
            String resstr = String.format("%s %d", text, m_ProfileNr);
            lbProfileNr.setText(resstr);
        }        
    }
   
    
    @Override
    public String getTitle() {
        return ResourceTool.getResource("FieldBusProfileEditPanel.Title");
    }

    /**
     * Set field bus profile to edit
     * @param config Profile configuration of field bus
     * @param type Type of profile
     * @param nr Number of profile
     */
    public void setFieldBusProfile(IFieldBusDetailedProfileConfiguration config, FieldBusProfileType type, int nr, DeviceInformation deviceinformation) {
        // The configuration, type and number are kept because the OK action uses them to look up
        // the configuration's own profile for the write-back.
        m_DeviceInformation = deviceinformation;
        m_ProfileConfig = config;
        m_ProfileType = type;
        m_ProfileNr = nr;
        
        try {
            // Edits go to a clone, so the configuration's profile stays unchanged unless the OK
            // action copies the results back.
            m_Profile = m_ProfileConfig.getProfile(type, nr).clone();
        } catch (CloneNotSupportedException ex) { }
        
        {
            // Same format as in updateLanguage, written here because the profile number has only
            // just become known.
            String text = ResourceTool.getResource("FieldBusProfileConfig.ProfileNr");
            String resstr = String.format("%s %d", text, m_ProfileNr);
            lbProfileNr.setText(resstr);
        }        
        
        // Without a scaling element, the scaling label and editor are hidden. Nothing in this
        // class makes them visible again.
        if(m_Profile.getValue().getScaling() != null)
            deeScaleFactor.setElement(m_Profile.getValue().getScaling());
        else {
            lbScaleFactor.setVisible(false);
            deeScaleFactor.setVisible(false);
        }
        
        
        // m_Values is the clone's value list element, which the remove handler edits.
        m_Values = m_Profile.getValue().getValues();
        
        // The model wraps the clone. Registering this panel as its listener makes every table
        // change rerun checkLimits.
        m_ValueTypeTableModel = new FBProfileDetailedValueTypeTableModel(m_Profile.getValue());
        
        m_ValueTypeTableModel.addTableModelListener(this);
        
        // set TableModel
        jTable1.setModel(m_ValueTypeTableModel);

        // Sets the counter label for the initial state, since no table event has fired yet.
        checkLimits();

        // adjust columnwidth to contents of renderer component
        TableColumnModel colModel = jTable1.getColumnModel();
        Font             font = jTable1.getFont();
        FontMetrics      fm = jTable1.getFontMetrics(font);
        // The width of three digits plus 15 pixels caps the position column, which is enough for
        // numbers up to three digits.
        int              strwidth = fm.stringWidth("888");
        // adjust position number column
        colModel.getColumn(0).setMaxWidth(strwidth + 15);
        colModel.getColumn(0).setPreferredWidth(strwidth + 15);

        // adjust valuename column
        {
            TableColumn col = colModel.getColumn(1);
            // The name column is as wide as the wider of its header and three digits, plus 15
            // pixels.
            int max = Math.max(fm.stringWidth(m_ValueTypeTableModel.getColumnName(1)), fm.stringWidth("888"));
            col.setMaxWidth(max + 15);
            col.setPreferredWidth(max + 15);
        }
        
        // Editor fuer Spalte Valueformat
        {
            // Column 3 gets a combo box editor offering the eight FieldBusValueFormat constants
            // listed below.
            TableColumn col = colModel.getColumn(3);
            JComboBox<IFieldBusProfileDetailedValue.FieldBusValueFormat> combo = new JComboBox<>();

            combo.addItem(IFieldBusProfileDetailedValue.FieldBusValueFormat.BYTE);
            combo.addItem(IFieldBusProfileDetailedValue.FieldBusValueFormat.CHAR);
            combo.addItem(IFieldBusProfileDetailedValue.FieldBusValueFormat.SHORT);
            combo.addItem(IFieldBusProfileDetailedValue.FieldBusValueFormat.UNSIGNSHORT);
            combo.addItem(IFieldBusProfileDetailedValue.FieldBusValueFormat.INT);
            combo.addItem(IFieldBusProfileDetailedValue.FieldBusValueFormat.UNSIGNINT);
            combo.addItem(IFieldBusProfileDetailedValue.FieldBusValueFormat.FLOAT);
            combo.addItem(IFieldBusProfileDetailedValue.FieldBusValueFormat.DOUBLE);
            
            col.setCellEditor(new DefaultCellEditor(combo));
        }
        
        // Editor fuer Spalte Kommastelle
        {
            TableColumn col = colModel.getColumn(4);
            // Column 4 gets a formatted text field built on the model's double format, so typed
            // text is parsed with that format.
            JFormattedTextField tf = new JFormattedTextField(m_ValueTypeTableModel.getDoubleFormat());
            col.setCellEditor(new DefaultCellEditor(tf));
        }

        // The first row is selected only when the profile has values, while the column selection 0
        // to 4 is set either way.
        if(m_ValueTypeTableModel.getRowCount() > 0)
            jTable1.setRowSelectionInterval(0, 0);
        jTable1.setColumnSelectionInterval(0, 4);
        
        // Brings the button states in line with the initial selection.
        setButtons();
        
        // A byte order value of 1 selects little endian, and any other value selects big endian.
        // The radio state is written back only by the OK action.
        if(m_Profile.getValue().getByteOrder().getValue() == 1)
            rbLittleEndian.setSelected(true);
        else
            rbBigEndian.setSelected(true);
        
    }
    
    
    //{{{ OKAction
    private class OKAction extends DialogAction {
        public OKAction() {
            super();
        }
        
        @Override
        public void run() {
            // Does nothing when no profile has been set.
            if(m_Profile != null) {
                IFieldBusDetailedProfile profile = m_Profile.getValue();
                // A profile over its byte limit is rejected. An error dialog shows the resource
                // text and the limits on two lines, the dialog closes with false, and nothing is
                // written to the configuration.
                if(profile.exceedsLimit()) {
                    String text = ResourceTool.getResource("FieldBusProfileEditPanel.TooManyBytes");
                    String resstr = String.format("%s\n%s", text, profile.getLimitsString());
                    JOptionPane.showMessageDialog(FieldBusDetailedProfileEditPanel.this, resstr, ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
                    closeDialog(false);
                    return;
                }
                else
                    closeDialog(true);

                // The byte order goes into the clone only after the dialog has been closed with
                // true: 1 for little endian and -1 for big endian.
                if(rbLittleEndian.isSelected())
                    profile.getByteOrder().setValue(1);
                else
                    profile.getByteOrder().setValue(-1);

                
                // The value list, the byte order and the scaling are copied from the edited clone
                // into the profile held by the configuration.
                IFieldBusDetailedProfile configProfile = m_ProfileConfig.getProfile(m_ProfileType, m_ProfileNr).getValue();
                // The configuration's own profile, looked up again by type and number, receives
                // the clone's value list and then its byte order.
                configProfile.getValues().setValue(profile.getValues().getValue());
                configProfile.getByteOrder().setValue(profile.getByteOrder().getValue());
                // Scaling is transferred only when the clone has a scaling element, the same case
                // in which setFieldBusProfile showed the scale editor.
                if(profile.getScaling() != null)
                    configProfile.getScaling().setValue(profile.getScaling().getValue());
            }
        }
        
        @Override
        public void updateLanguage() {
            // The button label comes from resources.
            putValue(Action.NAME, ResourceTool.getResource("PASW.OK"));
        }
        
    }
    //}}} OKAction

    @Override
    public DialogAction getOKAction() {
        return m_OKAction;
    }

    @Override
    public DialogAction getCancelAction() {
        // The panel supplies neither a cancel action nor a help ID.
        return null;
    }

    @Override
    public String getHelpID() {
        return null;
    }

    /**
     * Each of these three list data callbacks only recomputes the counter label.
     */
    public void intervalAdded(ListDataEvent e) {
        checkLimits();
    }

    public void intervalRemoved(ListDataEvent e) {
        checkLimits();
    }

    public void contentsChanged(ListDataEvent e) {
        checkLimits();
    }

    //{{{ ValuesDropTraget
    private class ValuesDropTraget extends DropTarget {

        public ValuesDropTraget() { }

        @Override
        public void drop(DropTargetDropEvent dtde) {
            // The drop is accepted as a copy before the flavor is checked. success stays false
            // when the "values/online" flavor is absent or reading the data throws, and
            // dropComplete then reports false.
            dtde.acceptDrop(DnDConstants.ACTION_COPY);
            boolean success = false;
            try {
                
                // Building a DataFlavor from a MIME string can throw ClassNotFoundException, which
                // the catch below covers along with the transfer exceptions.
                if(dtde.getTransferable().isDataFlavorSupported(new DataFlavor("values/online"))) {
                    
                    String s = "";
                    // The transferred object is turned into text with toString and handed to
                    // importOnlineValues.
                    s = dtde.getTransferable().getTransferData(new DataFlavor("values/online")).toString();

                    importOnlineValues(s);                        
                    success = true;
                }
            }
            catch(IOException | UnsupportedFlavorException | ClassNotFoundException ex) { }
            finally {
                // Running in finally ensures dropComplete is called with the outcome even after an
                // exception.
                dtde.dropComplete(success);
            }
            
        }

        //{{{ importOnlineValues
        private void importOnlineValues(String values) {
            // The payload is split at newlines. The first line is skipped, and each later line
            // must be an integer for ValueType.valueOf. A one-line payload adds nothing, yet the
            // drop still counts as successful.
            String[] parts = values.split("\\n");

            if(parts.length > 1) {
                // Clearing the selection first means only the newly appended rows are selected at
                // the end.
                jTable1.clearSelection();
                
                List<IFieldBusProfileDetailedValue> valueList = new ArrayList<>();
                ValueType                           vt = null;
                
                for(int i = 1; i < parts.length; i++) {
                    // A null ValueType is skipped, and so is every line when no model has been
                    // built yet.
                    vt = ValueType.valueOf(Integer.parseInt(parts[i]));
                    
                    if(vt != null && m_ValueTypeTableModel != null) {
                        // Each value is appended to the end of the clone's list, and byte
                        // positions and the model are refreshed after every value rather than once
                        // at the end.
                        IFieldBusProfileDetailedValue value = m_Profile.getValue().appendNewValueRecord(vt);
                        m_Profile.getValue().checkBytePositions();
                        m_ValueTypeTableModel.changeValues();
                        valueList.add(value);
                    }
                }
                
                // hidecolumn is the column index at which the model returns a row's value object.
                int hidecolumn = m_ValueTypeTableModel.getColumnCount();
                
                for(int i = 0; i < jTable1.getRowCount(); ++i) {
                    IFieldBusProfileDetailedValue value = (IFieldBusProfileDetailedValue) m_ValueTypeTableModel.getValueAt(i, hidecolumn);
                    // Every row whose value object is in valueList joins the selection, so after a
                    // multi-line drop all new rows are selected.
                    if(valueList.contains(value))
                        jTable1.addRowSelectionInterval(i, i);
                }
                jTable1.setColumnSelectionInterval(0, 4);
                // With several rows selected, setButtons enables only remove; with a single new
                // row, the move buttons follow its position at the end.
                setButtons();
            }
        }
        //}}} importValues
    }
    //}}} ValuesDropTraget
    
    //{{{ checkLimits
    /**
     * Checks limits of profile, set numbers of bytes to label
     */
    private void checkLimits() {
        // The label shows the limits string in parentheses: red with " !" appended when exceeded,
        // black otherwise. For example, limits string L gives "(L !)" or "(L)".
        if(m_Profile.getValue().exceedsLimit()) {
            lbValueCounter.setForeground(Color.RED);
            lbValueCounter.setText('(' + m_Profile.getValue().getLimitsString() + " !)");
        }
        else {
            lbValueCounter.setForeground(Color.BLACK);
            lbValueCounter.setText('(' + m_Profile.getValue().getLimitsString() + ')');
        }
    }
    //}}} checkLimits

    //{{{ tableChanged
    /**
     * Is changing of table recognized, check byte limits
     * @param tme changing values
     */
    @Override
    public void tableChanged(TableModelEvent tme) {
        // Every event from the model refreshes the counter label, so the byte limit display
        // follows edits, moves, removals and drops.
        checkLimits();
    }
    //}}} tableChanged

    //{{{ setButtons
    /**
     * Enable buttons depending on selected row of table
     */
    private void setButtons() {
        // Remove works on any number of selected rows. The move buttons need exactly one, since
        // their handlers act on getSelectedRow.
        btnRemoveValues.setEnabled(jTable1.getSelectedRowCount() > 0);
        if(jTable1.getSelectedRowCount() == 1) {
            int row = jTable1.getSelectedRow();
            // These bounds match the handler guards. With 12 rows and row 1 selected: top and up
            // are on, ten-up is off (1 < 10), end and down are on, and ten-down is on (1 < 12 -
            // 10).
            btnToTop.setEnabled(row >= 1);
            btnUp.setEnabled(row >= 1);
            btnTenUp.setEnabled(row >= 10);
            btnToEnd.setEnabled(row < m_ValueTypeTableModel.getRowCount() - 1);
            btnDown.setEnabled(row < m_ValueTypeTableModel.getRowCount() - 1);
            btnTenDown.setEnabled(row < m_ValueTypeTableModel.getRowCount() - 10);
        }
        else {
            btnToTop.setEnabled(false);
            btnUp.setEnabled(false);
            btnTenUp.setEnabled(false);
            btnToEnd.setEnabled(false);
            btnDown.setEnabled(false);
            btnTenDown.setEnabled(false);
        }
    }
    //}}} setButtons
    
    //{{{ valueChanged
    /** 
     * ListSelectionListner for table
     */
    @Override
    public void valueChanged(ListSelectionEvent lse) {
        // Any selection change updates the buttons, including those made by markValue and by the
        // drop import.
        setButtons();
    }
    //}}} valueChanged
    
}
