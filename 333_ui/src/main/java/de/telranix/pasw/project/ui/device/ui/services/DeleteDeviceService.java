/*
 * Registers a service that asks the user to confirm deleting one device and deletes its data
 * object only on a yes answer.
 */
package de.telranix.pasw.project.ui.device.ui.services;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.cookies.IDeleteDeviceCookie;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.io.IOException;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
@ServiceProvider(service = de.telranix.pasw.project.devices.cookies.IDeleteDeviceCookie.IDeleteDeviceService.class)

public class DeleteDeviceService implements IDeleteDeviceCookie.IDeleteDeviceService {

    public DeleteDeviceService() {
    }

    @Override
    public void deleteDevice(DeviceDataObject dobj) {
        // The prompt is four hint lines, each ending in a newline, followed by the delete question
        // with the device's display name filled into the resource's format string.
        StringBuilder sbuild = new StringBuilder();
        sbuild.append(ResourceTool.getResource("DeleteDeviceAction.HintLine1"));
        sbuild.append('\n');
        sbuild.append(ResourceTool.getResource("DeleteDeviceAction.HintLine2"));
        sbuild.append('\n');
        sbuild.append(ResourceTool.getResource("DeleteDeviceAction.HintLine3"));
        sbuild.append('\n');
        sbuild.append(ResourceTool.getResource("DeleteDeviceAction.HintLine4"));
        sbuild.append('\n');
        DeviceInformation devInfo = dobj.getLookup().lookup(DeviceInformation.class);
        String msg = ResourceTool.getResource("DeviceListPanel.DeleteDeviceQuestion");
        sbuild.append(String.format(msg, devInfo.getDisplayName()));
        NotifyDescriptor.Confirmation desc = new NotifyDescriptor.Confirmation(sbuild.toString());
        // Limits the choice to a yes and a no button.
        desc.setOptionType(NotifyDescriptor.YES_NO_OPTION);
        Object retVal = DialogDisplayer.getDefault().notify(desc);
        // No, or closing the dialog, leaves the device in place. A failed delete is reported
        // through the platform's exception handler and not passed on to the caller.
        if (NotifyDescriptor.YES_OPTION.equals(retVal)) {
            try {
                dobj.delete();
            }
            catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

}
