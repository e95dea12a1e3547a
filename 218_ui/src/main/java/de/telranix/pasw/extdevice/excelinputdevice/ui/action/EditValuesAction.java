/*
 * Opens the value editor window for the selected device. The public constructor binds to the
 * global action context, and createContextAwareInstance makes a copy bound to a given context.
 * performAction copies the IExcelFileContentService and DeviceDataObject from that bound context
 * into a new lookup, gets the window for it from EditValuesTopComponent.getInstance, then opens
 * and activates it.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.action;

import de.telranix.pasw.extdevice.excelinputdevice.api.IExcelFileContentService;
import de.telranix.pasw.extdevice.excelinputdevice.ui.EditValuesTopComponent;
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

public final class EditValuesAction extends AbstractActionTemplate<IExcelFileContentService> implements ContextAwareAction {

    private static final String ICON_PATH = "de/telranix/pasw/extdevice/excelinputdevice/ui/action/edit48.png"; //NOI18N
    private static final Image ICON = ImageUtilities.loadImage(ICON_PATH, false);
    private final Lookup m_Context;

    public EditValuesAction() {
        // Binding to the global context lets this instance follow whatever is currently selected.
        this(Utilities.actionsGlobalContext());
    }

    private EditValuesAction(Lookup context) {
        super(context);
        m_Context = context;
    }

    @Override
    protected boolean isOnlySingleSelectionAllowed() {
        return true;
    }

    @Override
    public Action createContextAwareInstance(Lookup context) {
        return new EditValuesAction(context);
    }

    @Override
    public void performAction(Collection<? extends IExcelFileContentService> context) {
        InstanceContent content = new InstanceContent();
        // The passed collection is not read; both objects come from m_Context, and the window
        // constructor needs the DeviceDataObject to be there.
        content.add(m_Context.lookup(IExcelFileContentService.class));
        content.add(m_Context.lookup(DeviceDataObject.class));
        
        EditValuesTopComponent tc = EditValuesTopComponent.getInstance(new AbstractLookup(content));

        // open shows the window, reused or new, and requestActive then gives it focus.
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
