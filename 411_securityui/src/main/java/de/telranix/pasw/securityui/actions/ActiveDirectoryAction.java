/*
 * Provides a menu action that opens the Active Directory configuration window, and keeps it
 * enabled only while the AdCriteriaTester check passes and a user is logged in. Changes to the
 * security state, the current user, the license manager and the premo managers of every open
 * project all lead to updateEnabledState. That method re-evaluates the condition and applies it on
 * the EDT. Whenever the action becomes disabled, it also closes the window if it is open.
 * Open-project changes only re-sync which premo managers are listened to.
 */
package de.telranix.pasw.securityui.actions;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.license.core.api.ILicenseManager;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityState;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securitycommon.ad.util.AdCriteriaTester;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.WeakListeners;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

@ActionID(category = "Security", id = "de.telranix.pasw.securityui.actions.ActiveDirectoryAction")
@ActionRegistration(displayName = "#CTL_NbActiveDirectoryAction", lazy = false)
@ActionReference(path = "Menu/Window", position = 1550)
public final class ActiveDirectoryAction extends TopComponentOpenCloseAction {
    
    private static final String ICON = "de/telranix/pasw/securityui/users_relation.png";
    
    private static final long serialVersionUID = 1L;
    
    /**
     * One listener shared by the security state, the subject and the license manager. It is kept
     * in a field because WeakListeners holds it only weakly; without this strong reference it
     * could be collected and events would stop arriving.
     */
    private final PropertyChangeListener m_ActivePropChgListener = new AdActivePropChangeListener();
    
    private final PropertyChangeListener m_OpenProjectChgListener = new OpenProjectPropChangeListener();
    
    private final PropertyChangeListener m_PremoChgListener = new PremoPropChangeListener();

    /**
     * Maps each premo manager that has a listener to the exact weak wrapper added to it, so that
     * wrapper can be removed later. As a WeakHashMap, an entry also vanishes once its manager is
     * garbage collected.
     */
    private final Map<IProjectPremoManager, PropertyChangeListener> m_PremoListeners = new WeakHashMap<>();

    private final ISecurityState m_SecState;

    private final ISubject m_Subject;

    public ActiveDirectoryAction() {
        this(Utilities.actionsGlobalContext());
    }

    public ActiveDirectoryAction(Lookup ctx) {
        putValue(SMALL_ICON, ImageUtilities.loadImageIcon(ICON, false));
        
        putValue(NAME, Bundle.CTL_NbActiveDirectoryAction());

        final ISecurityManager secManager = SecurityUtils.getDefault();

        m_SecState = secManager.getLookup().lookup(ISecurityState.class);
        // Only the "State" property of the security state and "PROP_USER" of the subject are
        // observed; the license manager below reports every property.
        m_SecState.addPropertyChangeListener("State", WeakListeners.propertyChange(m_ActivePropChgListener, m_SecState));

        m_Subject = secManager.getLookup().lookup(ISubject.class);
        m_Subject.addPropertyChangeListener("PROP_USER", WeakListeners.propertyChange(m_ActivePropChgListener, m_Subject));
        
        final ILicenseManager licMgr = LicenseManager.getDefault();
        licMgr.addPropertyChangeListener(WeakListeners.propertyChange(m_ActivePropChgListener, licMgr));
        
        final OpenProjects openProjects = OpenProjects.getDefault();
        openProjects.addPropertyChangeListener(WeakListeners.propertyChange(m_OpenProjectChgListener, openProjects));
        // Covers projects that are already open, because the open-projects listener fires only on
        // later changes.
        addPremoChangeListenerToOpenProjects();
        // Sets the initial enabled state; if it starts disabled, this also asks for the window to
        // be closed.
        updateEnabledState();
    }

    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        // The context is not kept; each instance registers its own set of listeners.
        return new ActiveDirectoryAction(actionContext);
    }

    @Override
    protected void updateEnabledState() {

        setEnabledInEdt();
    }

    private void setEnabledInEdt() {

        // Evaluated on the calling thread before switching to the EDT, so the runnable applies the
        // value captured at the time of the event.
        final boolean shouldEnable = AdCriteriaTester.adLicensedAndAdminUser()
                && SecurityUtils.isLoggedIn();

        // The window is closed together with the state change, on the EDT.
        Runnable runnable = () -> {
            setEnabled(shouldEnable);
            // With false this does nothing; with true the window is closed only if it exists and
            // is opened.
            closeWindow(!shouldEnable);
        };
        
        // On the EDT the change applies at once; from any other thread it is queued.
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        }
        else {
            SwingUtilities.invokeLater(runnable);
        }
    }

    @Override
    protected TopComponent getWindow() {
        // Found by the window's preferred ID; null if none exists, which the base class checks
        // before opening or closing.
        return WindowManager.getDefault().findTopComponent("AdConfigTopComponent");
    }
    
    private class AdActivePropChangeListener implements PropertyChangeListener {
        
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            updateEnabledState();
        }
    }
    
    private class PremoPropChangeListener implements PropertyChangeListener {
        
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            updateEnabledState();
        }
    }
    
    private class OpenProjectPropChangeListener implements PropertyChangeListener {
        
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            addPremoChangeListenerToOpenProjects();
        }
    }
    
    /**
     * Called again on every open-projects change. A project that is still open is registered only
     * once, and the listener is removed from projects that are no longer open. This listener is weak.
     */
    private void addPremoChangeListenerToOpenProjects() {
        final Set<IProjectPremoManager> openManagers = new HashSet<>();
        for (Project project: OpenProjects.getDefault().getOpenProjects()) {
            final IProjectPremoManager projectPremoManager = project.getLookup().lookup(IProjectPremoManager.class);
            openManagers.add(projectPremoManager);
            // Example: with A and B open and A already registered, only B gets a new listener, so
            // repeated calls never add duplicates.
            if (!m_PremoListeners.containsKey(projectPremoManager)) {
                final PropertyChangeListener listener = WeakListeners.propertyChange(m_PremoChgListener, projectPremoManager);
                projectPremoManager.addPropertyChangeListener(listener);
                m_PremoListeners.put(projectPremoManager, listener);
            }
        }
        // Second pass: every entry whose manager was not seen above belongs to a closed project
        // and is dropped.
        for (Iterator<Map.Entry<IProjectPremoManager, PropertyChangeListener>> it = m_PremoListeners.entrySet().iterator(); it.hasNext();) {
            final Map.Entry<IProjectPremoManager, PropertyChangeListener> entry = it.next();
            if (!openManagers.contains(entry.getKey())) {
                // Removal needs the same wrapper object that was added, which is why the map
                // stores it.
                entry.getKey().removePropertyChangeListener(entry.getValue());
                it.remove();
            }
        }
    }

}
