/*
 * Registers an action at position 200 in the menus of IconDirNode and ByTypeNode nodes that asks
 * the selected create-device cookie to start creating a new device. It requires single selection,
 * so it is enabled only while exactly one such cookie is in the context.
 */
package de.telranix.pasw.project.devices.actions;

import de.telranix.pasw.project.devices.cookies.ICreateNewDeviceCookie;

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
 * Aktion welche einen Assistenten öffnet um auf der Datenquelle ein Geräteobjekt mit einer Datei zu verknüpfen.
 */
@ActionID(category = "Device", id = "de.telranix.pasw.project.devices.actions.CreateProjectDeviceAction")
@ActionRegistration(displayName = "#CreateProjectDeviceAction.Title", lazy = false)
@ActionReferences({
    @ActionReference(path = "NodeActions/IconDirNode", position = 200),
    @ActionReference(path = "NodeActions/ByTypeNode", position = 200)
})
public class CreateProjectDeviceAction extends AbstractActionTemplate<ICreateNewDeviceCookie> implements ContextAwareAction
{

    private static final String ICON_PATH = "de/telranix/pasw/project/images/Geraet_hinzufuegen_48.png";
    // Initialised statically so the icon exists when the inherited constructor calls getIcon.
    private static final java.awt.Image ICON = ImageUtilities.loadImage(ICON_PATH, false);

    public CreateProjectDeviceAction()
    {
        super();
    }

    /**
     * Konstruktor, welcher einen alternativen ContextLookup erhält
     */
    public CreateProjectDeviceAction(Lookup context)
    {
        super(context);
    }

    @Override
    public Action createContextAwareInstance(Lookup lkp)
    {
        // Called by the platform with a node's lookup, producing an action that tracks that lookup
        // instead of the global selection.
        return new CreateProjectDeviceAction(lkp);
    }

    @Override
    protected boolean isOnlySingleSelectionAllowed()
    {
        // With two selected nodes offering the cookie the action is disabled; with one it is
        // enabled.
        return true;
    }

    @Override
    public void performAction(Collection<? extends ICreateNewDeviceCookie> context)
    {
        // The collection comes from the whole lookup result, so this still iterates, though under
        // the single-selection rule it holds one cookie.
        context.stream().forEach(ICreateNewDeviceCookie::createNewDevice);
    }

    @Override
    public Class<ICreateNewDeviceCookie> getContextClass()
    {
        return ICreateNewDeviceCookie.class;
    }

    @Override
    public String getDisplayName()
    {
        return Bundle.CreateProjectDeviceAction_Title();
    }

    @Override
    public String getTooltipText()
    {
        return Bundle.CreateProjectDeviceAction_Tooltip();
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
