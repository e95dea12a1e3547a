/*
 * Registers an action for the device node menu and the device overview toolbar that re-tests
 * device communication. It collects the data object of every selected connection test cookie and
 * passes them as one list to a test service taken from the default lookup. The base enablement
 * rule applies, so it is enabled for one or more cookies.
 */
package de.telranix.pasw.project.devices.actions;

import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.cookies.IConnectionTestCookie;

import java.awt.Image;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.Action;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionReferences;
import org.openide.awt.ActionRegistration;
import org.openide.util.ContextAwareAction;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;

/**
 * Aktion, welche einen nochmalige Prüfung der Kommunikation ermöglicht.
 */
@ActionID(category = "Device", id = "de.telranix.pasw.project.devices.actions.ConnectionTestAction")
@ActionRegistration(displayName = "#ConnectionTestAction.Title", lazy = false)
@ActionReferences({
    @ActionReference(path = "NodeActions/DeviceDataNode", position = 400),
    @ActionReference(path = "TCToolbars/DeviceOverView", position = 300)
})
public class ConnectionTestAction extends AbstractActionTemplate<IConnectionTestCookie> implements ContextAwareAction
{

    private static final String ICON_PATH = "de/telranix/pasw/project/images/Geraet_Verbindungstest_48.png";
    // Static, so it is ready when the superclass constructor reads getIcon.
    private static final java.awt.Image ICON = ImageUtilities.loadImage(ICON_PATH, false);

    public ConnectionTestAction()
    {
        super();
    }

    /**
     * Konstruktor, welcher einen alternativen ContextLookup erhält
     */
    public ConnectionTestAction(Lookup context)
    {
        super(context);
    }

    @Override
    public Action createContextAwareInstance(Lookup lkp)
    {
        // Gives the platform an instance bound to the supplied lookup rather than the global
        // context.
        return new ConnectionTestAction(lkp);
    }

    @Override
    public void performAction(Collection<? extends IConnectionTestCookie> context)
    {
        // Gathering all data objects first lets the service test every selected device in a single
        // call instead of once per cookie; with two cookies the list holds two entries in the
        // collection's order.
        List<DeviceDataObject> dobjs = context.stream().map(cookie -> cookie.getDataObject()).collect(Collectors.toList());
        IConnectionTestCookie.IConnectionTestService service = Lookup.getDefault().lookup(IConnectionTestCookie.IConnectionTestService.class);
        // If no service is registered, the action silently does nothing.
        if (service != null)
        {
            service.testConnection(dobjs);
        }
    }

    @Override
    public Class<IConnectionTestCookie> getContextClass()
    {
        return IConnectionTestCookie.class;
    }

    @Override
    public String getDisplayName()
    {
        return Bundle.ConnectionTestAction_Title();
    }

    @Override
    public String getTooltipText()
    {
        return Bundle.ConnectionTestAction_Tooltip();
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
