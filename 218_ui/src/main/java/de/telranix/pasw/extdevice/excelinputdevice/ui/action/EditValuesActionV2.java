/*
 * Adds a context-sensitive "edit values" action for an Excel input device that opens
 * EditValuesTopComponentV2. The public constructor binds the action to the global selection, and
 * createContextAwareInstance binds a copy to a given lookup. performAction reads the content
 * service and the DeviceDataObject from that same lookup and hands both to the top component.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.action;

import de.telranix.pasw.extdevice.excelinputdevice.api.IExcelFileContentService;
import de.telranix.pasw.extdevice.excelinputdevice.ui.EditValuesTopComponentV2;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.actions.AbstractActionTemplate;

import java.awt.Image;
import java.util.Collection;

import javax.swing.Action;

import org.openide.util.ContextAwareAction;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public final class EditValuesActionV2
        extends AbstractActionTemplate<IExcelFileContentService>
        implements ContextAwareAction {

    private static final String ICON_PATH = "de/telranix/pasw/extdevice/excelinputdevice/ui/action/edit48.png";
    private static final Image ICON = ImageUtilities.loadImage(ICON_PATH, false);
    private final Lookup m_Context;

    /**
     * Default instance, tied to the global selection.
     */
    public EditValuesActionV2() {
        this(Utilities.actionsGlobalContext());
    }

    private EditValuesActionV2(final Lookup context) {
        super(context);

        this.m_Context = context;
    }

    /**
     * Only one selected content service may be edited at a time.
     */
    @Override
    protected boolean isOnlySingleSelectionAllowed() {
        return true;
    }

    @Override
    public Action createContextAwareInstance(final Lookup context) {
        return new EditValuesActionV2(context);
    }

    @Override
    public void performAction(final Collection<? extends IExcelFileContentService> context) {
        // Open the EditValuesTopComponentV2.
        InstanceContent content = new InstanceContent();
        // The objects come from the captured lookup m_Context; the collection argument is not
        // used.
        content.add(this.m_Context.lookup(IExcelFileContentService.class));
        content.add(this.m_Context.lookup(DeviceDataObject.class));
        EditValuesTopComponentV2 tc = EditValuesTopComponentV2.getInstance(new AbstractLookup(content));
        // The component is opened first and then focused.
        tc.open();
        tc.requestActive();
    }

    @Override
    public Class<IExcelFileContentService> getContextClass() {
        return IExcelFileContentService.class;
    }

    @Override
    public String getDisplayName() {
        return Bundle.EditValuesAction_Title();
    }

    @Override
    public String getTooltipText() {
        return Bundle.EditValuesAction_Tooltip();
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
