/*
 * Swing panel that lets a user edit one field bus detailed profile: its ordered value list, its
 * byte order and its scaling factor. setFieldBusProfile fetches the profile from a configuration,
 * clones its scaling element, takes its value list and then fills the widgets on the event
 * dispatch thread through settingsToGUI, which also builds the table model over that list. Drops,
 * the remove button and the move buttons change the list through the table model. The model's
 * listener rechecks the byte limits after each change, and the selection listener rebuilds the
 * per-row combo box editors and the button states. OKAction writes byte order, scaling and list
 * back to the profile only when the profile is editable and within its limits; the button handlers
 * expect setFieldBusProfile to have supplied a profile first.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFieldBusDetailedProfileConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusProfileType;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusValueFormat;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusDetailedBaseProfile;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusDetailedProfile2;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue2;
import de.telranix.pasw.device.impl.valuetree.valuetree.IValueTreeService;
import de.telranix.pasw.device.impl.valuetree.valuetree.ValuesRootNode;
import de.telranix.pasw.device.impl.valuetree.valuetree.impl.ValueTreeOptions;
import de.telranix.pasw.device.impl.valuetree.valuetree.impl.ValuesServiceTypeNodeCreator;
import de.telranix.pasw.device.ui.configuration.droptarget.ValuesDropTarget;
import de.telranix.pasw.device.ui.configuration.fieldbusprofileconfiguration.FBProfileDetailedValueCellRenderer;
import de.telranix.pasw.device.ui.configuration.fieldbusprofileconfiguration.FBProfileDetailedValueTypeTableModel2;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;

/**
 * Acts as the drain for the ValuesDropTarget instances on the table and its scroll pane, so value
 * types dropped there arrive in addValueTypes.
 */
@SuppressWarnings("PMD.CouplingBetweenObjects")
public class FieldBusDetailedProfileEditPanel2 extends javax.swing.JPanel implements ITelranixPanel, ValuesDropTarget.IValuesDropDrain {

    /**
     * Message for the EDT assertions below; those checks only run when the JVM has assertions
     * enabled.
     */
    private static final String MSG_EDT_NEEDED = "Must be EDT";

    /**
     * Single OK action handed out by getOKAction and save; settingsToGUI enables it only for an
     * editable profile.
     */
    private final OKAction m_OKAction = new OKAction();
    /**
     * Profile under edit; stays null until setFieldBusProfile, and also when the configuration has
     * no profile for the requested type and number. Several button handlers dereference it without
     * a check.
     */
    private IFieldBusDetailedProfile2 m_Profile = null;
    /**
     * List the table model edits and the limit checks measure; it reaches the profile only through
     * setValueList in OKAction.
     */
    private List<IFieldBusProfileDetailedValue2> m_Values = null;
    /**
     * Clone of the profile's scaling element bound to deeScaleFactor, so typing in the editor
     * changes the profile only when OK copies the value back.
     */
    private Element<Double> m_Scaling = null;

    /**
     * Created anew in every settingsToGUI call; null before the first one, which addValueTypes
     * guards against.
     */
    private FBProfileDetailedValueTypeTableModel2 m_ValueTypeTableModel = null;
    /**
     * Device handed to ValuesServiceTypeNodeCreator when the value tree is opened to add values.
     */
    private IDevice m_Device = null;
    /**
     * Kept in a field so the one instance registered in the constructor stays attached to the
     * table's selection model.
     */
    private final ListSelectionListener m_ListSelLstnr = new ListSelectLstnr();
    /**
     * Attached to each new table model in settingsToGUI so every model change reruns checkLimits.
     */
    private final TableModelListener m_TableModelListener = new ValueTableModelListener();

    /**
     * Creates new form FieldBusDetailedProfileEditPanel2
     */
    public FieldBusDetailedProfileEditPanel2() {
        // Must run first, since every widget used in the next lines is created there.
        initComponents();
        // Drop targets without a value checker until settingsToGUI installs ones built with the
        // configuration's checker.
        scrPaneValuesTable.setDropTarget(new ValuesDropTarget(this, this));
        tblValues.setDropTarget(new ValuesDropTarget(this, this));
        // Adds 4 pixels to the table's default row height.
        tblValues.setRowHeight(tblValues.getRowHeight() + 4);
        tblValues.getSelectionModel().addListSelectionListener(m_ListSelLstnr);
        // Contains an EDT assertion, so with assertions enabled the panel has to be constructed on
        // the event dispatch thread.
        updateLanguageIntern();
    }

    /**
     * Replaces the placeholder button texts from the form; the profile title label is only set
     * once a profile is present.
     */
    private void updateLanguageIntern() {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
        btnAddValues.setText(ResourceTool.getResource("PASW.AddValues"));
        btnRemoveValues.setText(ResourceTool.getResource("PASW.RemoveValues"));
        if (m_Profile != null) {
            lbProfileNr.setText(m_Profile.getTitle());
        }
    }

