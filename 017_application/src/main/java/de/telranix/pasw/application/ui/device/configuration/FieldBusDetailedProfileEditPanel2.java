/*
 * Lets the user edit one fieldbus detailed profile through working state: a clone of its scaling
 * element, the value list from `getCopyValueList`, and byte-order radio buttons. Nothing is
 * written back to the profile until the OK action passes its checks. `setFieldBusProfile` must run
 * first: it looks up the profile, builds the table model over the value list and chooses the
 * initial selection. After that, selection changes rebuild the combo editors and button states.
 * The side buttons move or remove rows through the table model, drops append new values, and every
 * model change refreshes the limit label. The profile, the value list and the table model are the
 * state shared by all handlers.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.DoubleElementEditor;
import de.telranix.pasw.application.ui.device.configuration.fieldbusprofileconfiguration.FBProfileDetailedValueCellRenderer;
import de.telranix.pasw.application.ui.device.configuration.fieldbusprofileconfiguration.FBProfileDetailedValueTypeTableModel2;
import de.telranix.pasw.application.ui.valuetree.DeviceNodeGenerator;
import de.telranix.pasw.application.ui.valuetree.ValueTreePanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IFieldBusDetailedProfileConfiguration2;
import de.telranix.pasw.device.configuration.fieldbusprofiles.FieldBusProfileType;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusDetailedProfile2;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue2;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.TelranixDialog;

import java.awt.Color;
import java.awt.Dialog;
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
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.openide.util.Exceptions;

/**
 * Serves as a dialog panel. It listens to its own table's model for content changes and to the
 * table's selection model for row changes.
 */
