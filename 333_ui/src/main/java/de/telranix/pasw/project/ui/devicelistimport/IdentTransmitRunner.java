package de.telranix.pasw.project.ui.devicelistimport;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceManager;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.ui.messages.MessagesCollector;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.io.IOException;

/**
 * This Runnable is used to transfer a device name and description to the device
 * via its IStoreDeviceIdentityService
 */
public class IdentTransmitRunner implements Runnable {
    private final IDeviceManager.AddDeviceHelper m_DevParam;
    private final MessagesCollector m_MsgCollector;
    /**
     * constructor
     * 
     * @param devParam is an AddDeviceHelper Object that contains all needed informations 
     * to transfer a device name to the device
     * @param msgCollector receives the result messages of the transfer
     */
    public IdentTransmitRunner(IDeviceManager.AddDeviceHelper devParam, MessagesCollector msgCollector) {
        m_DevParam = devParam;
        m_MsgCollector = msgCollector;
    }
    @Override
    public void run() {
        IStoreDeviceIdentityService devIdent;
        // The created device takes precedence. The plain device is used only when no created
        // device exists. If neither is set, nothing is sent and no message is reported.
        if (m_DevParam.getCreatedDevice() == null && m_DevParam.getDevice() != null)
        {
             IDevice device = m_DevParam.getDevice();
             devIdent = device.getService(IStoreDeviceIdentityService.class);           
        }
        else if (m_DevParam.getCreatedDevice() != null)
        {
             IDevice device = m_DevParam.getCreatedDevice();
             devIdent = device.getService(IStoreDeviceIdentityService.class);           
        }
        else
        {
            devIdent = null;
        }

        if (devIdent != null)
        {
            try {
                // The same name that is sent is also shown in both result messages, e.g.
                // "<resource text> [Meter 1]".
                devIdent.sendDeviceIdentity(m_DevParam.getName(), m_DevParam.getDescription());
                String msgRes = ResourceTool.getResource("ImportDeviceList.InfoDevIdentTransmitted");
                String msgText = String.format("%s [%s]", msgRes, m_DevParam.getName());
                m_MsgCollector.messageReceived(new Message(MessageType.Informational, msgText));
            }
            catch (IOException ioexc)
            {
                // device connect error while transmitting name
                String errRes = ResourceTool.getResource("ImportDeviceList.InfoCouldNotTransferDevName");
                String errMsg = String.format("%s [%s]", errRes, m_DevParam.getName());
                m_MsgCollector.messageReceived(new Message(MessageType.Warning, errMsg, ioexc));
            } 
            finally
            {
                // The service is closed whether sending succeeded or failed, so every service
                // opened above is released.
                devIdent.closeService();
            }
        }    
    }
}