    @Override
    public void updateLanguage() {
        // Safe to call from any thread, because runInEDT either runs the update now or posts it to
        // the event queue.
        runInEDT(this::updateLanguageIntern);
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("FieldBusProfileEditPanel.Title");
    }

    /**
     * Fields are assigned on the calling thread, while the widget update runs on the EDT, possibly
     * after this method has returned. profileConf must not be null, but getProfile may return
     * null, and every later step handles that case.
     */
    public void setFieldBusProfile(final IFieldBusDetailedProfileConfiguration2 profileConf, final FieldBusProfileType profiletype, final int profileNr, final IDevice device) {
        m_Device = device;
        m_Profile = profileConf.getProfile(profiletype, profileNr);
        // A missing profile or a missing scaling element both yield null here, as does a failed
        // clone, and a null value hides the scale factor widgets in settingsToGUI.
        m_Scaling = cloneScalingEle(Optional.ofNullable(m_Profile)
                .map(IFieldBusDetailedBaseProfile::getScaling)
                .orElse(null));
        // With no scaling the editor keeps whatever element it had before, but it is hidden, so
        // that element is not shown.
        if (m_Scaling != null) {
            deeScaleFactor.setElement(m_Scaling);
        }
        // The table and the limit checks work on this list taken from the profile, not on the
        // profile itself. Without a profile the list is empty, as the table model needs a list.
        m_Values = (m_Profile != null) ? m_Profile.getCopyValueList() : new ArrayList<>();

        // profileConf is captured by the lambda, because settingsToGUI needs its value checker for
        // the drop targets.
        runInEDT(() -> settingsToGUI(profileConf));
    }

    /**
     * Rebuilds all widgets from m_Profile, m_Values and m_Scaling; it must run on the EDT after
     * those fields are set and is safe to repeat, as it replaces the model, renderers and drop
     * targets each time.
     */
    private void settingsToGUI(IFieldBusDetailedProfileConfiguration2 profileConf) {
            assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
            if (m_Profile != null) {
                lbProfileNr.setText(m_Profile.getTitle());
                // With a profile, the drop targets get the configuration's value checker; without
                // one they revert to the constructor's unchecked form.
                scrPaneValuesTable.setDropTarget(new ValuesDropTarget(this, this, profileConf.getValueChecker()));
                tblValues.setDropTarget(new ValuesDropTarget(this, this, profileConf.getValueChecker()));
            } else {
                lbProfileNr.setText("");
                scrPaneValuesTable.setDropTarget(new ValuesDropTarget(this, this));
                tblValues.setDropTarget(new ValuesDropTarget(this, this));
            }
            // OK is enabled only when a profile exists and reports itself editable; a null profile
            // counts as not editable.
            m_OKAction.setEnabled(Optional.ofNullable(m_Profile).map(IFieldBusDetailedProfile2::isEditable).orElse(false));
            lbScaleFactor.setVisible(m_Scaling != null);
            deeScaleFactor.setVisible(m_Scaling != null);

            // The model is created over the same m_Values list object, so its add, remove and move
            // operations change the list that OKAction later writes back.
            m_ValueTypeTableModel = new FBProfileDetailedValueTypeTableModel2(m_Profile, m_Values);
            // The listener is attached before the model is installed, so any later change to this
            // model updates the limit label.
            m_ValueTypeTableModel.addTableModelListener(m_TableModelListener);
            tblValues.setModel(m_ValueTypeTableModel);

            // Every column gets its own renderer instance, each built with the current profile.
            final TableColumnModel columnmodel = tblValues.getColumnModel();
            for (int i = 0; i < tblValues.getColumnCount(); i++) {
                final TableColumn formatColumn = columnmodel.getColumn(i);
                formatColumn.setCellRenderer(new FBProfileDetailedValueCellRenderer(m_Profile));
            }

            // checkLimits dereferences m_Profile, so with no profile the counter label keeps its
            // previous text.
            if (m_Profile != null) {
                checkLimits();
            }
            // Selecting row 0 fires the selection listener, which builds the combo editors for
            // that row and updates the buttons.
            if (m_ValueTypeTableModel.getRowCount() > 0) {
                tblValues.setRowSelectionInterval(0, 0);
            }
            // Because cell selection is enabled, columns 0 to 3 are selected to highlight the
            // whole row; Swing throws IllegalArgumentException if the model has fewer than four
            // columns.
            tblValues.setColumnSelectionInterval(0, 3);
            setButtons();

        // The byte order panel is shown only when the profile exists and returns a non-null byte
        // order element.
        final Optional<Element<IFieldBusDetailedProfile2.ProfileByteOrder>> profileByteOrder = Optional.ofNullable(m_Profile).map(IFieldBusDetailedProfile2::getByteOrder);
        pnlByteOrder.setVisible(profileByteOrder.isPresent());
            if (profileByteOrder.isPresent()) {
                // Only an exact little endian value selects that button; any other value,
                // including a null one, selects big endian.
                if (IFieldBusDetailedProfile2.ProfileByteOrder.BYTEORDER_LITTLEENDIAN.equals(m_Profile.getByteOrder().getValue())) {
                    rbLittleEndian.setSelected(true);
                } else {
                    rbBigEndian.setSelected(true);
                }

        }
    }

