/*
 * Context-sensitive menu action that is enabled only while its lookup holds an
 * ICreateDeviceOverviewExportCookie, and that calls export() on that cookie when invoked. The
 * no-argument constructor binds to the global selection context, and createContextAwareInstance
 * builds a fresh copy bound to the lookup it is given. A listener on the lookup result re-runs
 * updateEnabledState whenever the set of cookies changes, so the enabled flag follows the
 * selection.
 */
package de.telranix.pasw.project.ui.device.actions;

import de.telranix.pasw.project.ui.device.ui.list.fx.ICreateDeviceOverviewExportCookie;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;
import org.openide.util.WeakListeners;

public class PrintDeviceOverviewAction extends AbstractAction implements ContextAwareAction, LookupListener {

    private transient Lookup.Result<ICreateDeviceOverviewExportCookie> m_Context;

    public PrintDeviceOverviewAction() {
        this(Utilities.actionsGlobalContext());
    }

    public PrintDeviceOverviewAction(Lookup context) {

        putValue(Action.NAME, Bundle.CTL_PrintDeviceOverviewAction());
        putValue("iconBase", "de/telranix/pasw/project/ui/images/xls_download_48.png");
        // With this flag the platform hides the menu entry instead of greying it out while the
        // action is disabled.
        putValue("hideWhenDisabled", true);
        setEnabled(false);

        if (context == null) {
            m_Context = null;
            setEnabled(false);
        } else {
            m_Context = context.lookupResult(ICreateDeviceOverviewExportCookie.class);
            // The result keeps only a weak reference to this action, so the action can be
            // garbage-collected while the lookup lives on.
            m_Context.addLookupListener(WeakListeners.create(LookupListener.class, this, m_Context));
            updateEnabledState();
        }

    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Relies on the action being enabled, which means at least one cookie exists. With several
        // cookies, whichever the iterator returns first is used.
        ICreateDeviceOverviewExportCookie devListExporter
                = m_Context.allInstances().iterator().next();
        devListExporter.export();

    }

    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        return new PrintDeviceOverviewAction(actionContext);
    }

    private void updateEnabledState() {

        // A null context leaves the action disabled for good, since it has nothing to listen to.
        boolean cookiePresent = m_Context != null && !m_Context.allInstances().isEmpty();
        setEnabled(cookiePresent);

    }

    @Override
    public void resultChanged(LookupEvent le) {
        updateEnabledState();
    }

}
