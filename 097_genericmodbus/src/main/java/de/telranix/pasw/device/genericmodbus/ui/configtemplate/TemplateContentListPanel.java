/*
 * Lists the Modbus value packets of one template in a two-column table and offers add, change and
 * delete buttons for them. setTemplate stores the template and rebuilds the table through
 * updateModel, which also reinstalls both cell renderers, the 70 px row height and the fixed width
 * of the left column. Add and change open a modal TelranixDialog around a ModbusPacketConfigPanel2
 * and refresh the table once it closes; delete removes the packet from the template directly. A
 * selection listener enables the change and delete buttons only while a row is selected.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate;

import de.telranix.pasw.device.genericmodbus.tools.ResourceTool;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.ui.TelranixDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class TemplateContentListPanel extends JPanel implements ListSelectionListener {

    /**
     * Null until setTemplate; the table model and all three button actions work on this one
     * object.
     */
    private Xmlmodbustemplate template = null;
    /**
     * A single renderer instance, shared by updateModel and updateLanguage, which also ask it for
     * the column width.
     */
    private final TemplateContentLeftCellRenderer leftColRenderer;
    private JButton btnAddModbusPacket;
    private JButton btnChangeModbusPacket;
    private JButton btnDeleteModbusPacket;
    private JTable  tblModbusPacket;

    /**
     * leftColRenderer must exist before updateModel, which installs it and calls its getMinWidth.
     * The header is removed because the renderers draw their own captions.
     */
    public TemplateContentListPanel() {
        initComponents();
        tblModbusPacket.setTableHeader(null);
        leftColRenderer = new TemplateContentLeftCellRenderer();
        updateModel();
        // No row is selected yet, so Change and Delete start disabled until valueChanged sees a
        // selection.
        btnChangeModbusPacket.setEnabled(false);
        btnDeleteModbusPacket.setEnabled(false);
        tblModbusPacket.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblModbusPacket.getSelectionModel().addListSelectionListener(this);
    }

    /**
     * When the template has packets, selecting row 0 fires valueChanged and so enables Change and
     * Delete.
     */
    public void setTemplate(Xmlmodbustemplate value) {
        template = value;
        updateModel();
        if (template.getModbusvaluepacketsArray().length > 0) {
            tblModbusPacket.addRowSelectionInterval(0, 0);
        }
    }

    /**
     * The column width is recomputed here because translated captions change what getMinWidth
     * measures.
     */
    public void updateLanguage() {
        String caption = "TemplateEditPanel.";
        caption += "AddModbusPacket";
        caption = ResourceTool.getResource(caption);
        btnAddModbusPacket.setText(caption);
        caption = "TemplateEditPanel.";
        caption += "ChangeModbusPacket";
        caption = ResourceTool.getResource(caption);
        btnChangeModbusPacket.setText(caption);
        caption = "TemplateEditPanel.";
        caption += "DeleteModbusPacket";
        caption = ResourceTool.getResource(caption);
        btnDeleteModbusPacket.setText(caption);

        if (tblModbusPacket.getColumnModel() != null && tblModbusPacket.getColumnModel().getColumn(0) != null) {
            final int width = leftColRenderer.getMinWidth();
            tblModbusPacket.getColumnModel().getColumn(0).setMinWidth(width);
            tblModbusPacket.getColumnModel().getColumn(0).setMaxWidth(width);
        }
    }

    /**
     * Both buttons follow the selection: a selected row index of -1 means nothing is selected and
     * disables them.
     */
    @Override
    public void valueChanged(ListSelectionEvent arg0) {
        btnChangeModbusPacket.setEnabled(tblModbusPacket.getSelectedRow() >= 0);
        btnDeleteModbusPacket.setEnabled(tblModbusPacket.getSelectedRow() >= 0);
    }

    /**
     * setModel rebuilds the table's columns from the new model, so renderers and width must be set
     * again after every call. Column 0 gets the shared left renderer and column 1 a new
     * TemplateContentRightCellRenderer.
     */
    private void updateModel() {
        tblModbusPacket.setModel(new TemplateContentTableModel(template));
        tblModbusPacket.getColumnModel().getColumn(0).setCellRenderer(leftColRenderer);
        tblModbusPacket.getColumnModel().getColumn(1).setCellRenderer(new TemplateContentRightCellRenderer());
        // Rows of 70 px leave room for the three stacked label pairs in the left renderer.
        tblModbusPacket.setRowHeight(70);
        if (tblModbusPacket.getColumnModel() != null && tblModbusPacket.getColumnModel().getColumn(0) != null) {
            final int width = leftColRenderer.getMinWidth();
            // Equal minimum and maximum widths pin column 0, so column 1 takes all the remaining
            // width.
            tblModbusPacket.getColumnModel().getColumn(0).setMinWidth(width);
            tblModbusPacket.getColumnModel().getColumn(0).setMaxWidth(width);
        }
    }

    private void initComponents() {
        final JPanel buttonPanel = new JPanel();
        btnAddModbusPacket = new JButton();
        btnChangeModbusPacket = new JButton();
        btnDeleteModbusPacket = new JButton();
        final JScrollPane jScrollPane1 = new JScrollPane();
        tblModbusPacket = new JTable();

        // Placeholder texts, replaced by updateLanguage.
        btnAddModbusPacket.setText("Add");
        btnAddModbusPacket.setHorizontalAlignment(SwingConstants.LEFT);
        btnAddModbusPacket.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnAddModbusPacketActionPerformed(evt);
            }
        });

        btnChangeModbusPacket.setText("Change");
        btnChangeModbusPacket.setHorizontalAlignment(SwingConstants.LEFT);
        btnChangeModbusPacket.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnChangeModbusPacketActionPerformed(evt);
            }
        });

        btnDeleteModbusPacket.setText("Delete");
        btnDeleteModbusPacket.setHorizontalAlignment(SwingConstants.LEFT);
        btnDeleteModbusPacket.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnDeleteModbusPacketActionPerformed(evt);
            }
        });

        final GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
                buttonPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                                .addGroup(buttonPanelLayout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(btnDeleteModbusPacket, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
                                        .addComponent(btnChangeModbusPacket, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(btnAddModbusPacket, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE))
                                .addContainerGap())
        );
        buttonPanelLayout.setVerticalGroup(
                buttonPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(buttonPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(btnAddModbusPacket)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnChangeModbusPacket)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnDeleteModbusPacket)
                                .addContainerGap(79, Short.MAX_VALUE))
        );

        jScrollPane1.setBackground(new Color(255, 255, 255));

        // This four-row placeholder model is replaced by updateModel in the constructor.
        tblModbusPacket.setModel(new DefaultTableModel(
                new Object[][] {
                        { null, null, null, null },
                        { null, null, null, null },
                        { null, null, null, null },
                        { null, null, null, null }
                },
                new String[] {
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        // A 1 px vertical spacing with vertical lines turned off leaves only horizontal separators
        // between rows.
        tblModbusPacket.setIntercellSpacing(new Dimension(0, 1));
        tblModbusPacket.setShowVerticalLines(false);
        jScrollPane1.setViewportView(tblModbusPacket);

        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The table stretches from a preferred 301 px, with an 18 px gap before the button column
        // at its preferred width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE)
                                .addGap(18, 18, 18)
                                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(buttonPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                                .addGap(11, 11, 11))
        );
    }

    /**
     * The dialog is modal, so setVisible blocks until it closes; rebuilding the model afterwards
     * shows any packet the config panel added to the template.
     */
    private void btnAddModbusPacketActionPerformed(ActionEvent evt) {
        final ModbusPacketConfigPanel2 packetCfgPanel = new ModbusPacketConfigPanel2(template);
        final TelranixDialog myDlg = new TelranixDialog(null, true, packetCfgPanel);
        myDlg.setVisible(true);
        updateModel();
    }

    /**
     * After the modal dialog closes, the table is only revalidated and repainted, not rebuilt, so
     * it keeps its model and selection while redrawing the rows.
     */
    private void btnChangeModbusPacketActionPerformed(ActionEvent evt) {
        int row = tblModbusPacket.getSelectedRow();
        row = tblModbusPacket.convertRowIndexToModel(row);
        // The selected row is mapped to a model index, which is also the index into the template's
        // packet array.
        if (row >= 0) {
            final ModbusPacketConfigPanel2 packetCfgPanel = new ModbusPacketConfigPanel2(template);
            packetCfgPanel.loadValuePacket(tblModbusPacket.getSelectedRow());
            final TelranixDialog myDlg = new TelranixDialog(null, true, packetCfgPanel);
            myDlg.setVisible(true);
            tblModbusPacket.revalidate();
            tblModbusPacket.repaint();
        }
    }

    /**
     * Removes the packet at the model index from the template, then rebuilds the table so its rows
     * match the array again.
     */
    private void btnDeleteModbusPacketActionPerformed(ActionEvent evt) {
        int row = tblModbusPacket.getSelectedRow();
        row = tblModbusPacket.convertRowIndexToModel(row);
        if (row >= 0) {
            template.removeModbusvaluepackets(row);
            updateModel();
        }
    }
}
