/*
 * Renders each Modbus value packet in a JList as one reusable panel. The panel shows the start
 * register, the register count with a caption chosen by function code, the function code, and a
 * wrapped list of the packet's value types. The panel is built once by initComponents. Each call
 * of getListCellRendererComponent then overwrites every color and text and returns the same
 * instance, so no property may be left unset. Unselected rows turn red when the shared check
 * result reports profile errors for the packet. That result is read from the AtomicReference on
 * each call.
 */
package de.telranix.pasw.device.genericmodbus.ui.configassignedtemplate;

import de.telranix.pasw.device.core.modbusprofile.profilecheck.TemplateCheckResult;
import de.telranix.pasw.device.genericmodbus.templates.tools.ValuePacketTools;
import de.telranix.pasw.device.genericmodbus.tools.RegisterValue;
import de.telranix.pasw.device.genericmodbus.ui.configtemplate.valuelist.ValueTypeListModel;
import de.telranix.pasw.device.genericmodbus.ui.templaterenderer.RenderTools;
import de.telranix.pasw.device.genericmodbus.ui.templaterenderer.TemplateErrorDisplayTools;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.BorderFactory;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

/**
 * List cell renderer for Xmlmodbusvaluepacket
 * The renderer can display modbus packets from a list and mark it as erroneous in the same list
 *
 * @see ModbusPacketListCellRenderer#getListCellRendererComponent
 */
