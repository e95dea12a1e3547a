/*
 * Action that opens the MsconsTopComponent for the selected device. It targets IMarkerMSCONS
 * objects in its context and allows only a single selection. The default constructor binds it to
 * the global selection, and createContextAwareInstance makes a copy bound to another lookup.
 * performAction first checks read permission on the context's project. It then passes a new lookup
 * holding only the context's DeviceDataObject to MsconsTopComponent.getInstance, and opens and
 * activates the window it gets back.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.action;

import de.telranix.pasw.extdevice.excelinputdevice.api.IMarkerMSCONS;
import de.telranix.pasw.extdevice.excelinputdevice.permissions.DIPermission;
import de.telranix.pasw.extdevice.excelinputdevice.ui.MsconsTopComponent;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.actions.AbstractActionTemplate;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Image;
import java.util.Collection;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.util.ContextAwareAction;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public final class EditValuesActionMSCONS extends AbstractActionTemplate<IMarkerMSCONS> implements ContextAwareAction {

    private static final String ICON_PATH = "de/telranix/pasw/extdevice/excelinputdevice/ui/action/edit48.png";
    /**
     * Loaded once when the class is initialized and shared by every instance.
     */
    private static final Image ICON = ImageUtilities.loadImage(ICON_PATH, false);

    private final Lookup m_Context;

    public EditValuesActionMSCONS() {
        this(Utilities.actionsGlobalContext());
    }

    private EditValuesActionMSCONS(Lookup context) {
        super(context);
        this.m_Context = context;
    }

    @Override
    protected boolean isOnlySingleSelectionAllowed() {
        return true;
    }

    @Override
    public Action createContextAwareInstance(Lookup context) {
        return new EditValuesActionMSCONS(context);
    }

    @Override
    public void performAction(Collection<? extends IMarkerMSCONS> context) {
        try {
            // If this check throws, the exception is only written to the failsafe log and no
            // window opens.
            ProjectSecurity.of(m_Context.lookup(Project.class)).checkPermission(DIPermission.READ);

            InstanceContent content = new InstanceContent();
            content.add(m_Context.lookup(DeviceDataObject.class));
            // A fresh lookup is built so the window receives only the device object, not the whole
            // selection context.
            MsconsTopComponent tc = MsconsTopComponent.getInstance(new AbstractLookup(content));
            // open shows the window first, and requestActive then gives it focus.
            tc.open();
            tc.requestActive();
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    @Override
    public Class<IMarkerMSCONS> getContextClass() {
        return IMarkerMSCONS.class;
    }

    @Override
    public String getDisplayName() {
        return Bundle.EditValuesActionMSCONS_Title();
    }

    @Override
    public String getTooltipText() {
        return Bundle.EditValuesActionMSCONS_Tooltip();
    }

    @Override
    public String getIconPath() {
        return ICON_PATH;
    }

    @Override
    public Image getIcon() {
        return ICON;
    }
}
