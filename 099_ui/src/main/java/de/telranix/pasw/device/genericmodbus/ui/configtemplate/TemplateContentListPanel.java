/*
 * Shows the modbusvaluepacket entries of one template as a header-less two-column table beside
 * Add, Change and Delete buttons. setTemplateData binds the template, rebuilds the table model
 * through updateModel and selects the first row when there is one. Add opens ShowAppendPacket and
 * then rebuilds the model. Change opens ShowEditPacket for the selected row and only repaints.
 * Delete removes the entry from the template data and rebuilds. A selection listener keeps Change
 * and Delete enabled only while a row is selected.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate;

import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateData;
import de.telranix.pasw.device.genericmodbus.ui.configtemplate.modbuspacket.ShowAppendPacket;
import de.telranix.pasw.device.genericmodbus.ui.configtemplate.modbuspacket.ShowEditPacket;
import de.telranix.pasw.device.genericmodbus.ui.tools.ResourceTool;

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
import javax.swing.table.TableColumn;

/**
 * Panel with a list of the modbusvaluepacket entries.
 */
public class TemplateContentListPanel extends JPanel {

   private static final long serialVersionUID = 1L;

   //// gui controls
   private JButton btnAddModbusPacket;
   private JButton btnChangeModbusPacket;
   private JButton btnDeleteModbusPacket;
   /**
    * Its model is replaced on every updateModel call, so column renderers and the width of column
    * 0 have to be applied again after each replacement.
    */
   private JTable tblModbusPacket;

   //// data
   /** Reference to data value */
   private ModbusTemplateData m_TemplateData = null;
   /**
    * A single renderer instance is reused across all model rebuilds; its getMinWidth value fixes
    * the width of column 0.
    */
   private final TemplateContentLeftCellRenderer m_LeftColRenderer;

   /**
    * The order matters: initComponents creates the controls, and the left renderer must exist
    * before updateModel installs it and reads its width.
    */
   public TemplateContentListPanel() {
      initComponents();

      // no headers
      tblModbusPacket.setTableHeader(null);

      // Must be assigned before updateModel, which installs this renderer on column 0 and calls
      // getMinWidth on it.
      m_LeftColRenderer = new TemplateContentLeftCellRenderer();

      // m_TemplateData is still null here, so TemplateContentTableModel reports zero rows and the
      // table starts empty.
      updateModel();

      // disable modification buttons
      btnChangeModbusPacket.setEnabled(false);
      // The listener is only added below, so the initial disabled state is set by hand.
      btnDeleteModbusPacket.setEnabled(false);

      // one row selected at once
      tblModbusPacket.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // add listener to enable the buttons only while an entry is selected
      tblModbusPacket.getSelectionModel().addListSelectionListener(new MyListSelectionListener());

      // updateLanguage is final, so no subclass can override it while this constructor is still
      // running.
      updateLanguage();
   }

   /**
    * Setup template data for this panel.
    * 
    * @param templatedata
    */
   public void setTemplateData(ModbusTemplateData templatedata) {
      // templatedata must not be null, because its packet array is read right after the model
      // rebuild.
      m_TemplateData = templatedata;

      updateModel();
      if (m_TemplateData.getModbusvaluepacketsArray().length > 0) {
         // The new model starts with no selected row, so row 0 is selected here; through the
         // listener this enables Change and Delete. An empty template leaves both buttons
         // disabled.
         tblModbusPacket.addRowSelectionInterval(0, 0);
      }

   }

   /**
    * Apply language strings to all gui components.
    */
   public final void updateLanguage() {
      // button labels
      String text = ResourceTool.getResource("TemplateEditPanel.AddModbusPacket");
      btnAddModbusPacket.setText(text);

      text = ResourceTool.getResource("TemplateEditPanel.ChangeModbusPacket");
      btnChangeModbusPacket.setText(text);

      text = ResourceTool.getResource("TemplateEditPanel.DeleteModbusPacket");
      btnDeleteModbusPacket.setText(text);

      // resize left table column for smaller language strings
      if ((tblModbusPacket.getColumnModel() != null)
            && (tblModbusPacket.getColumnModel().getColumn(0) != null)) {
         // Setting min and max to the same value pins column 0 to exactly this width, leaving all
         // remaining width to column 1. For example, a renderer width of 120 gives a fixed 120
         // pixel column.
         int colwidth = m_LeftColRenderer.getMinWidth();
         tblModbusPacket.getColumnModel().getColumn(0).setMinWidth(colwidth);
         tblModbusPacket.getColumnModel().getColumn(0).setMaxWidth(colwidth);
      }
   }

