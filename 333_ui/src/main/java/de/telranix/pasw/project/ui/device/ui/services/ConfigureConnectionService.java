/*
 * Registers, through the lookup, a service that opens a modal dialog for editing one device's
 * connection settings and applies them after a permission check. Each call builds a fresh
 * ConfigureConnection. Its run method creates the panel and descriptor, shows the dialog and
 * applies the result. Its actionPerformed method, fed every button press, reads those same fields
 * to decide whether the pressed button may close the dialog.
 */
package de.telranix.pasw.project.ui.device.ui.services;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.devicesecurity.DeviceConnectionPermission;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.cookies.IReconfigureConnectionCookie;
import de.telranix.pasw.project.ui.device.ui.connection.DeviceConnectionPanel;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.netbeans.api.project.Project;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.HelpCtx;
@ServiceProvider(service = de.telranix.pasw.project.devices.cookies.IReconfigureConnectionCookie.IConfigureConnectionService.class)

public class ConfigureConnectionService implements IReconfigureConnectionCookie.IConfigureConnectionService {

    @Override
    public void configureConnection(DeviceDataObject node) {
        new ConfigureConnection(node).run();
    }

    private static class ConfigureConnection implements ActionListener {

        private DeviceConnectionPanel m_Panel = null;
        private DialogDescriptor m_DialogDesc = null;
        private final DeviceDataObject m_DataObject;

        ConfigureConnection(DeviceDataObject dobj) {
            m_DataObject = dobj;
        }

        void run() {
            DeviceInformation deviceInfo = m_DataObject.getLookup().lookup(DeviceInformation.class);
            IDevice device = deviceInfo.getDevice();
            //Initialisiere Dialog
            m_Panel = new DeviceConnectionPanel();
            m_Panel.setDevice(device);
            String title = String.format("%s (%s)", Bundle.PASW_ConfigureDeviceConnection(), deviceInfo.getDisplayName());
            m_DialogDesc = new DialogDescriptor(m_Panel, title, true, this);
            m_DialogDesc.setHelpCtx(new HelpCtx("funktionen_verbindung_konfigurieren"));
            // An empty closing-option array stops any button from closing the dialog on its own,
            // so the dialog stays open until actionPerformed allows it.
            m_DialogDesc.setClosingOptions(new Object[0]);
            //Bearbeite den Dialog
            Object retVal = DialogDisplayer.getDefault().notify(m_DialogDesc);
            // Only OK applies changes; cancel or closing the window goes straight to closeConfig.
            // The permission check comes first, so a refused check throws before
            // setupConnectionType and leaves the device and its stored connection string
            // unchanged, with the refusal only logged.
            if (DialogDescriptor.OK_OPTION.equals(retVal)) {
                try {
                    ProjectSecurity.of(m_DataObject.getLookup().lookup(Project.class))
                            .checkPermission(DeviceConnectionPermission.UPDATE);
                    m_Panel.setupConnectionType(device);
                    // The stored connection string is read back from the device after
                    // setupConnectionType has changed it.
                    deviceInfo.setConnectionString(deviceInfo.getConnectionStringFromDevice());
                }
                catch (AuthorizationException ex) {
                    SecurityUtils.getFailsafeLog().log(ex);
                }
            }
            //Schließe Panel
            m_Panel.closeConfig();
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Cancel always closes, while any other button closes only when the panel reports
            // valid input; null closing options let the pressed button close the dialog.
            if (DialogDescriptor.CANCEL_OPTION.equals(evt.getSource())
                    || m_Panel.isInputValid()) {
                m_DialogDesc.setClosingOptions(null);
            }
        }
    }
}
