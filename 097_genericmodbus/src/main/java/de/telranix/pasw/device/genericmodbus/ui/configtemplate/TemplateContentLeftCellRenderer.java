/*
 * Renders the left column of the template content table as three caption/value label pairs: a
 * Modbus value packet's start register, register count and function code. The packet is read from
 * the table's TemplateContentTableModel by row instead of from the cell value. The panel is
 * striped and selection-colored the same way as in ModbusPacketListCellRenderer. getMinWidth
 * measures the captions in the panel's font so the owning table can pin this column's width;
 * TemplateContentListPanel calls it whenever it installs a model or changes language.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate;

import de.telranix.pasw.device.genericmodbus.tools.ResourceTool;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.table.TableCellRenderer;

public class TemplateContentLeftCellRenderer extends JPanel
        implements TableCellRenderer {

    private JLabel lbFunctionCode;
    private JLabel lbFunctionCodeCaption;
    private JLabel lbRegisterCount;
    private JLabel lbRegisterCountCaption;
    private JLabel lbStartRegister;
    private JLabel lbStartRegisterCaption;

    /**
     * Even rows use FIRST_COLOR and odd rows SECOND_COLOR unless the row is selected.
     */
    private static final Color FIRST_COLOR = Color.WHITE;
    private static final Color SECOND_COLOR = new Color(225, 236, 247);

    /**
     * updateLanguage must follow initComponents because it fills labels that initComponents
     * creates.
     */
    public TemplateContentLeftCellRenderer() {
        initComponents();
        updateLanguage();
    }

    /**
     * The captions reuse the ModbusPacketListCellRenderer resource keys, so both renderers show
     * identical texts.
     */
    private void updateLanguage() {
        String caption = "ModbusPacketListCellRenderer.";
        caption += "StartRegister";
        caption = ResourceTool.getResource(caption);
        lbStartRegisterCaption.setText(caption);
        caption = "ModbusPacketListCellRenderer.";
        caption += "RegisterCount";
        caption = ResourceTool.getResource(caption);
        lbRegisterCountCaption.setText(caption);
        caption = "ModbusPacketListCellRenderer.";
        caption += "ModbusFunctionCode";
        caption = ResourceTool.getResource(caption);
        lbFunctionCodeCaption.setText(caption);
    }

    /**
     * The result is the widest caption plus the width of "100000000" plus twice the caption
     * label's x offset (as left and right margins) plus 30 px of slack. Example: captions of 80,
     * 95 and 110 px, a value string of 63 px and the label at x 12 give 110 + 63 + 24 + 30 = 227.
     * The x offset is the label's position from the last layout of this panel.
     */
    public int getMinWidth() {
        final FontMetrics fontMetrics = this.getFontMetrics(this.getFont());
        String resName = "ModbusPacketListCellRenderer.";
        resName += "StartRegister";
        int width1 = fontMetrics.stringWidth(ResourceTool.getResource(resName));
        resName = "ModbusPacketListCellRenderer.";
        resName += "RegisterCount";
        final int width2 = fontMetrics.stringWidth(ResourceTool.getResource(resName));
        resName = "ModbusPacketListCellRenderer.";
        resName += "ModbusFunctionCode";
        final int width3 = fontMetrics.stringWidth(ResourceTool.getResource(resName));
        // This nine-character sample string sets how much room is kept for the value column.
        int valueWidth = fontMetrics.stringWidth("100000000");
        width1 = Math.max(width1, Math.max(width2, width3));
        valueWidth = width1 + valueWidth + lbStartRegisterCaption.getX() * 2 + 30; //leave 30px room
        return valueWidth;
    }

    /**
     * Only labels here; unlike the list renderer, this panel has no value-type list.
     */
    private void initComponents() {
        lbStartRegisterCaption = new JLabel();
        lbStartRegister = new JLabel();
        lbRegisterCount = new JLabel();
        lbFunctionCode = new JLabel();
        lbFunctionCodeCaption = new JLabel();
        lbRegisterCountCaption = new JLabel();

        lbStartRegisterCaption.setText("jLabel1");

        lbStartRegister.setText("jLabel1");

        lbRegisterCount.setText("jLabel1");

        lbFunctionCode.setText("jLabel1");

        lbFunctionCodeCaption.setText("jLabel1");

        lbRegisterCountCaption.setText("jLabel1");

        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Captions and values form two left-aligned columns with a trailing gap of at least 14 px.
        // Vertically, the pairs stack on shared baselines with at least 15 px below them.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(lbStartRegisterCaption)
                                        .addComponent(lbRegisterCountCaption)
                                        .addComponent(lbFunctionCodeCaption))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(lbStartRegister)
                                        .addComponent(lbRegisterCount)
                                        .addComponent(lbFunctionCode))
                                .addContainerGap(14, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lbStartRegisterCaption)
                                        .addComponent(lbStartRegister))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lbRegisterCountCaption)
                                        .addComponent(lbRegisterCount))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lbFunctionCodeCaption)
                                        .addComponent(lbFunctionCode))
                                .addContainerGap(15, Short.MAX_VALUE))
        );
    }

    /**
     * The value argument is ignored and the packet is fetched from the model by row. With any
     * other model type the labels are left as the previous call set them. row is the view index
     * that JTable passes in.
     */
    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {

        if (table.getModel() instanceof TemplateContentTableModel) {
            final TemplateContentTableModel tblModel = (TemplateContentTableModel) table.getModel();
            final Xmlmodbusvaluepacket valuePacket = tblModel.getModbusValuePacket(row);
            // For example, row 3 is odd and so uses SECOND_COLOR unless it is selected.
            Color bg = row % 2 == 0 ? FIRST_COLOR : SECOND_COLOR;
            Color fg = Color.BLACK;

            if (isSelected) {
                bg = table.getSelectionBackground();
                fg = table.getSelectionForeground();
            }

            setBackground(bg);
            setForeground(fg);
            // The labels hold their own look-and-feel foregrounds, so each must be set for
            // selection colors to show.
            lbStartRegisterCaption.setForeground(fg);
            lbStartRegister.setForeground(fg);
            lbRegisterCountCaption.setForeground(fg);
            lbRegisterCount.setForeground(fg);
            lbFunctionCodeCaption.setForeground(fg);
            lbFunctionCode.setForeground(fg);

            String registerCountText;

            // In Modbus, function codes 1 and 2 address single-bit coils and discrete inputs, so
            // the count caption switches to data points; all other codes keep the register-count
            // caption.
            switch (valuePacket.getModbusfunctioncode()) {
                case 1:
                case 2:
                    registerCountText = ResourceTool.getResource("ModbusPacketListCellRenderer.NoDataPoints");
                    break;
                default:
                    registerCountText = ResourceTool.getResource("ModbusPacketListCellRenderer.RegisterCount");
            }

            lbRegisterCountCaption.setText(registerCountText);
            lbStartRegister.setText(Integer.toString(valuePacket.getStartregister()));
            lbRegisterCount.setText(Integer.toString(valuePacket.getRegistercount()));
            lbFunctionCode.setText(Integer.toString(valuePacket.getModbusfunctioncode()));
        }

        // Returns the shared panel as the stamp for this cell.
        return this;
    }
}
