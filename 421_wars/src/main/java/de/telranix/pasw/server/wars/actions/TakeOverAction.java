/*
 * Moves a device to this server by writing this project's server ID into the device information.
 * The action is enabled only when the device does not already carry this server's ID and the
 * current Shiro subject has the project's Overtake permission. A click checks the permission again
 * and reports any failure as a message, which it also logs.
 */
package de.telranix.pasw.server.wars.actions;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.server.wars.ServerSession;
import de.telranix.pasw.server.wars.WicketApplication;
import de.telranix.pasw.server.wars.modelobjects.SimpleDevice;
import de.telranix.pasw.server.wars.tools.Utils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.shiro.SecurityUtils;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.model.IModel;
import org.apache.wicket.request.resource.PackageResourceReference;

public class TakeOverAction extends DeviceAction {

    public TakeOverAction(IModel<SimpleDevice> dev) {
        super(dev, new PackageResourceReference(WicketApplication.class, "device_connection_test.png"), Utils.getString("Overtake"));
        // Evaluated once at construction; the flag is not refreshed later.
        setEnabled(!isOwner() && isAllowed());
    }

    @Override
    public void onClick(AjaxRequestTarget target) {
        try {
            // Checked again because the enabled flag was fixed when the action was built, and
            // permissions may have changed since.
            if (!isAllowed()) {
                throw new IllegalStateException("Not authorized.");
            }
            takeover();
            ServerSession.get().showMessage(target, Utils.getString("Overtake.Success"));
        } catch (Exception e) {
            ServerSession.get().showMessage(target, e.getLocalizedMessage() + ":" + e.getClass().getName());
            Logger.getLogger(TakeOverAction.class.getName()).log(Level.WARNING, "Overtake failed", e);
        }


    }


    public void takeover() throws StorageException {
        IProject project = getDeviceModel().getObject().getProject();
        // The ServerData comes from the project's lookup, which gives null when none is
        // registered; getServerId would then throw, and onClick reports that.
        ServerData serverData = project.getLookup().lookup(ServerData.class);
        DeviceInformation devInfo = getDeviceModel().getObject().getDevInfo();
        devInfo.setServerID(serverData.getServerId());

    }

    private boolean isAllowed() {
        // For project "Plant1" this checks the permission string "proj:Plant1:Overtake".
        return SecurityUtils.getSubject().isPermitted("proj:" + getDeviceModel().getObject().getProjName() + ":Overtake");
    }

    public boolean isOwner() {
        IProject project = getDeviceModel().getObject().getProject();
        ServerData serverData = project.getLookup().lookup(ServerData.class);
        DeviceInformation devInfo = getDeviceModel().getObject().getDevInfo();
        return devInfo.getServerID() == serverData.getServerId();
    }
}
