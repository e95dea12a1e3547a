/*
 * A dialog panel for editing the set of online values shown on one DeviceNode. The constructor
 * copies the node's current values into a private set, builds the list model on that set and wires
 * the list for selection changes and drops. The Add button opens a second dialog with a value tree
 * for the node's device. Text dropped onto the list is parsed into value types, and Remove deletes
 * the selected rows from the model. Only the OK action writes back, by handing the set to the node
 * through setOnlineValues, so nothing reaches the node before OK runs.
 */
package de.telranix.pasw.application.ui.topologie.nodes;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.values.ValueTypeListModel;
import de.telranix.pasw.application.ui.valuetree.DeviceNodeGenerator;
import de.telranix.pasw.application.ui.valuetree.ValueTreePanel;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.TelranixDialog;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DeviceConfigPanel extends JPanel implements ITelranixPanel, ListSelectionListener {
    /**
     * A working copy made as a new HashSet, so edits made through this panel stay off the node's
     * own sorted set until OKAction hands this set over.
     */
    private final HashSet<ValueType> m_Values;
    private final ValueTypeListModel m_ValueTypeListModel;
    private final DeviceNode m_Node;

    /**
     * Created once per panel and returned by getOKAction on every call.
     */
    private final OKAction m_OKAction = new OKAction();

    public DeviceConfigPanel(DeviceNode node) {
        m_Values = new HashSet<>(node.getOnlineValues());
        m_Node = node;

        // initComponents must run first: updateLanguage sets the texts of the label and buttons it
        // creates, and the list must exist before its model is set.
        initComponents();
        updateLanguage();

        m_ValueTypeListModel = new ValueTypeListModel(m_Values);
        lstOnlineValues.setModel(m_ValueTypeListModel);
        // This replaces the list's drop target, so that text dropped in the values/online flavor
        // is imported as value types.
        lstOnlineValues.setDropTarget(new ValuesDropTraget());
        lstOnlineValues.addListSelectionListener(this);
        // This sets Remove's enabled state for the starting selection, which is empty, so Remove
        // starts disabled.
        setupButtons();
    }

    private JButton btnAdd;
    private JButton btnRemove;
    private JLabel lbOnlineValues;
    private JList lstOnlineValues;

    /**
     * Builds the list inside a scroll pane, with Add and Remove stacked to its right and the label
     * above it. The placeholder texts set here are replaced by updateLanguage.
     */
    private void initComponents() {
        javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
        lstOnlineValues = new javax.swing.JList<ValueType>();
        btnAdd = new javax.swing.JButton();
        btnRemove = new javax.swing.JButton();
        lbOnlineValues = new javax.swing.JLabel();

        jScrollPane1.setViewportView(lstOnlineValues);

        btnAdd.setText("btnAdd");
        btnAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddActionPerformed(evt);
            }
        });

        btnRemove.setText("btnRemove");
        btnRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRemoveActionPerformed(evt);
            }
        });

        lbOnlineValues.setText("jLabel1");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout
                                .createSequentialGroup().addContainerGap().addGroup(layout
                                        .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(
                                                layout
                                                        .createSequentialGroup().addComponent(jScrollPane1,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE)
                                                        .addPreferredGap(
                                                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                        .addGroup(layout.createParallelGroup(
                                                                javax.swing.GroupLayout.Alignment.LEADING)
                                                                .addComponent(btnRemove,
                                                                        javax.swing.GroupLayout.Alignment.TRAILING,
                                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(btnAdd, javax.swing.GroupLayout.Alignment.TRAILING,
                                                                        javax.swing.GroupLayout.DEFAULT_SIZE, 104,
                                                                        Short.MAX_VALUE)))
                                        .addComponent(lbOnlineValues)).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup().addContainerGap().addComponent(lbOnlineValues)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout
                                        .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup().addComponent(btnAdd)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnRemove)))
                                .addContainerGap()));
    }

    private void btnRemoveActionPerformed(java.awt.event.ActionEvent evt) {
        // getSelectedValues returns an array built at the time of the call, so removing from the
        // model inside the loop does not disturb the iteration. Entries that are not ValueType are
        // skipped.
        for (Object value : lstOnlineValues.getSelectedValues()) {
            if (value instanceof ValueType) {
                m_ValueTypeListModel.removeElement((ValueType) value);
            }
        }

        // The selection has changed, so the Remove button's state is refreshed.
        setupButtons();
    }

    private void btnAddActionPerformed(java.awt.event.ActionEvent evt) {
        // The tree is built for the node's device, which stays null unless DeviceNode.setDeviceId
        // found a matching id.
        ValueTreePanel panel = new ValueTreePanel(m_Node.getDevice(), new DeviceNodeGenerator());

        // No exit state is read from this dialog after setVisible, unlike in ActionAddDevice.
        TelranixDialog dialog = new TelranixDialog(this, false, panel);

        // Place the value dialog right next to the window containing this panel
        for (Component p = this.getParent(); p != null; p = p.getParent()) {
            // Walks up from this panel to the first ancestor whose parent is the dialog's parent,
            // and moves the dialog so its left edge sits on that ancestor's right edge while
            // keeping its own y. For example, an ancestor at x=100 with width 400 places the
            // dialog at x=500. If no ancestor matches, the dialog keeps its position.
            if (p.getParent() == dialog.getParent()) {
                Rectangle rect = dialog.getBounds();
                dialog.setLocation((int) Math.round(p.getBounds().getMaxX()), (int) Math.round(rect.getY()));
                break;
            }
        }

        dialog.setVisible(true);
    }

    @Override
    public void updateLanguage() {
        lbOnlineValues.setText(ResourceTool.getResource("DeviceConfigPanel.OnlineValues"));
        btnAdd.setText(ResourceTool.getResource("DeviceConfigPanel.AddValues"));
        btnRemove.setText(ResourceTool.getResource("DeviceConfigPanel.RemoveValues"));
    }

    @Override
    public String getTitle() {
        // The title is looked up on each call, so it follows the current language.
        return ResourceTool.getResource("DeviceConfigPanel.Title");
    }

    @Override
    public DialogAction getOKAction() {
        return m_OKAction;
    }

    public DialogAction getCancelAction() {
        // This returns null for both cancel and the help id; how a null is handled is up to
        // TelranixDialog.
        return null;
    }

    public String getHelpID() {
        return null;
    }

    private class OKAction extends DialogAction {
        public OKAction() {
            updateLanguage();
        }

        public void updateLanguage() {
            putValue(NAME, ResourceTool.getResource("PASW.OK"));
        }

        public void run() {
            // The dialog is closed first and then the set is handed over. setOnlineValues copies
            // the set's contents into the node's sorted set and refreshes its widget.
            closeDialog(true);

            m_Node.setOnlineValues(m_Values);
        }
    }

    /**
     * A drop target fitted onto the values list. It accepts only the values/online flavor and
     * imports the dropped text; I/O and flavor errors end the drop as failed.
     */
    private class ValuesDropTraget extends DropTarget {
        @Override
        public void drop(DropTargetDropEvent evt) {
            try {
                // The DataFlavor(String) constructor can throw ClassNotFoundException, which is
                // why that catch exists. Drops of any other flavor are rejected.
                if (evt.getTransferable().isDataFlavorSupported(new DataFlavor("values/online"))) {
                    // The drop is accepted with the action the source requested before the data is
                    // read.
                    evt.acceptDrop(evt.getDropAction());
                    String filename = "";
                    importOnlineValues(evt.getTransferable().getTransferData(new DataFlavor("values/online")).toString());
                    evt.dropComplete(true);
                } else {
                    evt.rejectDrop();
                }
            } catch (IOException ioe1) {
                evt.dropComplete(false);
            } catch (UnsupportedFlavorException ufe1) {
                evt.dropComplete(false);
            } catch (ClassNotFoundException cnfe1) {
            }

        }

        // The first line is skipped; each following line holds a register number
        private void importOnlineValues(String filenames) {
            // Lines are split on \n only. For example, "x\n40\n41" gives three lines: the first is
            // skipped, and register numbers 40 and 41 are added. Text of one line or less changes
            // nothing. A non-numeric line, or one ending in \r, makes parseInt throw
            // NumberFormatException, which drop does not catch.
            String[] importfiles = filenames.split("\\n");

            if (importfiles.length > 1) {
                // The old selection is cleared so that, afterwards, only the dropped values are
                // selected.
                lstOnlineValues.clearSelection();
                ValueType value = null;
                List<ValueType> valueTypes = new ArrayList<>();
                for (int i = 1; i < importfiles.length; i++) {
                    value = ValueType.valueOf(Integer.parseInt(importfiles[i]));
                    // A null from valueOf is skipped, so it is neither added nor selected.
                    if (value != null && m_ValueTypeListModel != null) {
                        m_ValueTypeListModel.addElement(value);
                        valueTypes.add(value);
                    }
                }

                // Selects every model row whose element is one of the dropped values, wherever the
                // model placed it.
                for (int n = 0; n < m_ValueTypeListModel.getSize(); n++) {
                    if (valueTypes.contains(m_ValueTypeListModel.getElementAt(n))) {
                        lstOnlineValues.addSelectionInterval(n, n);
                    }
                }

                // The selection has just been rebuilt, so Remove's state is refreshed.
                setupButtons();
            }
        }
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Every selection change on the list re-evaluates the Remove button.
        setupButtons();
    }

    private void setupButtons() {
        // Remove is enabled only while at least one row is selected.
        btnRemove.setEnabled(lstOnlineValues.getSelectedValues().length > 0);
    }
}
