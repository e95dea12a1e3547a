/*
 * Draws one Modbus value packet as a list cell: a panel with three caption/value label pairs
 * (start register, register count, function code) beside a small non-scrolling list of the
 * packet's value types. The constructor builds the components and fills the captions from
 * resources. getListCellRendererComponent then restamps the same panel for every cell, setting the
 * colors, the count caption, the three numbers and a fresh value-type model. One instance serves
 * all rows, so each call must reset every property it varies, or the previous cell's values would
 * show through.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate;

import de.telranix.pasw.device.genericmodbus.tools.ResourceTool;
import de.telranix.pasw.device.genericmodbus.tools.TemplateTools;
import de.telranix.pasw.device.genericmodbus.ui.configtemplate.valuelist.ValueTypeListModel;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

public class ModbusPacketListCellRenderer extends JPanel
        implements ListCellRenderer {

    private JLabel lbFunctionCode;
    private JLabel lbFunctionCodeCaption;
    private JLabel lbRegisterCount;
    private JLabel lbRegisterCountCaption;
    private JLabel lbStartRegister;
    private JLabel lbStartRegisterCaption;
    /**
     * Shows the value types that TemplateTools.getValueList returns for the current packet; its
     * model is replaced on every render call.
     */
    private JList lstValueTypes;
    private static final Color FIRST_COLOR = Color.WHITE;
    /**
     * Even indexes use FIRST_COLOR and odd indexes SECOND_COLOR, so index 0 is white, 1 is the
     * second color and 2 is white again; selection overrides both.
     */
    private static final Color SECOND_COLOR = new Color(225, 236, 247);

    /**
     * updateLanguage must run after initComponents because it writes into the labels that
     * initComponents creates.
     */
    public ModbusPacketListCellRenderer() {
        initComponents();
        updateLanguage();
    }

    /**
     * Under the ListCellRenderer contract, bln is the is-selected flag and bln1 the cell-has-focus
     * flag, which is not shown. The value is cast straight to Xmlmodbusvaluepacket, so the list
     * may hold only such packets.
     */
    @Override
    public Component getListCellRendererComponent(final JList list, final Object o, final int index, final boolean bln, final boolean bln1) {
        final Xmlmodbusvaluepacket valuePacket = (Xmlmodbusvaluepacket) o;
        Color bg = index % 2 == 0 ? FIRST_COLOR : SECOND_COLOR;
        Color fg = Color.BLACK;
        final Color boderColor = Color.BLACK;

        // Selected cells take the list's own selection colors so they match the rest of the look
        // and feel.
        if (bln) {
            bg = list.getSelectionBackground();
            fg = list.getSelectionForeground();
        }

        setBorder(BorderFactory.createLineBorder(boderColor));
        setBackground(bg);
        setForeground(fg);
        // The labels carry their own foreground colors from the look and feel, so setting only the
        // panel's foreground would not recolor them.
        lbStartRegisterCaption.setForeground(fg);
        lbStartRegister.setForeground(fg);
        lbRegisterCountCaption.setForeground(fg);
        lbRegisterCount.setForeground(fg);
        lbFunctionCodeCaption.setForeground(fg);
        lbFunctionCode.setForeground(fg);
        // The inner list gets the same background so the stripe or selection color runs through
        // the whole cell.
        lstValueTypes.setBackground(bg);
        lstValueTypes.setForeground(fg);

        String registerCountText;

        // In Modbus, function codes 1 and 2 read coils and discrete inputs, which are counted as
        // single bits, so the caption reads as data points. Every other code keeps the
        // register-count caption. For example, a packet with code 3 and count 10 shows the
        // register caption and 10.
        switch (valuePacket.getModbusfunctioncode()) {
            case 1:
            case 2:
                registerCountText = ResourceTool.getResource("ModbusPacketListCellRenderer.NoDataPoints");
                break;
            default:
                registerCountText = ResourceTool.getResource("ModbusPacketListCellRenderer.RegisterCount");
        }

        // This overwrites the caption that updateLanguage set, so the constructor's text matters
        // only until the first render.
        lbRegisterCountCaption.setText(registerCountText);
        lbStartRegister.setText(Integer.toString(valuePacket.getStartregister()));
        lbRegisterCount.setText(Integer.toString(valuePacket.getRegistercount()));
        lbFunctionCode.setText(Integer.toString(valuePacket.getModbusfunctioncode()));
        // A new ValueTypeListModel is built on every call; nothing is cached between cells.
        final List theValueList = TemplateTools.getValueList(valuePacket);
        final ValueTypeListModel myModel = new ValueTypeListModel(theValueList);
        lstValueTypes.setModel(myModel);

        // Returning the panel itself lets the JList paint it as a stamp at each cell's bounds.
        return this;
    }

    /**
     * Each key is the class prefix plus a suffix, resolved through ResourceTool;
     * TemplateContentLeftCellRenderer uses the same three keys.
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

    private void initComponents() {
        lbStartRegisterCaption = new JLabel();
        lbStartRegister = new JLabel();
        lbRegisterCountCaption = new JLabel();
        lbRegisterCount = new JLabel();
        lbFunctionCodeCaption = new JLabel();
        lbFunctionCode = new JLabel();
        final JScrollPane jScrollPane1 = new JScrollPane();
        lstValueTypes = new JList();

        // Placeholder texts, replaced by updateLanguage and by every render call.
        lbStartRegisterCaption.setText("jLabel1");

        lbStartRegister.setText("jLabel1");

        lbRegisterCountCaption.setText("jLabel1");

        lbRegisterCount.setText("jLabel1");

        lbFunctionCodeCaption.setText("jLabel1");

        lbFunctionCode.setText("jLabel1");

        // With no border and both scroll bars off, the scroll pane only clips the value-type list
        // to the cell.
        jScrollPane1.setBorder(null);
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        lstValueTypes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // VERTICAL_WRAP with a visible row count of 0 makes the list fill as many rows as the
        // available height allows, then wrap into further columns.
        lstValueTypes.setLayoutOrientation(JList.VERTICAL_WRAP);
        lstValueTypes.setVerifyInputWhenFocusTarget(false);
        lstValueTypes.setVisibleRowCount(0);
        jScrollPane1.setViewportView(lstValueTypes);

        // Horizontally, the caption column comes first, then the value column, a stretchable gap
        // of at least 30 px and the value-type list fixed at 351 px. Vertically, the label pairs
        // stack on shared baselines while the list spans the full cell height and prefers 76 px.
        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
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
                                .addPreferredGap(ComponentPlacement.RELATED, 30, Short.MAX_VALUE)
                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 351, GroupLayout.PREFERRED_SIZE))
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
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)
        );
    }

}
