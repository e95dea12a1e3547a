/*
 * Renders the right-hand cell of each template-content table row as a borderless list, with no
 * scrollbars, of the value types in that row's value packet. For each cell,
 * getTableCellRendererComponent asks the table's TemplateContentTableModel for the packet at that
 * row. It colours the panel and the list with the alternating stripe or the table's selection
 * colours, and gives the list a new ValueTypeListModel built from TemplateTools.getValueList. One
 * panel instance serves every cell, so each call overwrites what the previous row left behind. If
 * the table's model is some other type, the panel comes back unchanged, still showing whatever it
 * held before.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate;

import de.telranix.pasw.device.genericmodbus.tools.TemplateTools;
import de.telranix.pasw.device.genericmodbus.ui.configtemplate.valuelist.ValueTypeListModel;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * is displayed in the right column of the {@link TemplateContentTableModel} in the {@link TemplateContentListPanel}
 */
public class TemplateContentRightCellRenderer extends JPanel implements TableCellRenderer {
  /**
   * Stripe colours: even rows get white and odd rows a light blue (225, 236, 247), the same pair
   * TemplateListCellRenderer uses.
   */
  private final static Color FIRST_COLOR = Color.WHITE;
  private final static Color SECOND_COLOR = new Color(225, 236, 247);

  /**
   * Shared list whose model is replaced on every render call, so it only ever holds the most
   * recently rendered row's values.
   */
  private JList lstValueTypes;

  /**
   * Creates new form TemplateContentRightCellRenderer
   */
  public TemplateContentRightCellRenderer() {
    initComponents();
    updateLanguage();
  }

  private void updateLanguage() {
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {

    JScrollPane jScrollPane1 = new JScrollPane();
    lstValueTypes = new JList();

    setPreferredSize(new Dimension(143, 70));

    jScrollPane1.setBorder(null);
    jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
    jScrollPane1.setOpaque(false);
    jScrollPane1.setPreferredSize(new Dimension(100, 76));

    lstValueTypes.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    // With VERTICAL_WRAP and a visible row count of 0, the list fills each column to the available
    // height and then starts a new column. Entries therefore flow sideways inside the fixed-size
    // cell, and anything beyond it is clipped because both scrollbars are disabled.
    lstValueTypes.setLayoutOrientation(javax.swing.JList.VERTICAL_WRAP);
    lstValueTypes.setVerifyInputWhenFocusTarget(false);
    lstValueTypes.setVisibleRowCount(0);
    jScrollPane1.setViewportView(lstValueTypes);

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE));
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE));
  }

  @SuppressWarnings({"unchecked"})
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
    if (table.getModel() instanceof TemplateContentTableModel) {
      TemplateContentTableModel model = (TemplateContentTableModel)table.getModel();
      Xmlmodbusvaluepacket valuePacket = model.getModbusValuePacket(rowIndex);
      // Example: rowIndex 3 gives 3 % 2 = 1, so the row is drawn in SECOND_COLOR; a selected row
      // overrides the stripe below.
      Color backgroundColor = rowIndex % 2 == 0 ? FIRST_COLOR : SECOND_COLOR;
      Color fontColor = Color.BLACK;
      if (isSelected) {
        backgroundColor = table.getSelectionBackground();
        fontColor = table.getSelectionForeground();
      }

      setBackground(backgroundColor);
      setForeground(fontColor);

      // The list gets the same colours as the panel; otherwise its own default background would
      // hide the stripe.
      lstValueTypes.setBackground(backgroundColor);
      lstValueTypes.setForeground(fontColor);

      List valueList = TemplateTools.getValueList(valuePacket);
      // A fresh model is built on each call because the same list is shared by all rows.
      ValueTypeListModel listModel = new ValueTypeListModel(valueList);
      lstValueTypes.setModel(listModel);
    }
    return this;
  }

}
