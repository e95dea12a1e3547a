/*
 * Registers an action, placed in the device node menu at position 200 and in the device overview
 * toolbar at 100, that asks the selected configure cookie to open its configuration. Because
 * isOnlySingleSelectionAllowed returns true, it is enabled only while the context holds exactly
 * one such cookie.
 */
package de.telranix.pasw.project.devices.actions;

import de.telranix.pasw.project.devices.cookies.IConfigureCookie;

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
 * Aktion, welche die grafische Konfiguration eines Gerätes öffnet.
 */
@ActionID(category = "Device", id = "de.telranix.pasw.project.devices.actions.ConfigureAction")
@ActionRegistration(displayName = "#ConfigureAction.Title", lazy = false)
@ActionReferences({
    @ActionReference(path = "NodeActions/DeviceDataNode", position = 200),
    @ActionReference(path = "TCToolbars/DeviceOverView", position = 100)
})
public final class ConfigureAction extends AbstractActionTemplate<IConfigureCookie> implements ContextAwareAction
{

    private static final String ICON_PATH = "de/telranix/pasw/project/images/Geraet_Konfiguration_48.png";
    // Loaded once at class initialisation, before any constructor runs, so the superclass
    // constructor already gets a value from getIcon.
    private static final java.awt.Image ICON = ImageUtilities.loadImage(ICON_PATH, false);

    public ConfigureAction()
    {
        super();
    }

    /**
     * Konstruktor, der einen Context-Lookup erhält.
     */
    public ConfigureAction(Lookup context)
    {
        super(context);
    }

    @Override
    public Action createContextAwareInstance(Lookup lkp)
    {
        // The platform calls this with a node's lookup to obtain an instance tracking that
        // selection instead of the global context.
        return new ConfigureAction(lkp);
    }

    @Override
    protected boolean isOnlySingleSelectionAllowed()
    {
        return true;
    }

    @Override
    public void performAction(Collection<? extends IConfigureCookie> context)
    {
        // Enabled only for a single cookie, so when invoked through the enabled action this loop
        // calls configure exactly once.
        context.stream().forEach(IConfigureCookie::configure);
    }

    @Override
    public Class<IConfigureCookie> getContextClass()
    {
        return IConfigureCookie.class;
    }

    @Override
    public String getDisplayName()
    {
        return Bundle.ConfigureAction_Title();
    }

    @Override
    public String getTooltipText()
    {
        return Bundle.ConfigureAction_Tooltip();
    }

    @Override
    public String getIconPath()
    {
        return ICON_PATH;
    }

    @Override
    public java.awt.Image getIcon()
    {
        return ICON;
    }

}