    /**
     * Returns a clone of the element, or null when the element is null or clone throws
     * CloneNotSupportedException, in which case a warning is logged.
     */
    private Element<Double> cloneScalingEle(Element<Double> scalingEle) {
        Element<Double> result;
        if (scalingEle != null) {
            try {
                result = scalingEle.clone();
            } catch (CloneNotSupportedException ex) {
                result = null;
                Logger.getLogger(FieldBusDetailedProfileEditPanel2.class.getName()).log(Level.WARNING, "failure cloning element", ex);
            }
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Returns the same OKAction instance on every call, so its enabled state set in settingsToGUI
     * is the one the dialog sees.
     */
    @Override
    public DialogAction getOKAction() {
        return m_OKAction;
    }

    /**
     * Returns null, so revert does nothing and there is no cancel step that undoes edits; unsaved
     * edits simply stay in m_Values and m_Scaling.
     */
    @Override
    public DialogAction getCancelAction() {
        return null;
    }

    @Override
    public String getHelpID() {
        return null;
    }

    /**
     * Requires a non-null m_Profile. When the list exceeds the profile's limits, the label turns
     * red and " !" is appended to the limits text; otherwise the text is shown in black.
     */
    private void checkLimits() {
        if (m_Profile.exceedsLimit(m_Values)) {
            lbValueCounter.setForeground(Color.RED);
            lbValueCounter.setText(String.format("%s !", m_Profile.getLimitsString(m_Values)));
        } else {
            lbValueCounter.setForeground(Color.BLACK);
            lbValueCounter.setText(m_Profile.getLimitsString(m_Values));
        }
    }

    /**
     * Runs from the table model listener path, the selection listener and the edit handlers alike,
     * and routes the update through runInEDT.
     */
    private void setButtons() {
        runInEDT(this::setButtonsEDTSafe);
    }

    /**
     * On the EDT the runnable runs at once; from any other thread it is queued with invokeLater,
     * so the caller continues before the widgets change.
     */
    private void runInEDT(Runnable runUpdateGUI) {
        if (SwingUtilities.isEventDispatchThread()) {
            runUpdateGUI.run();
        } else {
            SwingUtilities.invokeLater(runUpdateGUI);
        }
    }

    /**
     * Add needs only an editable profile; remove also needs a selection that avoids the header
     * rows; the six move buttons need exactly one selected row.
     */
    private void setButtonsEDTSafe() {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
        final boolean isProfileEditable = Optional.ofNullable(m_Profile).map(IFieldBusDetailedProfile2::isEditable).orElse(false);
        btnAddValues.setEnabled(isProfileEditable);
        btnRemoveValues.setEnabled(isProfileEditable && areDeletableValuesSelected());

        if (tblValues.getSelectedRowCount() == 1 && isProfileEditable) {
            final int selrow = tblValues.getSelectedRow();
            // Both the to-top button and the one-up button use the same one-step test, so to-top
            // is enabled exactly when a single step up is allowed.
            btnToTop.setEnabled(m_ValueTypeTableModel.canMove(selrow, -1));
            btnUp.setEnabled(m_ValueTypeTableModel.canMove(selrow, -1));
            btnTenUp.setEnabled(m_ValueTypeTableModel.canMove(selrow, -10));
            // Likewise to-end shares the one-step-down test with the one-down button.
            btnToEnd.setEnabled(m_ValueTypeTableModel.canMove(selrow, 1));
            btnDown.setEnabled(m_ValueTypeTableModel.canMove(selrow, 1));
            btnTenDown.setEnabled(m_ValueTypeTableModel.canMove(selrow, 10));
        } else {
            btnToTop.setEnabled(false);
            btnUp.setEnabled(false);
            btnTenUp.setEnabled(false);
            btnToEnd.setEnabled(false);
            btnDown.setEnabled(false);
            btnTenDown.setEnabled(false);
        }
    }

    /**
     * An empty selection counts as nothing deletable, because the check below returns true for an
     * empty array.
     */
    private boolean areDeletableValuesSelected() {
        return tblValues.getSelectedRowCount() == 0 ? false : checkIfThereAreNoFixedValuesSelected(tblValues.getSelectedRows());
    }

    /**
     * Rows with an index below getHeaderSize are fixed; one such row anywhere in the selection
     * makes the result false. Example: header size 2 and selected rows {1, 4} gives false because
     * row 1 is fixed, while {2, 4} gives true.
     */
    private boolean checkIfThereAreNoFixedValuesSelected(int[] selrows) {
        boolean ok = true;
        for (int selrow : selrows) {
            if (selrow < m_Profile.getHeaderSize()) {
                ok = false;
                break;
            }
        }
        return ok;
    }

    /**
     * Called by the drop targets with dropped value types. Each non-null type is appended through
     * the model, and afterwards exactly the rows holding the new values end up selected; if no
     * model exists yet, nothing is added.
     */
    @Override
    public void addValueTypes(List<ValueType> valuetypes) {
        // Clearing first makes the later addRowSelectionInterval calls leave only the new rows
        // selected.
        tblValues.clearSelection();
        final List<IFieldBusProfileDetailedValue2> list = new ArrayList<>();
        for (int i = 0; i < valuetypes.size(); i++) {
            final ValueType vType = valuetypes.get(i);
            if ((vType != null) && (m_ValueTypeTableModel != null)) {
                final IFieldBusProfileDetailedValue2 newValue = m_ValueTypeTableModel.addElement(vType);
                list.add(newValue);
            }
        }
        // Looks the new values up by row with List.contains, which compares with equals, and each
        // matching row is added to the selection; every addition can fire the selection listener.
        for (int i = 0; m_ValueTypeTableModel != null && i < tblValues.getRowCount(); i++) {
            final IFieldBusProfileDetailedValue2 fbvalue = m_ValueTypeTableModel.getProfileValue(i);
            if (list.contains(fbvalue)) {
                tblValues.addRowSelectionInterval(i, i);
            }
        }
        // Re-applies the full-row column selection after the new rows have been selected.
        tblValues.setColumnSelectionInterval(0, 3);
        setButtons();
    }

    /**
     * Returns true when no profile is set. Otherwise it reports a read-only profile or an
     * over-limit list in an error message box and returns false; the read-only check comes first,
     * so an over-limit, read-only profile only shows the read-only message.
     */
    public boolean isInputValid() {
        boolean result = true;
        if (m_Profile != null) {
            if (!m_Profile.isEditable()) {
                final String msg = ResourceTool.getResource("FieldBusProfileEditPanel.ProfileNotEditable");
                JOptionPane.showMessageDialog(this, msg, ResourceTool.getResource("PASW.Info"), JOptionPane.ERROR_MESSAGE);
                result = false;
            } else if (m_Profile.exceedsLimit(m_Values)) {
                final String msgres = ResourceTool.getResource("FieldBusProfileEditPanel.TooManyBytes");
                // The limits text is put on a second line under the resource message, built with
                // the platform line separator.
                final String msg = String.format("%s%n%s", msgres, m_Profile.getLimitsString(m_Values));
                JOptionPane.showMessageDialog(this, msg, ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Runs the OK action directly, with the same write-back rules as pressing OK.
     */
    void save() {
        final DialogAction okAction = getOKAction();
        if (okAction != null) {
            okAction.run();
        }
    }

    /**
     * getCancelAction returns null, so this currently has no effect.
     */
    void revert() {
        final DialogAction cancelAction = getCancelAction();
        if (cancelAction != null) {
            cancelAction.run();
        }
    }

    /**
     * OK handler of the dialog; it decides whether the dialog closes successfully and writes the
     * edited state into the profile.
     */
    private class OKAction extends DialogAction {

        public OKAction() {
        }

        @Override
        public void run() {
            if (m_Profile != null) {
                // The profile is read once into a local so all checks and writes in this run refer
                // to the same object.
                final IFieldBusDetailedProfile2 profile = m_Profile;
                if (!profile.isEditable()) {
                    closeDialog(false);
                } else if (profile.exceedsLimit(m_Values)) {
                    closeDialog(false);
                } else {
                    // The dialog is closed with success before the byte order, scaling and value
                    // list are written back. The writes happen only on this branch. A read-only or
                    // over-limit profile closes with false and leaves the profile untouched. With
                    // no profile, nothing happens and the dialog stays open.
                    closeDialog(true);
                    // Byte order is written only when the profile exposes a byte order element;
                    // the radio buttons are exclusive, so anything but little endian is saved as
                    // big endian.
                    final Element<IFieldBusDetailedProfile2.ProfileByteOrder> byteOrderEle = profile.getByteOrder();
                    if (byteOrderEle != null) {
                        final IFieldBusDetailedProfile2.ProfileByteOrder selectedByteOrder = rbLittleEndian.isSelected()
                                ? IFieldBusDetailedProfile2.ProfileByteOrder.BYTEORDER_LITTLEENDIAN
                                : IFieldBusDetailedProfile2.ProfileByteOrder.BYTEORDER_BIGENDIAN;
                        byteOrderEle.setValue(selectedByteOrder);
                    }
                    // Scaling is copied only when both the profile's element and the edited clone
                    // exist; a failed clone leaves the profile's scaling unchanged.
                    final Element<Double> scalingEle = profile.getScaling();
                    if (scalingEle != null && m_Scaling != null) {
                        scalingEle.setValue(m_Scaling.getValue());
                    }
                    // The edited list is handed to the profile last, after byte order and scaling.
                    profile.setValueList(m_Values);
                }
            }
        }

        /**
         * The action's display name is taken from the resource bundle each time the language is
         * updated.
         */
        @Override
        public void updateLanguage() {
            putValue(javax.swing.Action.NAME, ResourceTool.getResource("PASW.OK"));
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the widgets and the layouts; the placeholder texts and the table model set here
        // are replaced at runtime by updateLanguageIntern and settingsToGUI.
        btnGroupByteOrder = new javax.swing.ButtonGroup();
        javax.swing.JPanel pnlButtons = new javax.swing.JPanel();
        btnAddValues = new javax.swing.JButton();
        btnRemoveValues = new javax.swing.JButton();
        deeScaleFactor = new de.telranix.pasw.configurationui.DoubleElementEditor();
        btnUp = new javax.swing.JButton();
        btnDown = new javax.swing.JButton();
        btnTenDown = new javax.swing.JButton();
        btnToTop = new javax.swing.JButton();
        btnToEnd = new javax.swing.JButton();
        btnTenUp = new javax.swing.JButton();
        lbScaleFactor = new javax.swing.JLabel();
        pnlByteOrder = new javax.swing.JPanel();
        rbBigEndian = new javax.swing.JRadioButton();
        rbLittleEndian = new javax.swing.JRadioButton();
        lbValueCounter = new javax.swing.JLabel();
        scrPaneValuesTable = new javax.swing.JScrollPane();
        tblValues = new javax.swing.JTable();
        lbProfileNr = new javax.swing.JLabel();

        setName("Form"); // NOI18N

        pnlButtons.setName("pnlButtons"); // NOI18N

        // Placeholder texts; updateLanguageIntern sets the real labels for both buttons.
        btnAddValues.setText("jButton1");
        btnAddValues.setName("btnAddValues"); // NOI18N
        btnAddValues.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddValuesActionPerformed(evt);
            }
        });

        btnRemoveValues.setText("jButton2");
        btnRemoveValues.setName("btnRemoveValues"); // NOI18N
        btnRemoveValues.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRemoveValuesActionPerformed(evt);
            }
        });

        deeScaleFactor.setName("deeScaleFactor"); // NOI18N

        btnUp.setText(org.openide.util.NbBundle.getMessage(FieldBusDetailedProfileEditPanel2.class, "FieldBusProfileEditPanel.MoveOneUp")); // NOI18N
        btnUp.setName("btnUp"); // NOI18N
        btnUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnUpActionPerformed(evt);
            }
        });

        btnDown.setText(org.openide.util.NbBundle.getMessage(FieldBusDetailedProfileEditPanel2.class, "FieldBusProfileEditPanel.MoveOneDown")); // NOI18N
        btnDown.setName("btnDown"); // NOI18N
        btnDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDownActionPerformed(evt);
            }
        });

        btnTenDown.setText(org.openide.util.NbBundle.getMessage(FieldBusDetailedProfileEditPanel2.class, "FieldBusProfileEditPanel.MoveTenDown")); // NOI18N
        btnTenDown.setName("btnTenDown"); // NOI18N
        btnTenDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTenDownActionPerformed(evt);
            }
        });

        btnToTop.setText(org.openide.util.NbBundle.getMessage(FieldBusDetailedProfileEditPanel2.class, "FieldBusProfileEditPanel.MoveToTop")); // NOI18N
        btnToTop.setName("btnToTop"); // NOI18N
        btnToTop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnToTopActionPerformed(evt);
            }
        });

        btnToEnd.setText(org.openide.util.NbBundle.getMessage(FieldBusDetailedProfileEditPanel2.class, "FieldBusProfileEditPanel.MoveToBottom")); // NOI18N
        btnToEnd.setName("btnToEnd"); // NOI18N
        btnToEnd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnToEndActionPerformed(evt);
            }
        });

        btnTenUp.setText(org.openide.util.NbBundle.getMessage(FieldBusDetailedProfileEditPanel2.class, "FieldBusProfileEditPanel.MoveTenUp")); // NOI18N
        btnTenUp.setName("btnTenUp"); // NOI18N
        btnTenUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTenUpActionPerformed(evt);
            }
        });

        lbScaleFactor.setText(org.openide.util.NbBundle.getMessage(FieldBusDetailedProfileEditPanel2.class, "FieldBusProfileConfig.Scaling")); // NOI18N
        lbScaleFactor.setName("lbScaleFactor"); // NOI18N

        pnlByteOrder.setName("pnlByteOrder"); // NOI18N

        // Putting both radio buttons into one group makes them exclusive, which OKAction relies on
        // when it reads only rbLittleEndian.
        btnGroupByteOrder.add(rbBigEndian);
        rbBigEndian.setText(org.openide.util.NbBundle.getMessage(FieldBusDetailedProfileEditPanel2.class, "FieldBusProfileEditPanel.ByteOrderBigEndian")); // NOI18N
        rbBigEndian.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbBigEndian.setName("rbBigEndian"); // NOI18N

        btnGroupByteOrder.add(rbLittleEndian);
        rbLittleEndian.setText(org.openide.util.NbBundle.getMessage(FieldBusDetailedProfileEditPanel2.class, "FieldBusProfileEditPanel.ByteOrderLittleEndian")); // NOI18N
        rbLittleEndian.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbLittleEndian.setName("rbLittleEndian"); // NOI18N

        javax.swing.GroupLayout pnlByteOrderLayout = new javax.swing.GroupLayout(pnlByteOrder);
        pnlByteOrder.setLayout(pnlByteOrderLayout);
        pnlByteOrderLayout.setHorizontalGroup(
            pnlByteOrderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlByteOrderLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlByteOrderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(rbBigEndian)
                    .addComponent(rbLittleEndian))
                .addContainerGap(84, Short.MAX_VALUE))
        );
        pnlByteOrderLayout.setVerticalGroup(
            pnlByteOrderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlByteOrderLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(rbBigEndian)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbLittleEndian)
                .addContainerGap(53, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout pnlButtonsLayout = new javax.swing.GroupLayout(pnlButtons);
        pnlButtons.setLayout(pnlButtonsLayout);
        pnlButtonsLayout.setHorizontalGroup(
            pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlButtonsLayout.createSequentialGroup()
                        .addComponent(lbScaleFactor, javax.swing.GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE)
                        .addGap(102, 102, 102))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlButtonsLayout.createSequentialGroup()
                        .addGroup(pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(pnlByteOrder, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(btnToTop, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
                            .addComponent(btnTenUp, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
                            .addComponent(btnUp, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
                            .addComponent(btnDown, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
                            .addComponent(btnTenDown, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
                            .addComponent(btnToEnd, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
                            .addComponent(btnAddValues, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
                            .addComponent(btnRemoveValues, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
                            .addComponent(deeScaleFactor, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        pnlButtonsLayout.setVerticalGroup(
            pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonsLayout.createSequentialGroup()
                .addComponent(lbScaleFactor)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deeScaleFactor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(btnAddValues)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRemoveValues)
                .addGap(43, 43, 43)
                .addComponent(btnToTop)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnTenUp)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnUp)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnDown)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnTenDown)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnToEnd)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlByteOrder, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(70, Short.MAX_VALUE))
        );

        // Placeholder text; checkLimits sets the real text once a profile is present.
        lbValueCounter.setText("jLabel2");
        lbValueCounter.setName("lbValueCounter"); // NOI18N

        scrPaneValuesTable.setName("scrPaneValuesTable"); // NOI18N

        // A 4 by 4 placeholder model that settingsToGUI replaces with the profile's table model.
        tblValues.setModel(new javax.swing.table.DefaultTableModel(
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
        // With cell selection on, the code selects column ranges as well as rows so that whole
        // rows appear selected.
        tblValues.setCellSelectionEnabled(true);
        tblValues.setName("tblValues"); // NOI18N
        scrPaneValuesTable.setViewportView(tblValues);

        // Placeholder text; replaced with the profile title, or with an empty string when there is
        // no profile.
        lbProfileNr.setText("jLabel1");
        lbProfileNr.setName("lbProfileNr"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbProfileNr)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbValueCounter))
                    .addComponent(scrPaneValuesTable, javax.swing.GroupLayout.DEFAULT_SIZE, 483, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlButtons, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lbValueCounter)
                            .addComponent(lbProfileNr))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(scrPaneValuesTable, javax.swing.GroupLayout.DEFAULT_SIZE, 544, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(pnlButtons, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens the value tree taken from the "/ValueTree" config folder for the current device. The
     * profile's excluded value types are hidden, and profiles that support a fill byte also allow
     * the empty value to be selected. The handler adds nothing to the table itself and
     * dereferences m_Profile without a null check.
     */
    private void btnAddValuesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddValuesActionPerformed
        final FileObject rootDir = FileUtil.getConfigFile("/ValueTree");
        final ValuesServiceTypeNodeCreator creator = new ValuesServiceTypeNodeCreator(m_Device);
        final Set<IValue> excluded = findExcludedValueTypes();

        creator.setExcludeTypes(excluded);
        if (m_Profile.supportsFillByte()) {
            creator.setValueTreeOptions(Collections.singleton(ValueTreeOptions.ALLOWS_SELECTION_EMPTY_VALUE));
        }
        final ValuesRootNode root = new ValuesRootNode(rootDir, creator);
        // The default Lookup must provide an IValueTreeService; if it returns none, the next call
        // throws a NullPointerException.
        final IValueTreeService vtService = Lookup.getDefault().lookup(IValueTreeService.class);
        final String title = ResourceTool.getResource("FieldBusProfileConfig.ValueTreePanel.Title");
        vtService.showTree(root, title);
    }//GEN-LAST:event_btnAddValuesActionPerformed

    /**
     * Converts the profile's excluded ValueType set into IValue objects through the bridge
     * service; a null set from the profile is treated as empty, and duplicate results collapse in
     * the returned set.
     */
    private Set<IValue> findExcludedValueTypes() {
        final IBridgeValueTypeToIValue bridgeToIValue = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        return Optional.ofNullable(m_Profile.getExcludedValueTypes()).orElseGet(Collections::emptySet)
                .stream()
                .map(bridgeToIValue::importByValueType)
                .collect(Collectors.toSet());
    }

    /**
     * Removes all selected rows, but only if none of them is a fixed header row. Any running cell
     * edit is cancelled first so the editor does not write into a row that is about to go away.
     */
    private void btnRemoveValuesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRemoveValuesActionPerformed
        if (tblValues.getSelectedRowCount() != 0) {
            final int[] selrows = tblValues.getSelectedRows();
            if (checkIfThereAreNoFixedValuesSelected(selrows)) {
                if (tblValues.isEditing()) {
                    tblValues.getCellEditor().cancelCellEditing();
                }
                // The selected rows come back in ascending order, so walking them from the end
                // removes higher rows first and the lower indices still point at the right values.
                // Example: rows {3, 5} remove row 5, then row 3.
                for (int i = selrows.length - 1; i >= 0; i--) {
                    final IFieldBusProfileDetailedValue2 value = m_ValueTypeTableModel.getProfileValue(selrows[i]);
                    m_ValueTypeTableModel.removeElement(value);
                }
                // After removal the profile recomputes byte positions over the shortened list.
                m_Profile.checkBytePositions(m_Values);
                tblValues.clearSelection();
                setButtons();
            }
        }
    }//GEN-LAST:event_btnRemoveValuesActionPerformed

    /**
     * Moves the value at selrow by offset rows (negative is up). The value object is remembered
     * first, and after a successful move the row holding that same object, found by identity, is
     * reselected. If moveValue returns false, selection and buttons stay as they were.
     */
    private void moveSelectedItem(final int selrow, final int offset) {
        final IFieldBusProfileDetailedValue2 value = m_ValueTypeTableModel.getProfileValue(selrow);
        if (m_ValueTypeTableModel.moveValue(selrow, offset)) {
            for (int i = 0; i < m_ValueTypeTableModel.getRowCount(); i++) {
                if (m_ValueTypeTableModel.getProfileValue(i) == value) {
                    tblValues.setRowSelectionInterval(i, i);
                    tblValues.setColumnSelectionInterval(0, 3);
                    break;
                }
            }
            setButtons();
        }
    }

    /**
     * The move buttons are enabled only with exactly one selected row, so getSelectedRow here is
     * that row rather than -1.
     */
    private void btnUpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnUpActionPerformed
        final int selrow = tblValues.getSelectedRow();
        moveSelectedItem(selrow, -1);
    }//GEN-LAST:event_btnUpActionPerformed

    private void btnDownActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDownActionPerformed
        final int selrow = tblValues.getSelectedRow();
        moveSelectedItem(selrow, 1);
    }//GEN-LAST:event_btnDownActionPerformed

    private void btnTenDownActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnTenDownActionPerformed
        final int selrow = tblValues.getSelectedRow();
        moveSelectedItem(selrow, 10);
    }//GEN-LAST:event_btnTenDownActionPerformed

    /**
     * The offset lands the value on the first row after the fixed header. Example: header size 2
     * and selected row 7 give an offset of -5, so the value moves to row 2.
     */
    private void btnToTopActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnToTopActionPerformed
        final int selrow = tblValues.getSelectedRow();
        final int offset = -selrow + m_Profile.getHeaderSize();
        moveSelectedItem(selrow, offset);
    }//GEN-LAST:event_btnToTopActionPerformed

    /**
     * The offset lands the value on the last row. Example: 10 rows and selected row 3 give an
     * offset of 6, so the value moves to row 9.
     */
    private void btnToEndActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnToEndActionPerformed
        final int selrow = tblValues.getSelectedRow();
        final int offset = m_ValueTypeTableModel.getRowCount() - 1 - selrow;
        moveSelectedItem(selrow, offset);
    }//GEN-LAST:event_btnToEndActionPerformed

    private void btnTenUpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnTenUpActionPerformed
        final int selrow = tblValues.getSelectedRow();
        moveSelectedItem(selrow, -10);
    }//GEN-LAST:event_btnTenUpActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAddValues;
    private javax.swing.JButton btnDown;
    private javax.swing.ButtonGroup btnGroupByteOrder;
    private javax.swing.JButton btnRemoveValues;
    private javax.swing.JButton btnTenDown;
    private javax.swing.JButton btnTenUp;
    private javax.swing.JButton btnToEnd;
    private javax.swing.JButton btnToTop;
    private javax.swing.JButton btnUp;
    private de.telranix.pasw.configurationui.DoubleElementEditor deeScaleFactor;
    private javax.swing.JLabel lbProfileNr;
    private javax.swing.JLabel lbScaleFactor;
    private javax.swing.JLabel lbValueCounter;
    private javax.swing.JPanel pnlByteOrder;
    private javax.swing.JRadioButton rbBigEndian;
    private javax.swing.JRadioButton rbLittleEndian;
    private javax.swing.JScrollPane scrPaneValuesTable;
    private javax.swing.JTable tblValues;
    // End of variables declaration//GEN-END:variables

    private class ListSelectLstnr implements ListSelectionListener {

        /**
         * Only calls super; all work happens in valueChanged.
         */
        public ListSelectLstnr() {
            super();
        }

        /**
         * Acts only on the final event of a selection gesture. With one selected row it rebuilds
         * the sub type and format editors for that row, and for any selection it updates the
         * buttons. The row index is used directly as the index into m_Values, so table rows and
         * list entries must stay in the same order.
         */
        @Override
        public void valueChanged(final ListSelectionEvent lstselevt) {
            if (!lstselevt.getValueIsAdjusting()) {
                if (tblValues.getSelectedRowCount() == 1) {
                    final int rowindex = tblValues.getSelectedRow();
                    if (m_Values.get(rowindex) != null) {
                        this.updateSubTypeColumn(rowindex);
                        this.updateFormatColumn(rowindex);
                    }
                }
                setButtons();
            }
        }

        /**
         * Every row of a column shares one cell editor, so the sub type combo box is rebuilt from
         * the selected value's allowed sub types on each selection. An edit running in that cell
         * is committed first and reopened with the new editor afterwards.
         */
        private void updateSubTypeColumn(final int rowindex) {
            final int indexColumnSubType = FBProfileDetailedValueTypeTableModel2.getColumnIndexValueSubType();
            final TableColumn subTypeColumn = tblValues.getColumnModel().getColumn(indexColumnSubType);

            final boolean isEditingSubTypeColumn = tblValues.isCellSelected(rowindex, indexColumnSubType) && tblValues.isEditing();
            if (isEditingSubTypeColumn) {
                tblValues.getCellEditor().stopCellEditing();
            }
            final Set<ValueSubType> valuesubtypes = m_Values.get(rowindex).getValueSubTypes();
            final JComboBox comboBoxSubTypeEditor = new JComboBox();
            for (final ValueSubType valuesubtype : valuesubtypes) {
                comboBoxSubTypeEditor.addItem(valuesubtype);
            }
            final DefaultCellEditor editorSubType = new DefaultCellEditor(comboBoxSubTypeEditor);
            // Editing starts only on a double click, so a single click just selects the row.
            editorSubType.setClickCountToStart(2);
            subTypeColumn.setCellEditor(editorSubType);
            if (isEditingSubTypeColumn) {
                tblValues.editCellAt(rowindex, indexColumnSubType);
            }
        }

        /**
         * Same rebuild as the sub type column, here filled from the selected value's allowed
         * formats.
         */
        private void updateFormatColumn(final int rowindex) {
            final int indexFormatColumn = FBProfileDetailedValueTypeTableModel2.getColumnIndexValueFormat();
            final TableColumn formatColumn = tblValues.getColumnModel().getColumn(indexFormatColumn);

            final boolean isEditingFormatColumn = tblValues.isCellSelected(rowindex, indexFormatColumn) && tblValues.isEditing();
            if (isEditingFormatColumn) {
                tblValues.getCellEditor().stopCellEditing();
            }
            final Set<FieldBusValueFormat> valueformats = m_Values.get(rowindex).getValueFormats();
            final JComboBox comboBoxFormatEditor = new JComboBox();
            for (final FieldBusValueFormat valueformat : valueformats) {
                comboBoxFormatEditor.addItem(valueformat);
            }
            final DefaultCellEditor formatEditor = new DefaultCellEditor(comboBoxFormatEditor);
            formatEditor.setClickCountToStart(2);
            formatColumn.setCellEditor(formatEditor);
            if (isEditingFormatColumn) {
                tblValues.editCellAt(rowindex, indexFormatColumn);
            }
        }
    }

    /**
     * Every change to the current table model, whether add, remove, move or cell edit, refreshes
     * the limit label through checkLimits.
     */
    private class ValueTableModelListener implements TableModelListener {

        @Override
        public void tableChanged(final TableModelEvent tablemodelevent) {
            checkLimits();
        }
    }
}
