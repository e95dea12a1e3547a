package de.telranix.pasw.device.genericmodbus.ui.configtemplate.modbuspacket;

import de.telranix.pasw.device.genericmodbus.templates.tools.ValuePacketTools;
import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateData;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

/**
 * This class shows a dialog where the specified Modbus-Valuepacket
 * can be edited.
 * 
 * The specified Modbus-Valuepacket gets copied, and the copy is shown and can
 * be changed. Only when the dialog is closed with OK, the ValuePacket is
 * replaced in the Modbus-Template.
 */
public class ShowEditPacket
{

    /**
     * The panel edits the working copy, not the packet stored in the template.
     */
    private ModbusPacketConfigPanel2 m_Panel = null;
    private DialogDescriptor m_DialogDescriptor = null;
    private final ModbusTemplateData m_TemplateData;
    private final int m_PacketIndex;


    public ShowEditPacket(ModbusTemplateData templateData, int packetindex)
    {
        m_PacketIndex = packetindex;
        m_TemplateData = templateData;
    }


    public void run()
    {
        // m_PacketIndex must be a valid index into the template's packet array; otherwise this
        // throws before any dialog is shown.
        Xmlmodbusvaluepacket origvaluepacket = m_TemplateData.getModbusvaluepacketsArray()[m_PacketIndex];
        // Edits go into this copy, so Cancel leaves the template untouched.
        Xmlmodbusvaluepacket workvaluepacket = ValuePacketTools.createValuePacketCopy(origvaluepacket);
        m_Panel = new ModbusPacketConfigPanel2(workvaluepacket);
        m_DialogDescriptor = new DialogDescriptor(m_Panel, m_Panel.getTitle(), true, new MyActionListener());
        // An empty closing-options array means no button closes the dialog by itself;
        // MyActionListener decides when it may close.
        m_DialogDescriptor.setClosingOptions(new Object[] {});
        Object retvalue = DialogDisplayer.getDefault().notify(m_DialogDescriptor);

        // Any other result, including Cancel, drops the working copy.
        if (DialogDescriptor.OK_OPTION.equals(retvalue))
        {
            // Die Daten werden in dem Panel in workvaluepacket abgespeichert
            m_Panel.save();
            // save() must run first so the panel's edits are in workvaluepacket before it replaces
            // the stored packet.
            m_TemplateData.changeValuePacket(m_PacketIndex, workvaluepacket);
        }
    }

    private class MyActionListener implements ActionListener
    {

        @Override
        public void actionPerformed(ActionEvent evt)
        {
            // Cancel always closes, other options only with valid input
            if (DialogDescriptor.CANCEL_OPTION.equals(evt.getSource()) || m_Panel.isInputValid())
            {
                // Null closing options let every option close the dialog, so the button being
                // handled now closes it.
                m_DialogDescriptor.setClosingOptions(null);
            }
        }
    }
}
