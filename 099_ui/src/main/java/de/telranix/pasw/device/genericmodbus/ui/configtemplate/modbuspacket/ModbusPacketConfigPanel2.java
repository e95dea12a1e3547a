/*
 * Edits one Modbus value packet in a dialog panel. The constructor copies the given packet and
 * fills the start register field, the function combo box, the data format panel and the value list
 * from that copy. Only save() writes the edited values back into the packet that was passed in. A
 * single RegisterValueList is the working model: the start field's document listener and the combo
 * box handler push edits into it, and property change events from the value list panel refresh the
 * register count label. save() runs no checks itself; isInputValid() does them and reports
 * failures in an error dialog.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate.modbuspacket;

import de.telranix.pasw.device.genericmodbus.modbus.ModbusValueFormat;
import de.telranix.pasw.device.genericmodbus.templates.tools.ValuePacketTools;
import de.telranix.pasw.device.genericmodbus.tools.RegisterValue;
import de.telranix.pasw.device.genericmodbus.tools.RegisterValueList;
import de.telranix.pasw.device.genericmodbus.ui.configtemplate.valuelist.ValueListConfigPanel;
import de.telranix.pasw.device.genericmodbus.ui.configtemplate.valuelisttool.ValueFormatHelper;
import de.telranix.pasw.device.genericmodbus.ui.tools.ResourceTool;
import de.telranix.pasw.device.impl.modbus.ModbusFunction;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdesktop.swingx.JXHeader;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

public class ModbusPacketConfigPanel2 extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Message for the assertions that require the Swing event dispatch thread; it only shows up
     * when assertions are enabled.
     */
    private static final String MSG_EDT_NEEDED = "Must be in EDT";
    
    /**
     * The packet passed to the constructor; nothing in this panel writes to it until save().
     */
    private final Xmlmodbusvaluepacket m_OrigValuepacket;
    /**
     * Copy of the packet that the data format panel works on; writeConfig copies its value format
     * into the original.
     */
    private final Xmlmodbusvaluepacket m_WorkValuepacket;
    /**
     * Single model shared with the value list panel, which receives it at construction and again
     * after filling; start address, function and entries all live here.
     */
    private final RegisterValueList m_ValueList = new RegisterValueList();
    /**
     * Transient, so it is skipped when the panel is serialized; the same listener is registered
     * for both watched property names.
     */
    private final transient MyPropChgLstnr m_PropChgLstnr = new MyPropChgLstnr();

    /**
     * Kept as a field so setValuePacketSettings can detach and reattach exactly this listener
     * around its own setText call.
     */
    final StartAddressChangeListener m_StartRegisterLstnr;

    /**
     * Creates new form ModbusPacketConfigPanel2
     */
    public ModbusPacketConfigPanel2(Xmlmodbusvaluepacket valuepacket) {
        // Components must exist before any later step, since every one of them writes into these
        // components.
        initComponents();
        this.pnlValueList.setValueList(m_ValueList);
        // The panel works only on this copy, so if save() is never called the caller's packet
        // keeps its values.
        this.m_WorkValuepacket = ValuePacketTools.createValuePacketCopy(valuepacket);
        this.m_OrigValuepacket = valuepacket;

        m_StartRegisterLstnr = new StartAddressChangeListener();

        tfStartRegister.getDocument().addDocumentListener(m_StartRegisterLstnr);

        // Replaces the designer's placeholder strings with the functions the combo box actually
        // offers.
        DefaultComboBoxModel<ModbusFunction> model = new DefaultComboBoxModel<>();
        for (ModbusFunction function : ModbusFunction.getAvailFunctions()) {
            model.addElement(function);
        }

        cobModbusFunction.setModel(model);

        // The value list panel fires these two property names; either change refreshes the count
        // label.
        pnlValueList.addPropertyChangeListener(ValueListConfigPanel.getPropertyNameRegisterCount(), m_PropChgLstnr);
        pnlValueList.addPropertyChangeListener(ModbusValueFormat.getPropNameValueFormat(), m_PropChgLstnr);

        // The data format panel needs the work copy before setValuePacketSettings asks it to load
        // its settings.
        pnlModbusDataFormat.setValuePacket(m_WorkValuepacket);

        setValuePacketSettings();

        // Runs after setValuePacketSettings because the caption switch reads the function from
        // m_ValueList; a null function there would throw NullPointerException in the switch.
        updateLanguage();
    }

    /**
     * Loads the work copy into the widgets and the shared model. The order matters: the count text
     * needs the entries, and the entry addresses need the start register and the function.
     */
    private void setValuePacketSettings() {
        // do not generate unwanted action events
        this.tfStartRegister.getDocument().removeDocumentListener(m_StartRegisterLstnr);

        final int startRegister = m_WorkValuepacket.getStartregister();

        // Without the detach above, setText would fire remove and insert events into the listener;
        // the start address is set explicitly further down instead.
        this.tfStartRegister.setText(Integer.toString(startRegister));

        this.tfStartRegister.getDocument().addDocumentListener(m_StartRegisterLstnr);

        final ModbusFunction function = ValuePacketTools.getModbusFunction(m_WorkValuepacket);
        this.cobModbusFunction.setSelectedItem(function);

        // The value list is given the function directly here rather than relying on a combo box
        // event.
        m_ValueList.setModbusFunction(function);
        this.pnlModbusDataFormat.setValuePacketSettings();
        // The value format can be edited only for functions that ValueFormatHelper allows; for any
        // other function the data format panel is disabled.
        this.pnlModbusDataFormat.setEnabled(ValueFormatHelper.isValueFormatEditable(function));

        m_ValueList.setStartAddress(startRegister);

        // setValuePacketSettings runs only from the constructor, so m_ValueList is still empty
        // here and addAll does not duplicate entries; addresses are computed from the start
        // register and the function before the entries are added.
        final List<RegisterValue> valuelist = ValuePacketTools.getValueList(m_WorkValuepacket);
        ValuePacketTools.calcModbusAddresses(startRegister, function, valuelist);

        m_ValueList.addAll(valuelist);

        // Needs the entries in place, since the label shows the list's data point and byte totals.
        setRegisterCountText();

        // Passes the same list instance to the panel again, now that it is filled.
        this.pnlValueList.setValueList(m_ValueList);
    }

    private void setRegisterCountText() {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

        // Shows data points and bytes as the list reports them; for example, 4 data points and 8
        // bytes give "4 (8 bytes)".
        this.lbRegisterCount.setText(String.format(
                "%d (%d bytes)",
                m_ValueList.getValueListNrDataPoints(),
                m_ValueList.getValueListNrBytes()));
    }

    private void updateLanguage() {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

        jXHeader1.setTitle(ResourceTool.getResource("PASW.Info"));

        // The two hint texts are joined with a newline into one header description.
        final StringBuilder sbuild = new StringBuilder(1000);
        sbuild.append(ResourceTool.getResource("ModbusPacketConfigPanel.Hint1"));
        sbuild.append('\n');
        sbuild.append(ResourceTool.getResource("ModbusPacketConfigPanel.Hint2"));

        jXHeader1.setDescription(sbuild.toString());

        // The caption depends on the function already set in the value list.
        setRegisterCountCaption(m_ValueList.getModbusFunction());

        this.pnlValueList.updateLanguage();
    }

    private void setRegisterCountCaption(final ModbusFunction function) {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

        String mtext;
        // The two status-read functions get the data point caption, and every other function gets
        // the register count caption; a null function throws NullPointerException at the switch.
        switch (function) {
            case ReadCoilStatus:
            case ReadInputStatus:
                mtext = ResourceTool.getResource("ModbusPacketConfigPanel.NoDataPoints");
                break;
            default:
                mtext = ResourceTool.getResource("ModbusPacketConfigPanel.RegisterCount");
                break;
        }

        lbRegisterCountCaption.setText(mtext);
    }

    public String getTitle() {
        return ResourceTool.getResource("ModbusPacketConfigPanel.Title");
    }

    public String getHelpID() {
        // No help topic is offered.
        return null;
    }

    /**
     * An empty value list or a start register field that does not parse is rejected, and an error
     * dialog is shown as a side effect. Any other input passes.
     */
    public boolean isInputValid() {
        final boolean result;

        // The empty-list check runs first, so an empty packet reports only that error even if the
        // start field also fails to parse.
        if (m_ValueList.isEmpty()) {
            result = false;
            final String msg = ResourceTool.getResource("ModbusPacketConfigPanel.EmptyPacket");
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(msg);
            desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(desc);
        } else if (!isStartRegisterParsable()) {
            result = false;
            // The message joins the start register caption and the rejected text with a space.
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(
                    lbStartRegisterCaption.getText() + " " + tfStartRegister.getText());
            desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(desc);
        } else {
            result = true;
        }

        return result;
    }

    private boolean isStartRegisterParsable() {
        try {
            // The parsed value is discarded; any text that parses as an int passes, including
            // negative values.
            Integer.parseInt(tfStartRegister.getText());
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    public void save() {
        // Called before writeConfig, so the value list panel completes its configuration before
        // the list is read.
        this.pnlValueList.finishConfig();

        writeConfig(m_OrigValuepacket);
    }

    private void writeConfig(final Xmlmodbusvaluepacket valuepacket) {
        // The version is always written as 1.
        valuepacket.setVersion(1);

        // Called before the value format is read from the work copy, which is the packet this
        // panel was given in the constructor.
        this.pnlModbusDataFormat.getValuePacketSettings();
        valuepacket.setValueformat(m_WorkValuepacket.getValueformat());    // value format

        // The start address comes from the model, which the start field listener updated on each
        // parsable edit, not from the field text.
        valuepacket.setStartregister(m_ValueList.getStartAddress());    // start address
        // Narrowed to short, so counts above 32767 wrap.
        valuepacket.setRegistercount((short) m_ValueList.getValueListNrDataPoints());   // Registercount
        final ModbusFunction function = m_ValueList.getModbusFunction();
        // Stored as the numeric function code, also narrowed to short.
        final int functioncode = ModbusFunction.convertFunction2FunctionCode(function);
        valuepacket.setModbusfunctioncode((short) functioncode);    // Set function code

        // Entries are written last, from the model rather than from the work copy.
        ValuePacketTools.setValueList(valuepacket, m_ValueList);
    }

    /**
     * Every kind of document change goes through the same parse. When setText replaces "100" with
     * "200", the removal leaves "", which is ignored, and the insertion then sets 200.
     */
    private class StartAddressChangeListener implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent evt) {
            updateValue();
        }

        @Override
        public void removeUpdate(DocumentEvent evt) {
            updateValue();
        }

        @Override
        public void changedUpdate(DocumentEvent evt) {
            updateValue();
        }

        /**
         * Typing "12a" after "12" leaves the start address at 12, because the new text does not
         * parse.
         */
        public void updateValue() {
            try {
                int startAddress = Integer.parseInt(tfStartRegister.getText());
                m_ValueList.setStartAddress(startAddress);
            } catch (NumberFormatException nfe) {
                // non-numeric input keeps the previous start address
            }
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

        JPanel jPanel1 = new JPanel();
        jXHeader1 = new JXHeader();
        JPanel jPanel2 = new JPanel();
        lbStartRegisterCaption = new JLabel();
        tfStartRegister = new JTextField();
        lbRegisterCountCaption = new JLabel();
        lbRegisterCount = new JLabel();
        lbFunctionCodeCaption = new JLabel();
        pnlValueList = new ValueListConfigPanel();
        cobModbusFunction = new JComboBox<>();
        JLabel jLabel1 = new JLabel();
        pnlModbusDataFormat = new ModbusDataFormatPanel();

        setName("Form"); // NOI18N
        // Preferred size is 1350 by 700 pixels, and the header row below also prefers 1350 pixels
        // wide.
        setPreferredSize(new Dimension(1350, 700));
        setLayout(new BorderLayout());

        jPanel1.setName("jPanel1"); // NOI18N

        jXHeader1.setName("jXHeader1"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        lbStartRegisterCaption.setText(NbBundle.getMessage(ModbusPacketConfigPanel2.class, "ModbusPacketConfigPanel.StartRegister")); // NOI18N
        lbStartRegisterCaption.setName("lbStartRegisterCaption"); // NOI18N

        // Placeholder text; setValuePacketSettings replaces it with the start register.
        tfStartRegister.setText("jTextField1"); // NOI18N
        tfStartRegister.setName("tfStartRegister"); // NOI18N

        // Placeholder; updateLanguage sets the caption.
        lbRegisterCountCaption.setText("jLabel1"); // NOI18N
        lbRegisterCountCaption.setName("lbRegisterCountCaption"); // NOI18N

        // Placeholder; setRegisterCountText sets the totals.
        lbRegisterCount.setText("jLabel1"); // NOI18N
        lbRegisterCount.setName("lbRegisterCount"); // NOI18N

        lbFunctionCodeCaption.setText(NbBundle.getMessage(ModbusPacketConfigPanel2.class, "ModbusPacketConfigPanel.ModbusFunctionCode")); // NOI18N
        lbFunctionCodeCaption.setName("lbFunctionCodeCaption"); // NOI18N

        pnlValueList.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(ModbusPacketConfigPanel2.class, "ModbusPacketConfigPanel.ValueList"))); // NOI18N
        pnlValueList.setName("pnlValueList"); // NOI18N

        // Placeholder model of strings, replaced by the constructor; the action handler ignores
        // any selection that is not a ModbusFunction.
        cobModbusFunction.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cobModbusFunction.setName("cobModbusFunction"); // NOI18N
        // The listener stays attached when the constructor swaps in the function model.
        cobModbusFunction.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cobModbusFunctionActionPerformed(evt);
            }
        });

        // Static range hint shown beside the start field.
        jLabel1.setText("(0-65535)"); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        pnlModbusDataFormat.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(ModbusPacketConfigPanel2.class, "ModbusPacketConfigPanel.DataFormat"))); // NOI18N
        pnlModbusDataFormat.setName("pnlModbusDataFormat"); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Horizontally, the three captions form one column, with the field, count label and combo
        // box in the next; the data format and value list panels span the full width.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lbStartRegisterCaption)
                            .addComponent(lbRegisterCountCaption)
                            .addComponent(lbFunctionCodeCaption))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(tfStartRegister)
                                    .addComponent(lbRegisterCount, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))
                            .addComponent(cobModbusFunction, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(pnlValueList, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlModbusDataFormat, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, the rows run start register, register count, function, data format panel,
        // then the value list, which is the only row that grows and prefers 471 pixels.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbStartRegisterCaption)
                    .addComponent(tfStartRegister, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbRegisterCountCaption)
                    .addComponent(lbRegisterCount))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbFunctionCodeCaption)
                    .addComponent(cobModbusFunction, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pnlModbusDataFormat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlValueList, GroupLayout.DEFAULT_SIZE, 471, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Header above, form below, with a fixed 10 pixel right margin.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jXHeader1, GroupLayout.DEFAULT_SIZE, 1350, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(10, 10, 10))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jXHeader1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        add(jPanel1, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void cobModbusFunctionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cobModbusFunctionActionPerformed
        // The instanceof check skips placeholder strings and a null selection.
        final Object selectedItem = cobModbusFunction.getSelectedItem();
        if (selectedItem instanceof ModbusFunction) {
            final ModbusFunction modbusfunction = (ModbusFunction) selectedItem;
            // The model function, caption, data format enablement and count text are updated
            // together.
            m_ValueList.setModbusFunction(modbusfunction);
            setRegisterCountCaption(modbusfunction);
            this.pnlModbusDataFormat.setEnabled(ValueFormatHelper.isValueFormatEditable(modbusfunction));
            setRegisterCountText();
        }
    }//GEN-LAST:event_cobModbusFunctionActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox<ModbusFunction> cobModbusFunction;
    private JXHeader jXHeader1;
    private JLabel lbFunctionCodeCaption;
    private JLabel lbRegisterCount;
    private JLabel lbRegisterCountCaption;
    private JLabel lbStartRegisterCaption;
    private ModbusDataFormatPanel pnlModbusDataFormat;
    private ValueListConfigPanel pnlValueList;
    private JTextField tfStartRegister;
    // End of variables declaration//GEN-END:variables

    private class MyPropChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Names are matched by prefix, so any property name that begins with either watched
            // name refreshes the count label.
            final String propName = evt.getPropertyName();
            if (propName.startsWith(ValueListConfigPanel.getPropertyNameRegisterCount())
            || (propName.startsWith(ModbusValueFormat.getPropNameValueFormat()))) {
                setRegisterCountText();
            }
        }
    }
}
