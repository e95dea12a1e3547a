/*
 * Registers a device node menu action at position 1200 that asks every selected delete cookie to
 * delete its device. No selection limit is overridden, so the base rule enables it for one or more
 * cookies.
 */
package de.telranix.pasw.project.devices.actions;

import de.telranix.pasw.project.devices.cookies.IDeleteDeviceCookie;

import java.awt.Image;
import java.util.Collection;

import javax.swing.Action;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.util.ContextAwareAction;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;

@ActionID(category = "Device", id = "de.telranix.pasw.project.devices.actions.DeleteDeviceAction")
@ActionRegistration(displayName = "#DeleteDeviceAction.Title", lazy = false)
@ActionReference(path = "NodeActions/DeviceDataNode", position = 1200)
public class DeleteDeviceAction extends AbstractActionTemplate<IDeleteDeviceCookie> implements ContextAwareAction
{

    private static final String ICON_PATH = "de/telranix/pasw/project/images/geraet_DEL_48x48.png";
    /**
     * Static so the superclass constructor can read it through getIcon.
     */
    private static final java.awt.Image ICON = ImageUtilities.loadImage(ICON_PATH, false);

    public DeleteDeviceAction()
    {
        super();
    }

    public DeleteDeviceAction(Lookup context)
    {
        super(context);
    }

    @Override
    public Action createContextAwareInstance(Lookup lkp)
    {
        // Returns an instance that follows the given lookup rather than the global context.
        return new DeleteDeviceAction(lkp);
    }

    @Override
    public void performAction(Collection<? extends IDeleteDeviceCookie> context)
    {
        // Cookies are processed in the result's order; an exception from one ends the loop, so
        // later cookies are not asked.
        context.stream().forEach(IDeleteDeviceCookie::deleteDevice);
    }

    @Override
    public Class<IDeleteDeviceCookie> getContextClass()
    {
        // The class returned here decides which lookup instances enable the action and reach
        // performAction.
        return IDeleteDeviceCookie.class;
    }

    @Override
    public String getDisplayName()
    {
        return Bundle.DeleteDeviceAction_Title();
    }

    @Override
    public String getTooltipText()
    {
        return Bundle.DeleteDeviceAction_Tooltip();
    }

    @Override
    public String getIconPath()
    {
        return ICON_PATH;
    }

    @Override
    public Image getIcon()
    {
        return ICON;
    }

}
