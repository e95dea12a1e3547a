/*
 * Registers a device node menu action at position 710 that switches selected devices offline. It
 * replaces the base enablement rule: it is enabled while at least one selected cookie is not yet
 * offline, and it has no tooltip or icon.
 */
package de.telranix.pasw.project.devices.actions;

import de.telranix.pasw.project.devices.cookies.IDeviceOfflineCookie;

import java.awt.Image;
import java.util.Collection;

import javax.swing.Action;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;

/**
 * Aktion, welche alle Verbindungen geräteseitig deaktiviert.
 * @see de.telranix.pasw.project.devices.actions.SetDeviceOnlineAction
 */
@ActionID(category = "Device", id = "de.telranix.pasw.project.devices.actions.SetDeviceOfflineAction")
@ActionRegistration(displayName = "#SetDeviceOfflineAction.Title", lazy = false)
@ActionReference(path = "NodeActions/DeviceDataNode", position = 710)
public class SetDeviceOfflineAction extends AbstractActionTemplate<IDeviceOfflineCookie> implements ContextAwareAction
{

    public SetDeviceOfflineAction()
    {
        super();
    }

    /**
     * Konstruktor, welcher einen alternativen ContextLookup erhält
     */
    public SetDeviceOfflineAction(Lookup context)
    {
        super(context);
    }

    @Override
    public Action createContextAwareInstance(Lookup lkp)
    {
        // Produces an instance tracking the given lookup instead of the global selection.
        return new SetDeviceOfflineAction(lkp);
    }

    @Override
    protected boolean shouldBeEnabled()
    {
        Lookup.Result<IDeviceOfflineCookie> lookupResult = getLookupResult();
        // Example: cookies reporting offline as true and false give enabled; all true, or no
        // cookies at all, give disabled.
        return lookupResult.allInstances().stream().anyMatch(offlineCookie -> !offlineCookie.isOffline());
    }

    @Override
    public void performAction(Collection<? extends IDeviceOfflineCookie> context)
    {
        // Every cookie is asked, including ones already offline.
        context.stream().forEach(IDeviceOfflineCookie::setDeviceOffline);
    }

    @Override
    public Class<IDeviceOfflineCookie> getContextClass()
    {
        return IDeviceOfflineCookie.class;
    }

    @Override
    public String getDisplayName()
    {
        return Bundle.SetDeviceOfflineAction_Title();
    }

    @Override
    public String getTooltipText()
    {
        // The constructor stores this null, like the icon values below, as the action's property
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
