/*
 * Registers an action in the device node menu at 600 and the device overview toolbar at 500 that
 * asks the selected cookie to reset the values held on its device. Single selection is required,
 * so it is enabled only when the context holds exactly one reset cookie.
 */
package de.telranix.pasw.project.devices.actions;

import de.telranix.pasw.project.devices.cookies.IResetValuesOnDeviceCookie;

import java.awt.Image;
import java.util.Collection;

import javax.swing.Action;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionReferences;
import org.openide.awt.ActionRegistration;
import org.openide.util.ContextAwareAction;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;

/**
 * Aktion, welche Messdaten von einem Messgerät entfernt (z.B. min./max. Werte).
 */
@ActionID(category = "Device", id = "de.telranix.pasw.project.devices.actions.ResetValuesOnDeviceAction")
@ActionRegistration(displayName = "#ResetValuesOnDeviceAction.Title", lazy = false)
@ActionReferences({
    @ActionReference(path = "NodeActions/DeviceDataNode", position = 600),
    @ActionReference(path = "TCToolbars/DeviceOverView", position = 500)
})
public class ResetValuesOnDeviceAction extends AbstractActionTemplate<IResetValuesOnDeviceCookie> implements ContextAwareAction
{

    private static final String ICON_PATH = "de/telranix/pasw/project/images/eraser_48.png";
    // Static so the superclass constructor can read it through getIcon.
    private static final java.awt.Image ICON = ImageUtilities.loadImage(ICON_PATH, false);

    public ResetValuesOnDeviceAction()
    {
        super();
    }

    public ResetValuesOnDeviceAction(Lookup context)
    {
        super(context);
    }

    @Override
    public Action createContextAwareInstance(Lookup lkp)
    {
        // Returns an instance that follows the given lookup rather than the global context.
        return new ResetValuesOnDeviceAction(lkp);
    }

    @Override
    protected boolean isOnlySingleSelectionAllowed()
    {
        // Example: selecting one device enables the action, selecting two disables it.
        return true;
    }

    @Override
    public void performAction(Collection<? extends IResetValuesOnDeviceCookie> context)
    {
        // Calls reset on the single cookie the enablement rule allows; no confirmation is asked in
        // this method.
        context.stream().forEach(IResetValuesOnDeviceCookie::reset);
    }

    @Override
    public Class<IResetValuesOnDeviceCookie> getContextClass()
    {
        return IResetValuesOnDeviceCookie.class;
    }

    @Override
    public String getDisplayName()
    {
        return Bundle.ResetValuesOnDeviceAction_Title();
    }

    @Override
    public String getTooltipText()
    {
        return Bundle.ResetValuesOnDeviceAction_Tooltip();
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
