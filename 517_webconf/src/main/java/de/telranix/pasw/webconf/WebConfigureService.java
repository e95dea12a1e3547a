package de.telranix.pasw.webconf;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.cookies.IConfigureCookie;

import java.io.UnsupportedEncodingException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Implementation of IConfigureService interface.
 */
public class WebConfigureService implements IConfigureCookie.IConfigureService {

    @Override
    public void configure(final DeviceDataObject node) {
        // DeviceInformation must be in the node's lookup, because getTopComponent calls equals on
        // it.
        final DeviceInformation dev = node.getLookup().lookup(DeviceInformation.class);
        final Project project = node.getLookup().lookup(Project.class);
        try {
            // requestActive comes after open, so a reused window is also brought to the front.
            TopComponent webConfigurationTopComponent = getTopComponent(project, dev);
            webConfigurationTopComponent.open();
            webConfigurationTopComponent.requestActive();
        } catch (UnsupportedEncodingException e) {
            Logger.getLogger(WebConfigureService.class.getName()).log(Level.WARNING, "Failed to encode projectName in URL", e);
        }
    }

    /**
     * Gets the top component to use for the current device information and
     * project. It searches all opened top components and checks if their device
     * information and project match the given ones. If found,
     * it will return the top component. Else it will create a new top component.
     *
     * @param p Current project
     * @param devInfo Current device information
     * @return the top component
     * @throws UnsupportedEncodingException Encoding is not supported.
     */
    private TopComponent getTopComponent(final Project p, final DeviceInformation devInfo) throws UnsupportedEncodingException {
        // A window is reused only if both device information and project are equal. The first
        // match wins, so each device and project pair keeps a single window.
        Set<TopComponent> openTopComponents = WindowManager.getDefault().getRegistry().getOpened();
        for (TopComponent tc : openTopComponents) {
            if (tc instanceof WebConfigurationTopComponent) {
                WebConfigurationTopComponent webConfigurationTopComponent = (WebConfigurationTopComponent) tc;
                if (devInfo.equals(webConfigurationTopComponent.getDeviceInformation())
                        && p.equals(webConfigurationTopComponent.getProject())) {
                    return tc;
                }

            }
        }
        // The new component appears in the registry only after configure opens it.
        return new WebConfigurationTopComponent(p, devInfo);
    }

}
