/*
 * Action that opens the EditValuesTopComponentV2 value editor for the selected device. It targets
 * IContentService objects in its context and allows only a single selection. Like the MSCONS
 * action, it can be rebound to another lookup through createContextAwareInstance. performAction
 * checks read permission on the context's project, copies the context's IContentService and
 * DeviceDataObject into a new lookup, and hands that lookup to getInstance, which reuses any
 * existing window for the device. The lookup then reaches the JavaFX controller through
 * ExternValuesJFXPanel.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.action;

import de.telranix.pasw.extdevice.excelinputdevice.api.v2.IContentService;
import de.telranix.pasw.extdevice.excelinputdevice.permissions.DIPermission;
import de.telranix.pasw.extdevice.excelinputdevice.ui.EditValuesTopComponentV2;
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

public final class EditValuesActionV3 extends AbstractActionTemplate<IContentService> implements ContextAwareAction {

    private static final String ICON_PATH = "de/telranix/pasw/extdevice/excelinputdevice/ui/action/edit48.png";
    private static final Image ICON = ImageUtilities.loadImage(ICON_PATH, false);

    private final Lookup m_Context;

    public EditValuesActionV3() {
        this(Utilities.actionsGlobalContext());
    }

    private EditValuesActionV3(Lookup context) {
        super(context);
        this.m_Context = context;
    }

    @Override
    protected boolean isOnlySingleSelectionAllowed() {
        return true;
    }

    @Override
    public Action createContextAwareInstance(Lookup context) {
        return new EditValuesActionV3(context);
    }

    @Override
    public void performAction(Collection<? extends IContentService> context) {
        try {
            // On an AuthorizationException the failure is only logged and no window opens.
            ProjectSecurity.of(m_Context.lookup(Project.class)).checkPermission(DIPermission.READ);

            InstanceContent content = new InstanceContent();
            // Both objects are added. The device object keys the window-reuse map and supplies the
            // window title, and the content service travels on to the editor's controller.
            content.add(m_Context.lookup(IContentService.class));
            content.add(m_Context.lookup(DeviceDataObject.class));
            EditValuesTopComponentV2 tc = EditValuesTopComponentV2.getInstance(new AbstractLookup(content));
            // open shows the window first, and requestActive then brings it to the front.
            tc.open();
            tc.requestActive();
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }

    }

    @Override
    public Class<IContentService> getContextClass() {
        return IContentService.class;
    }

    @Override
    public String getDisplayName() {
        return Bundle.EditValuesAction_Title2();
    }

    @Override
    public String getTooltipText() {
        return Bundle.EditValuesAction_Tooltip2();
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