public class FieldBusDetailedProfileEditPanel2
    extends JPanel
    implements ITelranixPanel, TableModelListener, ListSelectionListener {

    /**
     * Enabled only once a profile was found, and then only if that profile is editable. `run`
     * re-checks editability and limits before writing anything.
     */
    private final OKAction                                  m_OKAction              = new OKAction();
    /**
     * Null until `setFieldBusProfile` finds a profile. `setButtons`, `updateLanguage` and
     * `OKAction.run` test for null. `checkLimits`, the drop target and the move handlers
     * dereference it directly, so they rely on a profile having been set.
     */
    private IFieldBusDetailedProfile2                       m_Profile               = null;

    /**
     * Working value list, shared by reference with the table model. Table row indexes are used as
     * indexes into this list, and `OKAction` hands it back to the profile with `setValueList`.
     */
    private List<IFieldBusProfileDetailedValue2>            m_Values                = null;

    /**
     * Clone of the profile's scaling element, bound to `deeScaleFactor`, so edits change only the
     * clone until OK copies its value back. It stays null when the profile has no scaling.
     */
    private Element<Double>                                 m_Scaling               = null;

    /**
     * Besides its visible columns, the model is read at column index `getColumnCount()`, one past
     * the last column. The handlers cast what it returns there to the value object of that row.
     */
    private FBProfileDetailedValueTypeTableModel2           m_ValueTypeTableModel   = null;

    /**
     * Device information handed to the value tree panel when adding values
     */
    private DeviceInformation                               m_DeviceInformation     = null;

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton                                         btnAddValues;
    private JButton                                         btnDown;
    private JButton                                         btnRemoveValues;
    private JButton                                         btnTenDown;
    private JButton                                         btnTenUp;
    private JButton                                         btnToEnd;
    private JButton                                         btnToTop;
    private JButton                                         btnUp;
    private DoubleElementEditor                             deeScaleFactor;
    private JPanel                                          jPanel2;
    private JScrollPane                                     jScrollPane2;
    private JTable                                          jTable1;
    private JLabel                                          lbProfileNr;
    private JLabel                                          lbScaleFactor;
    private JLabel                                          lbValueCounter;
    private JRadioButton                                    rbBigEndian;
    private JRadioButton                                    rbLittleEndian;

    /**
     * Erstellt ein neues Objekt {@link FieldBusDetailedProfileEditPanel2}.
     */
    public FieldBusDetailedProfileEditPanel2() {
        // Must come first, because every component field used below is created inside
        // `initComponents`.
        initComponents();
        // The group makes the two byte-order buttons mutually exclusive, so exactly one can be
        // selected once either is set.
        ButtonGroup byteOrderGroup = new ButtonGroup();
        byteOrderGroup.add(rbBigEndian);
        byteOrderGroup.add(rbLittleEndian);
        // Both the scroll pane and the table get their own drop target instance. Drops are then
        // accepted on the rows and on the empty viewport area below them.
        jScrollPane2.setDropTarget(new ValuesDropTraget());
        jTable1.setDropTarget(new ValuesDropTraget());
        jTable1.setRowHeight(jTable1.getRowHeight()+4);

        // Registers `valueChanged`, which rebuilds the per-row combo editors and the button states
        // whenever the selection settles.
        jTable1.getSelectionModel().addListSelectionListener(this);

        // Replaces the placeholder texts set by `initComponents` with the resource strings.
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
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

        // The title label can only be filled after `setFieldBusProfile`, so a language switch
        // before that leaves it unchanged.
        if (m_Profile !=null)
            lbProfileNr.setText(m_Profile.getTitle());
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("FieldBusProfileEditPanel.Title");
    }

    /**
     * Loads the profile with the given type and number from the configuration and rebinds the
     * whole panel to it. When no profile exists, the method disables OK and all buttons, then
     * returns early. In that case the table keeps the placeholder model from `initComponents`, and
     * scaling and byte order are left untouched.
     */
    public void setFieldBusProfile(IFieldBusDetailedProfileConfiguration2 config , FieldBusProfileType profileType , int profileNr, DeviceInformation deviceinfo) {

        m_DeviceInformation = deviceinfo;

        // May return null; the next two blocks handle that case.
        m_Profile = config.getProfile( profileType, profileNr);

        if (m_Profile != null)
            lbProfileNr.setText(m_Profile.getTitle());
        else
            lbProfileNr.setText("");

        if (m_Profile == null) {
            m_OKAction.setEnabled(false);
            setButtons();
            return;
        } else {
            // A read-only profile is still shown, but OK is disabled and `setButtons` disables
            // every edit button.
            m_OKAction.setEnabled(m_Profile.isEditable());
        }

        // The editor receives a clone rather than the profile's own element. Cancelling the dialog
        // therefore leaves the scaling unchanged. If cloning fails, the stack trace is printed,
        // and `m_Scaling` keeps its previous value while the editor is not rebound.
        if (m_Profile.getScaling() !=null) {
            try {
                m_Scaling = m_Profile.getScaling().clone();
                deeScaleFactor.setElement(m_Scaling);
            } catch (CloneNotSupportedException e) {
                Exceptions.printStackTrace(e);
            }
        } else {
            // Without a scaling element, the label and the editor are hidden, and OK later skips
            // the scaling write.
            m_Scaling = null;
            lbScaleFactor.setVisible(false);
            deeScaleFactor.setVisible(false);
        }

        m_Values = m_Profile.getCopyValueList();

        // The model gets the same list instance as `m_Values`, so every add, remove or move
        // through the model is visible here and in `checkLimits`.
        m_ValueTypeTableModel = new FBProfileDetailedValueTypeTableModel2(m_Profile, m_Values);
        // Every model change (add, remove, move, cell edit) re-runs `checkLimits` via
        // `tableChanged`.
        m_ValueTypeTableModel.addTableModelListener(this);

        jTable1.setModel(m_ValueTypeTableModel);

        // Each column gets its own renderer instance that knows the profile.
        TableColumnModel tableColumnModel = jTable1.getColumnModel();
        for (int i = 0; i < jTable1.getColumnCount(); i++) {
            tableColumnModel.getColumn(i).setCellRenderer(new FBProfileDetailedValueCellRenderer(m_Profile));
        }

        checkLimits();

        // Selecting the first row fires `valueChanged`, which installs the combo editors for that
        // row. With no rows, nothing is selected and the editors stay unset.
        if (m_ValueTypeTableModel.getRowCount() > 0)
            jTable1.setRowSelectionInterval(0, 0);

        // Cell selection is enabled on the table, so the row is only fully highlighted when
        // columns 0 to 3 are selected too. This relies on the model having at least four columns.
        jTable1.setColumnSelectionInterval(0,3);

        setButtons();

        // A profile without a byte-order element hides the whole radio panel. In that case OK also
        // skips writing the byte order.
        if (m_Profile.getByteOrder() == null) {
            jPanel2.setVisible(false);
        } else {
            // Only the little-endian constant selects little endian; any other stored value shows
            // as big endian.
            if (IFieldBusDetailedProfile2.ProfileByteOrder.BYTEORDER_LITTLEENDIAN.equals(m_Profile.getByteOrder().getValue())) {
                rbLittleEndian.setSelected(true);
            } else {
                rbBigEndian.setSelected(true);
            }
        }
    }

    @Override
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
     * Shows the profile's limit text for the current working list. When `exceedsLimit` reports an
     * overflow, the text turns red and gets " !" appended. The same two profile calls decide
     * whether OK may accept the list.
     */
    private void checkLimits () {
        if (m_Profile.exceedsLimit(m_Values)) {
            lbValueCounter.setForeground(Color.RED);
            lbValueCounter.setText(m_Profile.getLimitsString(m_Values) + " !");
        } else {
            lbValueCounter.setForeground(Color.BLACK);
            lbValueCounter.setText(m_Profile.getLimitsString(m_Values));
        }
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Runs on every model change, so the counter follows adds, removes, moves and edits
        // immediately.
        checkLimits();
    }

    /**
     * Derives every button state from the profile and the current selection. Without an editable
     * profile, all buttons are disabled. Otherwise, Remove needs at least one selected row, and
     * none of the selected rows may lie in the header. The move buttons need exactly one selected
     * row and the model's `canMove` approval. Add Values is not touched in the editable branch and
     * keeps whatever state it has.
     */
    private void setButtons() {
        if (m_Profile != null && m_Profile.isEditable()) {
            if (jTable1.getSelectedRowCount() > 0) {
                int[] rownr = jTable1.getSelectedRows();
                boolean b = true;
                for (int i : rownr) {
                    // Rows below `getHeaderSize()` are header rows. With a header size of 2, a
                    // selection of rows {1, 3} disables Remove because row 1 is in the header.
                    if (i < m_Profile.getHeaderSize()) {
                        b = false;
                        break;
                    }
                }
                btnRemoveValues.setEnabled(b);
            } else {
                btnRemoveValues.setEnabled(false);
            }

            if (jTable1.getSelectedRowCount() == 1) {
                int rownr = jTable1.getSelectedRow();
                // To Top and To End are enabled by a one-step check. Their handlers then compute
                // the full distance themselves.
                btnToTop.setEnabled(m_ValueTypeTableModel.canMove(rownr,-1));
                btnUp.setEnabled(m_ValueTypeTableModel.canMove(rownr,-1));
                btnTenUp.setEnabled(m_ValueTypeTableModel.canMove(rownr,-10));
                btnToEnd.setEnabled(m_ValueTypeTableModel.canMove(rownr,1));
                btnDown.setEnabled(m_ValueTypeTableModel.canMove(rownr,1));
                btnTenDown.setEnabled(m_ValueTypeTableModel.canMove(rownr,10));
            } else {
                btnToTop.setEnabled(false);
                btnUp.setEnabled(false);
                btnTenUp.setEnabled(false);
                btnToEnd.setEnabled(false);
                btnDown.setEnabled(false);
                btnTenDown.setEnabled(false);
            }
        } else {
            btnAddValues.setEnabled(false);
            btnRemoveValues.setEnabled(false);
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
        if (!e.getValueIsAdjusting()) {
            if (jTable1.getSelectedRowCount() == 1) {
                int rowNr = jTable1.getSelectedRow();
                // The row index reads `m_Values` directly, which holds only while table row order
                // equals list order. A null entry skips the editor rebuild.
                if (m_Values.get(rowNr) != null) {
                    Set<IFieldBusProfileDetailedValue2.FieldBusValueFormat> formats = m_Values.get(rowNr).getValueFormats();
                    Set<ValueSubType> subTypes = m_Values.get(rowNr).getValueSubTypes();

                    TableColumn column = jTable1.getColumnModel().getColumn(2);
                    boolean isEdit = false;
                    // An editor that is open in this column is stopped first, which commits its
                    // value before the editor is replaced. Editing is then restarted so the new
                    // choices show at once.
                    if (jTable1.isCellSelected(rowNr, 2) && jTable1.isEditing()) {
                        isEdit = true;
                        jTable1.getCellEditor().stopCellEditing();
                    }
                    JComboBox comboBox = new JComboBox();
                    for (ValueSubType subType : subTypes) {
                        comboBox.addItem(subType);
                    }

                    DefaultCellEditor dce = new DefaultCellEditor(comboBox);
                    // Two clicks are needed to open the combo, so a single click only selects the
                    // cell.
                    dce.setClickCountToStart(2);
                    column.setCellEditor(dce);
                    if (isEdit) {
                        jTable1.editCellAt(rowNr, 2);
                    }

                    // Same replacement for the format column, using the row's allowed formats.
                    column = jTable1.getColumnModel().getColumn(3);
                    isEdit = false;
                    if (jTable1.isCellSelected(rowNr, 3) && jTable1.isEditing()) {
                        isEdit = true;
                        jTable1.getCellEditor().stopCellEditing();
                    }
                    comboBox = new JComboBox();
                    for (IFieldBusProfileDetailedValue2.FieldBusValueFormat format : formats) {
                        comboBox.addItem(format);
                    }

                    dce = new DefaultCellEditor(comboBox);
                    dce.setClickCountToStart(2);
                    column.setCellEditor(dce);
                    if (isEdit) {
                        jTable1.editCellAt(rowNr, 3);
                    }
                }
            }
            setButtons();
        }
    }
    /**
     * markiert in der Tabelle das als Parameter übergebene Value (selektiert die Reihe)
     * @param value
     */
    private void markValue(IFieldBusProfileDetailedValue2 value) {
        int valueCol = m_ValueTypeTableModel.getColumnCount();
        for (int i = 0; i < m_ValueTypeTableModel.getRowCount(); i++) {
            if (m_ValueTypeTableModel.getValueAt(i, valueCol) == value) {
                jTable1.setRowSelectionInterval(i, i);
                jTable1.setColumnSelectionInterval(0, 3);
                break;
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Holds the scaling editor, the action buttons and the byte-order panel to the right of
        // the table.
        JPanel jPanel3 = new JPanel();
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
        jPanel2 = new JPanel();
        rbBigEndian = new JRadioButton();
        rbLittleEndian = new JRadioButton();
        lbValueCounter = new JLabel();
        jScrollPane2 = new JScrollPane();
        jTable1 = new JTable();
        lbProfileNr = new JLabel();

        btnAddValues.setText("jButton1");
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

        rbBigEndian.setText("jRadioButton1");
        rbBigEndian.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbBigEndian.setMargin(new Insets(0, 0, 0, 0));

        rbLittleEndian.setText("jRadioButton2");
        rbLittleEndian.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbLittleEndian.setMargin(new Insets(0, 0, 0, 0));

        // The radio panel's visibility is switched in `setFieldBusProfile` depending on whether
        // the profile has a byte order.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rbBigEndian)
                    .addComponent(rbLittleEndian))
                .addContainerGap(80, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(rbBigEndian)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbLittleEndian)
                .addContainerGap(53, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(lbScaleFactor, GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE)
                        .addGap(102, 102, 102))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(btnToTop, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                            .addComponent(btnTenUp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                            .addComponent(btnUp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                            .addComponent(btnDown, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                            .addComponent(btnTenDown, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                            .addComponent(btnToEnd, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                            .addComponent(btnAddValues, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                            .addComponent(btnRemoveValues, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                            .addComponent(deeScaleFactor, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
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
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(70, Short.MAX_VALUE))
        );

        lbValueCounter.setText("jLabel2");

        // Placeholder model; `setFieldBusProfile` replaces it with the profile's table model.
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
        // With cell selection on, code that selects rows also selects columns 0 to 3, so the full
        // row shows as selected.
        jTable1.setCellSelectionEnabled(true);
        jScrollPane2.setViewportView(jTable1);

        lbProfileNr.setText("jLabel1");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbProfileNr)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbValueCounter))
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 489, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 476, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens the value tree for the stored device information in a separate dialog and returns
     * immediately. This handler adds nothing itself; values reach the table when they are dropped
     * onto it through `ValuesDropTraget`.
     */
    private void btnAddValuesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAddValuesActionPerformed
        ValueTreePanel valueTreeSelectionPanel = new ValueTreePanel(m_DeviceInformation, new DeviceNodeGenerator());

        valueTreeSelectionPanel.setTitle(ResourceTool.getResource("FieldBusProfileConfig.ValueTreePanel.Title"));
        TelranixDialog vtDialog = new TelranixDialog(this, false, valueTreeSelectionPanel);

        vtDialog.setAlwaysOnTop(true);
        // Excluding the dialog from modality lets it stay usable while a modal dialog, such as the
        // one holding this panel, blocks the rest of the application.
        vtDialog.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        vtDialog.setVisible(true);

    }//GEN-LAST:event_btnAddValuesActionPerformed

    private void btnRemoveValuesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnRemoveValuesActionPerformed

        // Repeats the header check from `setButtons`, because the handler can still be invoked
        // while the selection includes header rows.
        if(jTable1.getSelectedRowCount() == 0)return;

        boolean b = true;
        int[] rownr = jTable1.getSelectedRows();
        for (int i : rownr) {
            if (i < m_Profile.getHeaderSize()) {
                b = false;
                break;
            }
        }
        if (b) {

            // Cancels any open editor so it cannot write its value into a row that is about to
            // disappear.
            if (jTable1.isEditing())
                jTable1.getCellEditor().cancelCellEditing();

            // Removes values from the highest selected row down, looking up each value just before
            // removing it. For selected rows {3, 5}, row 5 goes first and row 3 still holds the
            // same value. In ascending order, removing row 3 would shift the old row 5 to 4, and
            // the lookup at 5 would hit the wrong value.
            int valueCol = m_ValueTypeTableModel.getColumnCount();
            for (int i = rownr.length-1; i >= 0; i--) {
                IFieldBusProfileDetailedValue2 value = (IFieldBusProfileDetailedValue2)m_ValueTypeTableModel.getValueAt(rownr[i], valueCol);
                m_ValueTypeTableModel.removeElement( value );
            }

            // Clearing the selection leaves Remove and the move buttons disabled until the user
            // selects again.
            jTable1.clearSelection();
            setButtons();
        }

    }//GEN-LAST:event_btnRemoveValuesActionPerformed

    /**
     * Fetches the value object before the move, because the selected row index no longer points to
     * it afterwards. `moveValue` reports whether the move happened; only then is the value
     * reselected and the buttons refreshed.
     */
    private void btnUpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnUpActionPerformed
        int rowNr = jTable1.getSelectedRow();
        IFieldBusProfileDetailedValue2 value = (IFieldBusProfileDetailedValue2)m_ValueTypeTableModel.getValueAt(rowNr, m_ValueTypeTableModel.getColumnCount());
        if (m_ValueTypeTableModel.moveValue(rowNr, -1) ) {
            markValue(value);
            setButtons();
        }
    }//GEN-LAST:event_btnUpActionPerformed

    /**
     * Moves the selected value one row down; the selection and buttons update only if the model
     * performed the move.
     */
    private void btnDownActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDownActionPerformed
        int rowNr = jTable1.getSelectedRow();
        IFieldBusProfileDetailedValue2 value = (IFieldBusProfileDetailedValue2)m_ValueTypeTableModel.getValueAt(rowNr, m_ValueTypeTableModel.getColumnCount());
        if (m_ValueTypeTableModel.moveValue(rowNr, 1)) {
            markValue(value);
            setButtons();
        }
    }//GEN-LAST:event_btnDownActionPerformed

    /**
     * Moves ten rows down. Whether that is allowed is decided by `moveValue`, matching
     * `canMove(row, 10)` in `setButtons`.
     */
    private void btnTenDownActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnTenDownActionPerformed
        int rowNr = jTable1.getSelectedRow();
        IFieldBusProfileDetailedValue2 value = (IFieldBusProfileDetailedValue2)m_ValueTypeTableModel.getValueAt(rowNr, m_ValueTypeTableModel.getColumnCount());
        if (m_ValueTypeTableModel.moveValue(rowNr, 10)) {
            markValue(value);
            setButtons();
        }
    }//GEN-LAST:event_btnTenDownActionPerformed

    /**
     * Moves the value to the first row after the header. With a header size of 2 and the value at
     * row 7, the offset is 2 − 7 = −5, so it lands at row 2.
     */
    private void btnToTopActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnToTopActionPerformed
        int rowNr = jTable1.getSelectedRow();
        IFieldBusProfileDetailedValue2 value = (IFieldBusProfileDetailedValue2)m_ValueTypeTableModel.getValueAt(rowNr, m_ValueTypeTableModel.getColumnCount());
        int moveRows = m_Profile.getHeaderSize() - rowNr;
        if (m_ValueTypeTableModel.moveValue(rowNr, moveRows)) {
            markValue(value);
            setButtons();
        }
    }//GEN-LAST:event_btnToTopActionPerformed

    /**
     * Moves the value to the last row. With 10 rows and the value at row 3, the offset is (10 − 1)
     * − 3 = 6, so it lands at row 9.
     */
    private void btnToEndActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnToEndActionPerformed
        int rowNr = jTable1.getSelectedRow();
        IFieldBusProfileDetailedValue2 value = (IFieldBusProfileDetailedValue2)m_ValueTypeTableModel.getValueAt(rowNr, m_ValueTypeTableModel.getColumnCount());
        int rowCount = m_ValueTypeTableModel.getRowCount();
        int moveRows = (rowCount - 1) - rowNr;
        if (m_ValueTypeTableModel.moveValue(rowNr, moveRows)) {
            markValue(value);
            setButtons();
        }
    }//GEN-LAST:event_btnToEndActionPerformed

    /**
     * Moves ten rows up; refusal by the model leaves the selection untouched.
     */
    private void btnTenUpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnTenUpActionPerformed
        int rowNr = jTable1.getSelectedRow();
        IFieldBusProfileDetailedValue2 value = (IFieldBusProfileDetailedValue2)m_ValueTypeTableModel.getValueAt(rowNr, m_ValueTypeTableModel.getColumnCount());
        if (m_ValueTypeTableModel.moveValue(rowNr, -10)) {
            markValue(value);
            setButtons();
        }
    }//GEN-LAST:event_btnTenUpActionPerformed

    /**
     * DropTarget für Werte aus dem ValueTree Panel
     */
    private class ValuesDropTraget extends DropTarget {
        /**
         * Accepts drops only for an editable profile; otherwise the event is neither accepted nor
         * rejected here. The drop is accepted as a copy before the flavor is checked. Success is
         * reported only when the "values/online" data was read and imported, and `dropComplete`
         * runs in every path through the `finally` block.
         */
        @Override
        public void drop(DropTargetDropEvent event) {

            if (m_Profile.isEditable()) {
                event.acceptDrop(DnDConstants.ACTION_COPY);
                boolean success = false;
                try {
                    // Building a `DataFlavor` from a MIME string can throw
                    // `ClassNotFoundException`, which is why it appears in the catch. All three
                    // caught exceptions end the drop as failed, with no message.
                    if (event.getTransferable().isDataFlavorSupported(new DataFlavor("values/online"))) {
                        String s;

                        // The transfer data is used only through its `toString` text, which
                        // `importOnlineValues` parses line by line.
                        s = event.getTransferable().getTransferData(new DataFlavor("values/online")).toString();
                        importOnlineValues(s);
                        success = true;
                    }
                } catch (IOException | UnsupportedFlavorException | ClassNotFoundException e) {
                } finally {
                    event.dropComplete(success);
                }
            }
        }

        /**
         * Expects newline-separated text whose first line is skipped and whose remaining lines are
         * integer value-type ids. Each known id adds one new value through the model. Afterwards,
         * every added row is selected so the user sees what arrived. Text with only one line adds
         * nothing and leaves the selection as it is.
         */
        private void importOnlineValues(String s) {
            String[] lines = s.split("\\n");
            if (lines.length > 1) {
                jTable1.clearSelection();

                List<IFieldBusProfileDetailedValue2> selected = new ArrayList<>();
                IFieldBusProfileDetailedValue2 selected_value = null;
                for (int i = 1; i < lines.length; i++) {
                    // `Integer.parseInt` throws `NumberFormatException` on a non-numeric line.
                    // `drop` does not catch that, so it leaves `drop` after the `finally` block
                    // has reported failure. Values added before that line stay in the table.
                    ValueType valueType = ValueType.valueOf(Integer.parseInt(lines[i]));
                    // Ids that `ValueType.valueOf` does not map to a type are skipped silently.
                    if (valueType !=null && m_ValueTypeTableModel != null) {
                        IFieldBusProfileDetailedValue2 value = (IFieldBusProfileDetailedValue2) m_ValueTypeTableModel.addElement(valueType);
                        selected.add(value);
                    }
                }

                // Selects every row whose value is in the added list. `contains` compares with
                // `equals`, unlike the identity check in `markValue`.
                int valueCol = m_ValueTypeTableModel.getColumnCount();
                for (int i = 0; i < jTable1.getRowCount(); i++) {
                    if (selected.contains(m_ValueTypeTableModel.getValueAt(i, valueCol))) {
                        jTable1.addRowSelectionInterval(i, i);
                    }
                }
                jTable1.setColumnSelectionInterval(0, 3);
                setButtons();
            }
        }
    }

    /**
     * Klasse der OK Aktion.
     */
    private class OKAction
        extends DialogAction {

        /**
         * Checks run in order: not editable, then over the limit, then acceptance. Both refusals
         * show a message and close with `false`, leaving the profile as it was. On acceptance, the
         * dialog is closed with `true` first, and only then are byte order, scaling and value list
         * written into the profile.
         */
        public void run() {
            if (m_Profile != null) {

                IFieldBusDetailedProfile2 fbProfile = m_Profile;

                if (!fbProfile.isEditable()) {
                    String text = ResourceTool.getResource("FieldBusProfileEditPanel.ProfileNotEditable");
                    JOptionPane.showMessageDialog(FieldBusDetailedProfileEditPanel2.this, text, ResourceTool.getResource("PASW.Info"), JOptionPane.ERROR_MESSAGE);
                    closeDialog(false);
                } else if (fbProfile.exceedsLimit(m_Values)) {
                    String text = ResourceTool.getResource("FieldBusProfileEditPanel.TooManyBytes");
                    // The message puts the generic text on one line and the profile's current
                    // limit text on the next.
                    text = String.format("%s\n%s", text, fbProfile.getLimitsString(m_Values));
                    JOptionPane.showMessageDialog(FieldBusDetailedProfileEditPanel2.this, text, ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
                    closeDialog(false);
                } else {
                    closeDialog(true);

                    if (fbProfile.getByteOrder()!=null) {
                        // The radio state decides: little endian when that button is selected,
                        // otherwise big endian.
                        if (rbLittleEndian.isSelected()) {
                            fbProfile.getByteOrder().setValue(IFieldBusDetailedProfile2.ProfileByteOrder.BYTEORDER_LITTLEENDIAN);
                        } else {
                            fbProfile.getByteOrder().setValue(IFieldBusDetailedProfile2.ProfileByteOrder.BYTEORDER_BIGENDIAN);
                        }
                    }

                    // Copies only the edited number into the profile's existing scaling element,
                    // not the cloned element itself.
                    if (fbProfile.getScaling() != null && m_Scaling != null) {
                        fbProfile.getScaling().setValue(m_Scaling.getValue());
                    }
                    // Hands the working list, with all adds, removes and moves, to the profile as
                    // its new value list.
                    fbProfile.setValueList(m_Values);
                }
            }
        }

        @Override
        public void updateLanguage() {
            // Sets the button text of the OK action from the resources.
            putValue(NAME, ResourceTool.getResource("PASW.OK"));
        }
    }
}
