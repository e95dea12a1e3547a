/*
 * Shows a non-modal dialog with information about a device, gathered on a worker thread.
 * showDeviceInfo starts a ShowDeviceInfo worker only when the data object has a device that offers
 * ISystemInfoService. The worker reads from the uncached system info service and builds a tabbed
 * panel with a device information tab, plus a min/max tab when the device supports it. It closes
 * the service in every case. Serial number, firmware, unknown host and I/O failures become a text
 * in m_Error, which done() shows as an error dialog.
 */
package de.telranix.pasw.project.ui.device.ui.services;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoServiceUncached;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.cookies.IShowDeviceInfoCookie;
import de.telranix.pasw.project.ui.device.ui.deviceinfo.DeviceInformationPanel;
import de.telranix.pasw.project.ui.device.ui.deviceinfo.TabbedPanel;
import de.telranix.pasw.project.ui.device.ui.deviceinfo.minmax.MinMaxValuePanel;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
@ServiceProvider(service = de.telranix.pasw.project.devices.cookies.IShowDeviceInfoCookie.IShowDeviceInfoService.class)

public class ShowDeviceInfoService implements IShowDeviceInfoCookie.IShowDeviceInfoService{
    /**
     * Does nothing if the data object has no device information, no device, or a device without
     * ISystemInfoService.
     */
    public void showDeviceInfo(DeviceDataObject node){
        DeviceInformation devInfo = node.getLookup().lookup(DeviceInformation.class);
        if(devInfo != null && devInfo.getDevice() != null){
            if(devInfo.getDevice().hasService(ISystemInfoService.class)){
                new ShowDeviceInfo(node).execute();
            }
        }
    }

    /**
     * One worker handles one request. The background work writes m_Error, and done() reads it
     * after that work has finished.
     */
    private class ShowDeviceInfo extends SwingWorker<Void,Void> {
        private static final String ERRTITLEFORMAT = "(%s)";
        private String m_Error = null;
        private final DeviceDataObject m_DataObject;
        ShowDeviceInfo(DeviceDataObject dobj){
            super();
            m_DataObject = dobj;
        }

        @Override
        protected Void doInBackground() throws Exception {
            DeviceInformation devInfo = null;
            // A null data object or a missing device ends the work without a dialog and without an
            // error text.
            if(m_DataObject != null){
                devInfo = m_DataObject.getLookup().lookup(DeviceInformation.class);
            }
            if(devInfo != null && devInfo.getDevice() != null){
                ISystemInfoServiceUncached service = devInfo.getDevice().getService(ISystemInfoServiceUncached.class);
                try{
                    if(service != null){
                        service.resetOnlyThisService();
                        // The firmware release is requested before any panel is built, so a
                        // connection or mismatch failure reaches the catch blocks below without an
                        // empty dialog appearing.
                        service.getFirmwareRelease();
                    }
                    DeviceInformationPanel devInfoPanel = new DeviceInformationPanel();
                    // Without the uncached service the information panel gets no service, and the
                    // dialog is still shown.
                    if(service != null){
                        devInfoPanel.setService(service);
                    }
                    String res = ResourceTool.getResource("PASW.DeviceInfoAction");
                    String title = String.format("%s (%s)", res, devInfo.getDisplayName());
                    TabbedPanel panel = new TabbedPanel();
                    panel.setTitle(title);
                    panel.addPanel(devInfoPanel);
                    addMinMaxPanel(panel);
                    DialogDescriptor desc = new DialogDescriptor(panel, title);
                    // Non-modal and shown with notifyLater, so the worker does not block and the
                    // dialog opens on the event thread.
                    desc.setModal(false);
                    DialogDisplayer.getDefault().notifyLater(desc);
                }catch(WrongSerialNumberException ex){
                    StringBuilder txt = new StringBuilder(300);
                    txt.append(ex.getLocalizedMessage());
                    if(devInfo != null){
                        txt.append("\n");
                        txt.append(String.format("(%s)",devInfo.getDisplayName()));
                    }
                    m_Error = txt.toString();
                }catch(WrongFirmwareException ex){
                    StringBuilder txt = new StringBuilder(300);
                    txt.append(ex.getLocalizedMessage());
                    if(devInfo != null){
                        txt.append("\n");
                        txt.append(String.format("(%s)",devInfo.getDisplayName()));
                    }
                    m_Error = txt.toString();
                }catch(UnknownHostException uex){
                    StringBuilder txt = new StringBuilder(300);
                    txt.append(ResourceTool.getResource("PASW.ConnectiontestDevice.UnknownHost"));
                    if(uex.getMessage() != null && ! uex.getMessage().isEmpty()){
                        txt.append(" ");
                        txt.append(uex.getMessage());
                    }
                    if(devInfo != null){
                        txt.append("\n");
                        txt.append(String.format("(%s)",devInfo.getDisplayName()));
                    }
                    m_Error = txt.toString();
                }catch(IOException exc){
                    // report the innermost cause of the failure
                    Exception ex = exc;
                    // The loop stops at the first cause that is not an Exception, such as null or
                    // an Error. For example, an IOException caused by a SocketException reports
                    // the SocketException's message.
                    while(ex.getCause() instanceof Exception){
                        ex = (Exception)ex.getCause();
                    }
                    StringBuilder txt = new StringBuilder(300);
                    txt.append(ResourceTool.getResource("PASW.ConnectiontestDevice.TestNotOK"));
                    // The log entry gets only the generic text plus the full original exception;
                    // the cause message is appended afterwards for the user.
                    Logger.getLogger(ShowDeviceInfo.class.getName()).log(Level.SEVERE, txt.toString(), exc);
                    if(ex.getMessage() != null && ! ex.getMessage().isEmpty()){
                        txt.append("\n");
                        txt.append(ex.getMessage());
                    }
                    if(devInfo != null){
                        txt.append("\n");
                        txt.append(String.format("(%s)",devInfo.getDisplayName()));
                    }
                    m_Error = txt.toString();
                }finally{
                    // The service is closed whether the read succeeded or failed.
                    if(service != null){
                        service.closeService();
                    }
                }
            }
            return null;
        }

        @Override
        protected void done() {
            super.done();
            try{
                get();
            }catch(InterruptedException ex){
                Exceptions.printStackTrace(ex);
            }catch(ExecutionException ex){
                Exceptions.printStackTrace(ex);
            }
            // m_Error is set only by the catch blocks in doInBackground.
            if(m_Error != null){
                NotifyDescriptor.Message desc = new NotifyDescriptor.Message(m_Error, NotifyDescriptor.ERROR_MESSAGE);
                DialogDisplayer.getDefault().notify(desc);
            }
        }

        /**
         * Looks up the device information again and assumes it and its device are present, which
         * the caller already checked. An IOException thrown here is handled by doInBackground's
         * IOException branch.
         */
        private void addMinMaxPanel(TabbedPanel panel) throws IOException {
            DeviceInformation devInfo = m_DataObject.getLookup().lookup(DeviceInformation.class);
            IDevice device = devInfo.getDevice();
            if(device.hasService(IMinMaxService.class)){
                MinMaxValuePanel mmvPanel = new  MinMaxValuePanel();
                mmvPanel.setDevice(devInfo);
                panel.addPanel(mmvPanel);
            }
        }
    }
}
