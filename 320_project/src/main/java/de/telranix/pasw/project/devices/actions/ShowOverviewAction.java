/*
 * Registers an action at position 100 in the menus of several node types that opens the overview
 * for the project of the selected cookie. The overview comes from an IShowProjectOverview service
 * in the default lookup, and single selection is required, so it is enabled only for exactly one
 * cookie.
 */
package de.telranix.pasw.project.devices.actions;

import de.telranix.pasw.project.GridVisProject;
import de.telranix.pasw.project.IShowProjectOverview;
import de.telranix.pasw.project.cookies.IOverviewCookie;

import java.awt.Image;
import java.util.Collection;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionReferences;
import org.openide.awt.ActionRegistration;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;

@ActionID(category = "Device", id = "de.telranix.pasw.project.devices.actions.ShowOverviewAction")
@ActionRegistration(displayName = "#ShowOverviewActionAction.Title", lazy = false)
@ActionReferences({
    @ActionReference(path = "NodeActions/DeviceDataNode", position = 100),
    @ActionReference(path = "NodeActions/IconDirNode", position = 100),
    @ActionReference(path = "NodeActions/ByTypeNode", position = 100),
    @ActionReference(path = "NodeActions/CustomTrees", position = 100),
    @ActionReference(path = "NodeActions/CustomTreesFolder", position = 100)
})
public class ShowOverviewAction extends AbstractActionTemplate<IOverviewCookie> implements ContextAwareAction
{

    public ShowOverviewAction()
    {
        super();
    }

    public ShowOverviewAction(Lookup context)
    {
        super(context);
    }

    @Override
    public void performAction(Collection<? extends IOverviewCookie> context)
    {
        IShowProjectOverview service = Lookup.getDefault().lookup(IShowProjectOverview.class);
        // Without a registered service the action does nothing.
        if (service != null)
        {
            // Reads the result through getResultContent instead of the passed collection; under
            // the single-selection rule both hold the one cookie whose project is used.
            Project project = getResultContent().iterator().next().getProject();
            // The project's own lookup supplies the GridVisProject instance handed to the service.
            service.showOverview(project.getLookup().lookup(GridVisProject.class), true);
        }
    }

    @Override
    protected boolean isOnlySingleSelectionAllowed()
    {
        // Two selected nodes with overview cookies disable the action.
        return true;
    }

    @Override
    public Class<IOverviewCookie> getContextClass()
    {
        return IOverviewCookie.class;
    }

    @Override
    public String getDisplayName()
    {
        return Bundle.ShowOverviewActionAction_Title();
    }

    @Override
    public String getTooltipText()
    {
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

    @Override
    public Action createContextAwareInstance(Lookup actionContext)
    {
        // Returns an instance that follows the given lookup rather than the global context.
        return new ShowOverviewAction(actionContext);
    }

}
