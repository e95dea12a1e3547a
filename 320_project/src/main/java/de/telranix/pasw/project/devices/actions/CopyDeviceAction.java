/*
 * Context-aware node action that copies a device through its ICopyDeviceCookie. The platform
 * builds an instance bound to each selection lookup with createContextAwareInstance. performAction
 * then runs the copy on a SwingWorker background thread so the event thread is not blocked. The
 * action is registered non-lazily in the device node's context menu, with a separator placed
 * before it.
 */
package de.telranix.pasw.project.devices.actions;

import de.telranix.pasw.project.devices.cookies.ICopyDeviceCookie;

import java.awt.Image;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.SwingWorker;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;

@ActionID(category = "Device", id = "de.telranix.pasw.project.devices.actions.CopyDeviceAction")
@ActionRegistration(displayName = "#CopyDeviceAction_Title", lazy = false)
@ActionReference(path = "NodeActions/DeviceDataNode", position = 1100, separatorBefore = 1050)
public class CopyDeviceAction extends AbstractActionTemplate<ICopyDeviceCookie> implements ContextAwareAction {

    public CopyDeviceAction() {
    }

    /**
     * Binds the action to the given selection lookup. The no-argument constructor serves the
     * annotation registration.
     */
    public CopyDeviceAction(Lookup context) {
        super(context);
    }

    @Override
    public Action createContextAwareInstance(Lookup lkp) {
        return new CopyDeviceAction(lkp);
    }

    @Override
    public void performAction(Collection<? extends ICopyDeviceCookie> context) {

        // Only the first cookie is used, so an empty context makes next() throw inside the worker.
        // Since get() is never called and done() is not overridden, an exception from copyDevice
        // stays inside the worker and is never reported.
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // Only the first selected element is copied
                ICopyDeviceCookie cookie = context.iterator().next();
                cookie.copyDevice();
                return null;
            }
        }.execute();
    }

    @Override
    public Class<ICopyDeviceCookie> getContextClass() {
        return ICopyDeviceCookie.class;
    }

    @Override
    public String getDisplayName() {
        return Bundle.CopyDeviceAction_Title();
    }

    @Override
    public String getTooltipText() {
        return Bundle.CopyDeviceAction_Tooltip();
    }

    @Override
    public String getIconPath() {
        // There is no icon path, and getIcon returns null as well.
        return null;
    }

    @Override
    public Image getIcon() {
        return null;
    }
}