   /**
    * Update the model of the table.
    */
   private void updateModel() {
      // setup model
      tblModbusPacket.setModel(new TemplateContentTableModel(m_TemplateData));
      // setup left column
      TableColumn column = tblModbusPacket.getColumnModel().getColumn(0);
      // The renderer is set after setModel because the new model creates fresh column objects that
      // have only default renderers.
      column.setCellRenderer(m_LeftColRenderer);
      // setup right column
      column = tblModbusPacket.getColumnModel().getColumn(1);
      // Unlike the left column, the right column gets a new renderer instance on each rebuild.
      column.setCellRenderer(new TemplateContentRightCellRenderer());

      // set size of the table
      tblModbusPacket.setRowHeight(70);

      if ((tblModbusPacket.getColumnModel() != null)
            && (tblModbusPacket.getColumnModel().getColumn(0) != null)) {
         // This is repeated after each setModel because the freshly created column 0 loses the
         // width set by an earlier call.
         int colwidth = m_LeftColRenderer.getMinWidth();
         tblModbusPacket.getColumnModel().getColumn(0).setMinWidth(colwidth);
         tblModbusPacket.getColumnModel().getColumn(0).setMaxWidth(colwidth);
      }

   }

   /**
    * This method is called from within the constructor to initialize the form. WARNING: Do NOT
    * modify this code. The content of this method is always regenerated by the Form Editor.
    */
   private void initComponents() {//GEN-BEGIN:initComponents
      JPanel jPanel1 = new JPanel();
      btnAddModbusPacket = new JButton();
      btnChangeModbusPacket = new JButton();
      btnDeleteModbusPacket = new JButton();
      JScrollPane jScrollPane1 = new JScrollPane();
      tblModbusPacket = new JTable();

      setName("Form"); // NOI18N

      jPanel1.setName("jPanel1"); // NOI18N

      // These fixed labels are placeholders; updateLanguage overwrites them with resource strings
      // during construction.
      btnAddModbusPacket.setText("Add"); // NOI18N
      btnAddModbusPacket.setHorizontalAlignment(SwingConstants.LEFT);
      btnAddModbusPacket.setName("btnAddModbusPacket"); // NOI18N
      btnAddModbusPacket.addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent evt) {
            btnAddModbusPacketActionPerformed(evt);
         }
      });

      btnChangeModbusPacket.setText("Change"); // NOI18N
      btnChangeModbusPacket.setHorizontalAlignment(SwingConstants.LEFT);
      btnChangeModbusPacket.setName("btnChangeModbusPacket"); // NOI18N
      btnChangeModbusPacket.addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent evt) {
            btnChangeModbusPacketActionPerformed(evt);
         }
      });

      btnDeleteModbusPacket.setText("Delete"); // NOI18N
      btnDeleteModbusPacket.setHorizontalAlignment(SwingConstants.LEFT);
      btnDeleteModbusPacket.setName("btnDeleteModbusPacket"); // NOI18N
      btnDeleteModbusPacket.addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent evt) {
            btnDeleteModbusPacketActionPerformed(evt);
         }
      });

      GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
      jPanel1.setLayout(jPanel1Layout);
      // The three buttons share one column that stretches from a minimum of 71 pixels, with a
      // container gap on their right.
      jPanel1Layout.setHorizontalGroup(
         jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
               .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                  .addComponent(btnDeleteModbusPacket, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
                  .addComponent(btnChangeModbusPacket, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
                  .addComponent(btnAddModbusPacket, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
               )
               .addContainerGap()
            )
      );
      // The buttons are stacked at the top with related gaps between them, and a stretchable gap
      // of at least 79 pixels below.
      jPanel1Layout.setVerticalGroup(
         jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
               .addContainerGap()
               .addComponent(btnAddModbusPacket)
               .addPreferredGap(ComponentPlacement.RELATED)
               .addComponent(btnChangeModbusPacket)
               .addPreferredGap(ComponentPlacement.RELATED)
               .addComponent(btnDeleteModbusPacket)
               .addContainerGap(79, Short.MAX_VALUE)
            )
      );

      jScrollPane1.setBackground(new Color(255, 255, 255));
      jScrollPane1.setName("jScrollPane1"); // NOI18N

      // This placeholder 4x4 model is replaced by TemplateContentTableModel when the constructor
      // calls updateModel.
      tblModbusPacket.setModel(new DefaultTableModel(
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
      // Zero horizontal and one pixel vertical spacing, with vertical lines hidden, leaves only a
      // one pixel line between rows.
      tblModbusPacket.setIntercellSpacing(new Dimension(0, 1));
      tblModbusPacket.setName("tblModbusPacket"); // NOI18N
      tblModbusPacket.setShowVerticalLines(false);
      jScrollPane1.setViewportView(tblModbusPacket);

      GroupLayout layout = new GroupLayout(this);
      setLayout(layout);
      // The scroll pane takes all extra width, followed by an 18 pixel gap and the button panel at
      // its preferred width.
      layout.setHorizontalGroup(
         layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
               .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE)
               .addGap(18, 18, 18)
               .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            )
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
               .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
               .addGap(11, 11, 11)
            )
      );
   }//GEN-END:initComponents

   private void btnAddModbusPacketActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAddModbusPacketActionPerformed
      // The model is rebuilt after run returns, so the row count follows the template array, and
      // any previous selection is gone.
      ShowAppendPacket appendPacket = new ShowAppendPacket(m_TemplateData);
      appendPacket.run();
      updateModel();
   }//GEN-LAST:event_btnAddModbusPacketActionPerformed

   private void btnChangeModbusPacketActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnChangeModbusPacketActionPerformed
      // getSelectedRow gives -1 when nothing is selected. No row sorter is installed, so the
      // conversion returns the index unchanged and -1 reaches the check below.
      int selectedrow = tblModbusPacket.getSelectedRow();
      // map the view row to the model row
      selectedrow = tblModbusPacket.convertRowIndexToModel(selectedrow);
      if (selectedrow >= 0) {
         ShowEditPacket editPacket = new ShowEditPacket(m_TemplateData, selectedrow);
         editPacket.run();
         // The number of rows does not change, so the table is only redrawn instead of rebuilding
         // the model, and the current selection stays.
         tblModbusPacket.revalidate();
         tblModbusPacket.repaint();
      }
   }//GEN-LAST:event_btnChangeModbusPacketActionPerformed

   private void btnDeleteModbusPacketActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDeleteModbusPacketActionPerformed
      int selectedrow = tblModbusPacket.getSelectedRow();
      // map the view row to the model row
      selectedrow = tblModbusPacket.convertRowIndexToModel(selectedrow);
      if (selectedrow >= 0) {
         // Removing an entry shifts the later rows down by one. The rebuild aligns the table with
         // the array again and leaves no row selected, so the listener disables Change and Delete.
         m_TemplateData.removeModbusvaluepacket(selectedrow);
         updateModel();
      }
   }//GEN-LAST:event_btnDeleteModbusPacketActionPerformed


   //---- inner classes ---------------------------------------------------------------------------
   /**
    * Disable buttons for an empty line selection.
    */
   private class MyListSelectionListener implements ListSelectionListener {

      /**
       * This runs on every selection change, so both buttons always follow whether a row is
       * currently selected.
       */
      @Override
      public void valueChanged(ListSelectionEvent e) {
         // disable buttons while no line is selected
         btnChangeModbusPacket.setEnabled(tblModbusPacket.getSelectedRow() >= 0);
         btnDeleteModbusPacket.setEnabled(tblModbusPacket.getSelectedRow() >= 0);
      }
   }

}
