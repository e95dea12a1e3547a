/*
 * Shows the alarm states of one device in a task pane, one row of name and state for each item,
 * and turns the pane red when the highest level is ALARM. updateDeviceAlarmStates runs through
 * EDTRunner.runInEDT. For an enabled device it starts a LoadAlarmStateWorker, which reads every
 * state through the device's IAlarmStateService in the background. For a disabled device it shows
 * an offline label instead. m_CurrWorker marks the one worker whose result may be shown. The
 * constructor does the first load and hands the same method to a DeviceEnabledListener, which
 * closePane detaches again.
 */
package de.telranix.pasw.project.ui.device.actions;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.project.customtrees.DeleteItemWorker;
import de.telranix.pasw.project.devices.actions.AbstractActionTemplate;
import de.telranix.pasw.project.devices.cookies.IDeviceCacheCookie;
import de.telranix.pasw.project.ui.overview.ProjectOverviewTopComponent;

import java.awt.Image;
import java.io.IOException;
import java.util.Collection;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.SwingWorker;

import org.openide.util.ContextAwareAction;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;

/** Refreshes device data by clearing the device cache and updating the project overview.
 * A refresh that is still running is cancelled when a new one is started. */
@ActionID(category = "Devices", id = "de.telranix.pasw.project.ui.device.actions.RefreshAction")
@ActionRegistration(displayName = "#RefreshAction_Title", lazy = false)
@ActionReference(path = "TCToolbars/DeviceList", position = 100)
public final class RefreshAction extends AbstractActionTemplate<IDeviceCacheCookie> implements ContextAwareAction {

    private static final String ICON_PATH = "de/telranix/pasw/project/ui/images/refresh48.png";
    private static final Image ICON = ImageUtilities.loadImage(ICON_PATH, false);
    /**
     * Holds the most recently started refresh worker. Each instance, including each one made by
     * createContextAwareInstance, has its own reference, so a refresh only cancels earlier ones
     * started through the same instance.
     */
    private final AtomicReference<SwingWorker<?, ?>> m_RunningRefresher = new AtomicReference<>();

    /**
     * parameterless constructor
     */
    public RefreshAction() {
        super();
    }

    public RefreshAction(final Lookup context) {
        super(context);
    }

    @Override
    public Action createContextAwareInstance(final Lookup lkp) {
        return new RefreshAction(lkp);
    }

    public void performAction(final Collection<? extends IDeviceCacheCookie> context) {
        // An empty context does nothing. With assertions off, several cookies would start one
        // refresh each, each cancelling the one before, so only the last one would update the
        // overview.
        assert context.size() <= 1 : "At this point, it should never be more than 1 device!";
        context.stream().forEach((cookie) -> startNewRefresher(cookie));
    }

    private void startNewRefresher(final IDeviceCacheCookie cookie) {
        /* cancel the running refresh if any and start a new one for the selected device */
        final DeviceInformation deviceInfo = cookie.getDeviceInfo();
        IDevice device = deviceInfo.getDevice();
        // Without a device object no refresh is started, and a refresh that is already running is
        // left alone.
        if (device != null) {
            final SwingWorker<?, ?> currentRefresher = m_RunningRefresher.get();
            if (currentRefresher != null) {
                /* the running worker is not interrupted; its result is ignored once it is replaced */
                currentRefresher.cancel(false);
            }
            final RefreshWorker refresher = new RefreshWorker(cookie);
            // The new worker is stored before execute, so a replaced worker's done() finds it is
            // no longer current and skips the update.
            m_RunningRefresher.set(refresher);
            refresher.execute();
        }
    }

    public class RefreshWorker extends SwingWorker<Void, Void> {

        private final IDeviceCacheCookie m_Cookie;

        public RefreshWorker(final IDeviceCacheCookie cookie) {
            m_Cookie = cookie;
        }

        @Override
        protected Void doInBackground() throws IOException {
            // An IOException thrown here reaches done() as the cause of the ExecutionException
            // thrown by get().
            m_Cookie.clearDeviceCache();
            return null;
        }

        @Override
        protected void done() {
            super.done();
            // A replaced worker fails this check, so its result is never read, including the
            // CancellationException that get() would throw after cancel.
            if (this == m_RunningRefresher.get()) {
                try {
                    /* rethrows an exception thrown in doInBackground */
                    get();
                    updateOverview();
                } catch (final InterruptedException | ExecutionException ex) {
                    logError(ex);
                }
            }
        }

        private void updateOverview() {
            ProjectOverviewTopComponent overview = ProjectOverviewTopComponent.findInstance();
            overview.updateOverview(true);
        }

        private void logError(final Throwable ex) {
            // Logs at WARNING with the device's display name put into the message and the
            // exception attached.
            Logger.getLogger(DeleteItemWorker.class.getName())
                    .log(Level.WARNING, String.format("Could not refresh data for device [%s]",
                                    m_Cookie.getDeviceInfo().getDisplayName()), ex);
        }
    }

    public Class<IDeviceCacheCookie> getContextClass() {
        return IDeviceCacheCookie.class;
    }

    public String getDisplayName() {
        return Bundle.RefreshAction_Title();
    }

    public String getTooltipText() {
        return Bundle.RefreshAction_Tooltip();
    }

    public String getIconPath() {
        return ICON_PATH;
    }

    public Image getIcon() {
        return ICON;
    }
}
