/*
 * Node action that asks each selected device's IDeviceStructureCookie to refresh the device
 * structure. A refresh icon is loaded once per class. The platform creates an instance per
 * selection lookup through createContextAwareInstance. performAction calls every cookie in turn on
 * the calling thread.
 */
package de.telranix.pasw.project.devices.actions;

import de.telranix.pasw.project.devices.cookies.IDeviceStructureCookie;

import java.awt.Image;
import java.util.Collection;

import javax.swing.Action;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.util.ContextAwareAction;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;

@ActionID(category = "Device", id = "de.telranix.pasw.project.devices.actions.UpdateDeviceStructureAction")
@ActionRegistration(displayName = "#UpdateDeviceStructureAction_Title", lazy = false)
@ActionReference(path = "NodeActions/DeviceDataNode", position = 800)
public class UpdateDeviceStructureAction extends AbstractActionTemplate<IDeviceStructureCookie> implements ContextAwareAction {
    private static final String ICON_PATH = "de/telranix/pasw/project/ui/images/refresh48.png";
    /**
     * Loaded once when the class initialises. getIconPath and getIcon return this matching path
     * and image.
     */
    private static final Image ICON = ImageUtilities.loadImage(ICON_PATH ,false);

    public UpdateDeviceStructureAction() {
    }

    public UpdateDeviceStructureAction(Lookup context) {
        super(context);
    }

    @Override
    public Action createContextAwareInstance(Lookup lkp) {
        return new UpdateDeviceStructureAction(lkp);
    }

    @Override
    public void performAction(Collection<? extends IDeviceStructureCookie> context) {
        // Runs synchronously, one cookie after another, with no exception handling. An exception
        // from one cookie stops the update for the cookies after it.
        for (IDeviceStructureCookie cookie : context) {
            cookie.updateDeviceStructure();
        }
    }

    @Override
    public Class<IDeviceStructureCookie> getContextClass() {
        return IDeviceStructureCookie.class;
    }

    @Override
    public String getDisplayName() {
        return Bundle.UpdateDeviceStructureAction_Title();
    }

    @Override
    public String getTooltipText() {
        return Bundle.UpdateDeviceStructureAction_Tooltip();
    }

    @Override
    public String getIconPath() {
        return ICON_PATH;
    }

    @Override
    public Image getIcon() {
        return ICON;
    }
}