public class ModbusPacketListCellRenderer extends javax.swing.JPanel
    implements ListCellRenderer<Xmlmodbusvaluepacket> {

    // check result used to mark erroneous packets
    private final AtomicReference<TemplateCheckResult> m_TemplateCheckResult;

   /**
    * The reference itself is kept, not its content, so its owner can store a new check result
    * later and the next repaint uses it without a new renderer. initComponents runs first because
    * it creates the labels the render method writes to.
    */
   public ModbusPacketListCellRenderer(AtomicReference<TemplateCheckResult> checkResult) {
        initComponents();
        this.m_TemplateCheckResult = checkResult;      
    }

    /**
     * Renders a modbus packet and shows it in red if the current check result has errors for it
     * @param list = list whose selection colors are used
     * @param value = modbuspacket
     * @param index = cell index
     * @param isSelected = cell selected ?
     * @param cellHasFocus = cell has focus?
     * @return render component
     */
    @Override
    public java.awt.Component getListCellRendererComponent(javax.swing.JList list, Xmlmodbusvaluepacket value, int index, boolean isSelected, boolean cellHasFocus) {

        Xmlmodbusvaluepacket modbuspacket = (Xmlmodbusvaluepacket) value;

        Color background;
        Color foreground;
        Color border;

        border = Color.BLACK;
        // Selected cells take the list's selection colors and are never painted red, so an error
        // mark shows only while the packet is not selected.
        if (isSelected) {
            background = list.getSelectionBackground();
            foreground = list.getSelectionForeground();
        } else { 
            // Unselected rows get a background computed from the row index alone, so it depends on
            // the position in the list, not on the packet.
            background = RenderTools.calcBackgroundColorForRow(index);
            // The reference is read on every call, so the color follows whichever result was
            // stored last.
            foreground = TemplateErrorDisplayTools.hasProfileErrors(this.m_TemplateCheckResult.get(), modbuspacket) ? Color.RED : Color.BLACK;
        }

        // render component
        this.setBorder(BorderFactory.createLineBorder(border));
        // The same panel paints every cell, so each color is set on every call, on each child
        // label and on the value list. A color left out would carry over from the previous cell.
        this.setBackground(background);
        this.setForeground(foreground);
        this.lbStartRegisterCaption.setForeground(foreground);
        this.lbStartRegister.setForeground(foreground);
        this.lbRegisterCountCaption.setForeground(foreground);
        this.lbRegisterCount.setForeground(foreground);
        this.lbFunctionCodeCaption.setForeground(foreground);
        this.lbFunctionCode.setForeground(foreground);
        this.lstValueTypes.setBackground(background);
        this.lstValueTypes.setForeground(foreground);

        // coils and discrete inputs are counted in data points, not registers
        String mtext = getRegisterCountCaption(modbuspacket);
        // The caption is reset each time because one row may be a coil read and the next a
        // register read.
        this.lbRegisterCountCaption.setText(mtext);

        // This is evaluated only when assertions are enabled.
        assert SwingUtilities.isEventDispatchThread() : "EDT needed";

        // All three numbers are shown in decimal, so function code 0x03 appears as 3.
        this.lbStartRegister.setText(Integer.toString(modbuspacket.getStartregister()));
        this.lbRegisterCount.setText(Integer.toString(modbuspacket.getRegistercount()));
        this.lbFunctionCode.setText(Integer.toString(modbuspacket.getModbusfunctioncode()));

        // A new model is built per call because the one embedded list is shared by all cells and
        // must show only this packet's value types.
        final List<RegisterValue> valuelist = ValuePacketTools.getValueList(modbuspacket);
        this.lstValueTypes.setModel(new ValueTypeListModel(valuelist));

        // The JList paints the returned panel for this cell only. The next call overwrites it, so
        // the result must not be kept for later display.
        return this;
    }

    /**
     * Returns the caption for the register count; coils and discrete inputs use the data point caption instead
     * @param modbuspacket
     * @return caption text
     */
    private String getRegisterCountCaption(Xmlmodbusvaluepacket modbuspacket) {
        String mtext;

        // Function codes 0x01 and 0x02 use the NoDataPoints caption. Every other code, for example
        // 0x03, falls to the default and uses RegisterCount, the same key initComponents sets at
        // start.
        switch (modbuspacket.getModbusfunctioncode()) {
            case 0x01: // Coils
            case 0x02: // Discrete values
                mtext = org.openide.util.NbBundle.getMessage( ModbusPacketListCellRenderer.class, "ModbusPacketListCellRenderer.NoDataPoints");
                break;
            default:// der Normalfall
                mtext = org.openide.util.NbBundle.getMessage( ModbusPacketListCellRenderer.class, "ModbusPacketListCellRenderer.RegisterCount");
                break;
        }
        return mtext;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbStartRegisterCaption = new javax.swing.JLabel();
        lbStartRegister = new javax.swing.JLabel();
        lbRegisterCountCaption = new javax.swing.JLabel();
        lbRegisterCount = new javax.swing.JLabel();
        lbFunctionCodeCaption = new javax.swing.JLabel();
        lbFunctionCode = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        lstValueTypes = new javax.swing.JList();

        setName("Form"); // NOI18N

        lbStartRegisterCaption.setText(org.openide.util.NbBundle.getMessage(ModbusPacketListCellRenderer.class, "ModbusPacketListCellRenderer.StartRegister")); // NOI18N
        lbStartRegisterCaption.setName("lbStartRegisterCaption"); // NOI18N

        // These texts are replaced on every render call, so they only show before the first cell
        // is painted.
        lbStartRegister.setText("1000"); // NOI18N
        lbStartRegister.setName("lbStartRegister"); // NOI18N

        lbRegisterCountCaption.setText(org.openide.util.NbBundle.getMessage(ModbusPacketListCellRenderer.class, "ModbusPacketListCellRenderer.RegisterCount")); // NOI18N
        lbRegisterCountCaption.setName("lbRegisterCountCaption"); // NOI18N

        lbRegisterCount.setText("10"); // NOI18N
        lbRegisterCount.setName("lbRegisterCount"); // NOI18N

        lbFunctionCodeCaption.setText(org.openide.util.NbBundle.getMessage(ModbusPacketListCellRenderer.class, "ModbusPacketListCellRenderer.ModbusFunctionCode")); // NOI18N
        lbFunctionCodeCaption.setName("lbFunctionCodeCaption"); // NOI18N

        lbFunctionCode.setText("02"); // NOI18N
        lbFunctionCode.setName("lbFunctionCode"); // NOI18N

        // With no border and both scroll bars off, the value list is never scrolled; entries
        // beyond the visible area are clipped by the viewport.
        jScrollPane1.setBorder(null);
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        lstValueTypes.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // VERTICAL_WRAP with a visible row count of 0 fills top to bottom up to the available
        // height and then starts a new column, so the number of rows follows the cell height.
        lstValueTypes.setLayoutOrientation(javax.swing.JList.VERTICAL_WRAP);
        lstValueTypes.setName("lstValueTypes"); // NOI18N
        lstValueTypes.setVerifyInputWhenFocusTarget(false);
        lstValueTypes.setVisibleRowCount(0);
        jScrollPane1.setViewportView(lstValueTypes);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally there is a caption column, a value column, a stretchable gap, then the
        // value list at a fixed 351 pixels on the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbStartRegisterCaption)
                    .addComponent(lbRegisterCountCaption)
                    .addComponent(lbFunctionCodeCaption))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbStartRegister)
                    .addComponent(lbRegisterCount)
                    .addComponent(lbFunctionCode))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 351, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // Vertically there are three caption/value rows aligned on baseline at the top, while the
        // value list spans the full height with a preferred 90 and no upper limit.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbStartRegisterCaption)
                    .addComponent(lbStartRegister))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbRegisterCountCaption)
                    .addComponent(lbRegisterCount))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbFunctionCodeCaption)
                    .addComponent(lbFunctionCode))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * These are created in initComponents; rendering changes only their colors, texts and model,
     * never the instances.
     */
    private javax.swing.JLabel lbFunctionCode;
    private javax.swing.JLabel lbFunctionCodeCaption;
    private javax.swing.JLabel lbRegisterCount;
    private javax.swing.JLabel lbRegisterCountCaption;
    private javax.swing.JLabel lbStartRegister;
    private javax.swing.JLabel lbStartRegisterCaption;
    private javax.swing.JList lstValueTypes;
    // End of variables declaration//GEN-END:variables


}
