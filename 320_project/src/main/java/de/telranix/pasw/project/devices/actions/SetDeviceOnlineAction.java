/*
 * Registers a device node menu action at position 700, with a separator placed before it and just
 * ahead of the offline action at 710, that switches selected devices back online. It is enabled
 * while at least one selected cookie is not online and carries no tooltip or icon.
 */
package de.telranix.pasw.project.devices.actions;

import de.telranix.pasw.project.devices.cookies.IDeviceOnlineCookie;

import java.awt.Image;
import java.util.Collection;

import javax.swing.Action;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;

/**
 * Aktion welche bisherigen "Aus"-Setzen von SetDeviceOfflineAction rückgängig macht.
 * @see de.telranix.pasw.project.devices.actions.SetDeviceOfflineAction
 */
@ActionID(category = "Device", id = "de.telranix.pasw.project.devices.actions.SetDeviceOnlineAction")
@ActionRegistration(displayName = "#SetDeviceOnlineAction.Title", lazy = false)
@ActionReference(path = "NodeActions/DeviceDataNode", position = 700, separatorBefore = 650)
public class SetDeviceOnlineAction extends AbstractActionTemplate<IDeviceOnlineCookie> implements ContextAwareAction
{

    public SetDeviceOnlineAction()
    {
        super();
    }

    /**
     * Konstruktor, welcher einen alternativen ContextLookup erhält
     */
    public SetDeviceOnlineAction(Lookup context)
    {
        super(context);
    }

    @Override
    public Action createContextAwareInstance(Lookup lkp)
    {
        // Produces an instance tracking the given lookup instead of the global selection.
        return new SetDeviceOnlineAction(lkp);
    }

    @Override
    protected boolean shouldBeEnabled()
    {
        Lookup.Result<IDeviceOnlineCookie> lookupResult = getLookupResult();
        // Example: one cookie online and one not gives enabled; all online, or none selected,
        // gives disabled.
        return lookupResult.allInstances().stream().anyMatch(onlineCookie -> !onlineCookie.isOnline());
    }

    @Override
    public void performAction(Collection<? extends IDeviceOnlineCookie> context)
    {
        // Calls setDeviceOnline on every cookie, also on those already online.
        context.stream().forEach(IDeviceOnlineCookie::setDeviceOnline);
    }

    @Override
    public Class<IDeviceOnlineCookie> getContextClass()
    {
        return IDeviceOnlineCookie.class;
    }

    @Override
    public String getDisplayName()
    {
        return Bundle.SetDeviceOnlineAction_Title();
    }

    @Override
    public String getTooltipText()
    {
        // Returned as null and stored as such by the inherited constructor, as are the icon
        // values.
        return null;
    }

    @Override
    public String getIconPath()
    {
        return null;
    }

    @Override
    public Image getIcon()
    {
        return null;
    }

}
