/*
 * Context-aware action that opens the overview for one selected device. performAction goes from
 * the device data object's lookup to its Project, and from there to the GridVisProject. It then
 * passes that project and a DeviceOverviewCookie wrapping the device to the IShowProjectOverview
 * service from the global lookup. createContextAwareInstance gives the platform a copy bound to
 * the current selection's lookup.
 */
package de.telranix.pasw.project.ui.device.actions;

import de.telranix.pasw.project.GridVisProject;
import de.telranix.pasw.project.IShowProjectOverview;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.actions.AbstractActionTemplate;
import de.telranix.pasw.project.devices.cookies.DeviceOverviewCookie;

import java.awt.Image;
import java.util.Collection;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.NbBundle.Messages;

/**
 * Bundle.ShowDeviceOverviewAction_Title() (key "ShowDeviceOverviewAction.Title") is the menu text
 * that getDisplayName returns.
 */
public class ShowDeviceOverviewAction extends AbstractActionTemplate<DeviceDataObject> implements ContextAwareAction {

    public ShowDeviceOverviewAction() {
    }

    public ShowDeviceOverviewAction(Lookup context) {
        super(context);
    }
    
    @Override
    public void performAction(Collection<? extends DeviceDataObject> ctx) {
        // Only the first element is used; isOnlySingleSelectionAllowed returning true declares a
        // single device as the expected selection.
        DeviceDataObject dObj = ctx.iterator().next();
        IShowProjectOverview service = Lookup.getDefault().lookup(IShowProjectOverview.class);
        // Lookup.lookup returns null when the type is absent, so the device must belong to a
        // project whose lookup holds a GridVisProject.
        Project project = dObj.getLookup().lookup(Project.class);
        GridVisProject pGv = project.getLookup().lookup(GridVisProject.class);
        DeviceOverviewCookie cookie = new DeviceOverviewCookie(dObj);
        service.showOverview(pGv, cookie);
    }

    @Override
    protected boolean isOnlySingleSelectionAllowed() {
        return true;
    }

    @Override
    public Class<DeviceDataObject> getContextClass() {
        return DeviceDataObject.class;
    }

    @Override
    public String getDisplayName() {
        return Bundle.ShowDeviceOverviewAction_Title();
    }

    /**
     * No tooltip, icon path or icon is supplied; all three return null.
     */
    @Override
    public String getTooltipText() {
        return null;
    }

    @Override
    public String getIconPath() {
        return null;
    }

    @Override
    public Image getIcon() {
        return null;
    }

    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        return new ShowDeviceOverviewAction(actionContext);
    }
    
}
