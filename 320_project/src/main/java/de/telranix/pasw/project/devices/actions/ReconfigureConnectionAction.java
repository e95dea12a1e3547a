/*
 * Registers an action in the device node menu at 500 and the device overview toolbar at 400 that
 * asks the selected cookie to configure its connection. It requires single selection, so it is
 * enabled only while exactly one reconfigure cookie is present.
 */
package de.telranix.pasw.project.devices.actions;

import de.telranix.pasw.project.devices.cookies.IReconfigureConnectionCookie;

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
 * Aktion, welche eine alternative Kommunikationsverbindung einrichten kann.
 */
@ActionID(category = "Device", id = "de.telranix.pasw.project.devices.actions.ReconfigureConnectionAction")
@ActionRegistration(displayName = "#ReconfigureConnectionAction.Title", lazy = false)
@ActionReferences({
    @ActionReference(path = "NodeActions/DeviceDataNode", position = 500),
    @ActionReference(path = "TCToolbars/DeviceOverView", position = 400)
})
public class ReconfigureConnectionAction extends AbstractActionTemplate<IReconfigureConnectionCookie> implements ContextAwareAction
{

    private static final String ICON_PATH = "de/telranix/pasw/project/images/Geraet_Verbindung_konfigurieren_48.png";
    // Static so the superclass constructor can read it through getIcon.
    private static final java.awt.Image ICON = ImageUtilities.loadImage(ICON_PATH, false);

    public ReconfigureConnectionAction()
    {
        super();
    }

    /**
     * Konstruktor, welcher einen alternativen ContextLookup erhält
     */
    public ReconfigureConnectionAction(Lookup context)
    {
        super(context);
    }

    @Override
    public Action createContextAwareInstance(Lookup lkp)
    {
        // Returns an instance that follows the given lookup rather than the global context.
        return new ReconfigureConnectionAction(lkp);
    }

    @Override
    protected boolean isOnlySingleSelectionAllowed()
    {
        // Two selected devices disable the action; one enables it, and none disables it too.
        return true;
    }

    @Override
    public void performAction(Collection<? extends IReconfigureConnectionCookie> context)
    {
        // Under the single-selection rule this calls configureConnection once, on the only cookie
        // in the result.
        context.stream().forEach(IReconfigureConnectionCookie::configureConnection);
    }

    @Override
    public Class<IReconfigureConnectionCookie> getContextClass()
    {
        // Lookup changes involving this interface are what trigger recomputation of the enabled
        // state.
        return IReconfigureConnectionCookie.class;
    }

    @Override
    public String getDisplayName()
    {
        return Bundle.ReconfigureConnectionAction_Title();
    }

    @Override
    public String getTooltipText()
    {
        return Bundle.ReconfigureConnectionAction_Tooltip();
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
