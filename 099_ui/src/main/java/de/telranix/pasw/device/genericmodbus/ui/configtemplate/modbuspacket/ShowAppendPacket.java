/*
 * Shows a modal dialog for a new, empty Modbus value packet and appends it to the template data
 * only when the user confirms with valid input. No button closes the dialog at first; the action
 * listener lifts that block for Cancel, or for another button once the panel's input checks pass.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate.modbuspacket;

import de.telranix.pasw.device.genericmodbus.templates.tools.ValuePacketTools;
import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateData;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

public class ShowAppendPacket {

    /**
     * Both are set in run() and read by the action listener while the dialog is open.
     */
    private ModbusPacketConfigPanel2 m_Panel = null;
    private DialogDescriptor m_DialogDescriptor = null;
    private final ModbusTemplateData m_TemplateData; 
    
    public ShowAppendPacket(final ModbusTemplateData templateData) {
        m_TemplateData = templateData;    
    }

    public void run() {
        final Xmlmodbusvaluepacket workvaluepacket = ValuePacketTools.createEmptyValuePacket();
        m_Panel = new ModbusPacketConfigPanel2(workvaluepacket);
        m_DialogDescriptor = new DialogDescriptor(m_Panel, m_Panel.getTitle(),
                true, new MyActionListener());
        m_DialogDescriptor.setClosingOptions(new Object[0]);  // do not allow closing

        final Object retvalue = DialogDisplayer.getDefault().notify(m_DialogDescriptor);

        // Any other result, such as Cancel, leaves the template unchanged; save() fills
        // workvaluepacket, the packet the panel was built on.
        if (DialogDescriptor.OK_OPTION.equals(retvalue)) {
            // OK was pressed. Write values to the value packet.
            m_Panel.save();

            // Append new value packet in model
            m_TemplateData.appendNewModbusvaluepacket(workvaluepacket);
        }
    }
        
    private class MyActionListener implements ActionListener {

        @Override
        public void actionPerformed(final ActionEvent evt) {
            // Setting the closing options to null lets the pressed button close the dialog;
            // invalid input keeps it open after the error dialog.
            if (DialogDescriptor.CANCEL_OPTION.equals(evt.getSource())) {
                m_DialogDescriptor.setClosingOptions(null);  // close window
            } else if (m_Panel.isInputValid()) {
                m_DialogDescriptor.setClosingOptions(null);  // close window
            }
        }
    }
}
