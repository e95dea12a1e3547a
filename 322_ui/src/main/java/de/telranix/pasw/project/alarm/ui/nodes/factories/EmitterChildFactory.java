/*
 * Supplies the child nodes listing a project's alarm emitters. Loading runs in the base class's
 * background job: it checks read permission, then fetches all emitter instances. createNodeForKey
 * turns each result into an EmitterNode, or a failure into an info node. A change of the manager's
 * emitter list or a reload call schedules a debounced refresh.
 */
package de.telranix.pasw.project.alarm.ui.nodes.factories;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IEmitterManager;
import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.project.alarm.security.AlarmSystemPermission;
import de.telranix.pasw.project.alarm.ui.IReloader;
import de.telranix.pasw.project.alarm.ui.nodes.EmitterNode;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.ui.InfoNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.util.WeakListeners;

public class EmitterChildFactory extends ExceptionHandlingChildFactory<IEmitterInstance> implements IReloader {

    /**
     * Held in a field because it is registered only through a weak listener; without this strong
     * reference it could be collected and refreshes would stop.
     */
    private PropertyChangeListenerImpl m_ListChangeListenerImpl = new PropertyChangeListenerImpl();

    private final IEmitterManager m_EmitterManager;
    private final IAlarmSystem m_AlarmSystem;

    public EmitterChildFactory(IAlarmSystem as) {
        // The project from the alarm system's lookup selects the executor used for loading.
        super(as.getLookup().lookup(Project.class));
        m_EmitterManager = as.getLookup().lookup(IEmitterManager.class);
        m_EmitterManager.addPropertyChangeListener(WeakListeners.propertyChange(m_ListChangeListenerImpl, m_EmitterManager));
        m_AlarmSystem = as;
    }

    @Override
    protected Node createWaitNode() {
        return new InfoNode(Bundle.EmitterChildFactory_LoadEmitters(), "title");
    }

    @Override
    protected boolean createKeysExceptionEnabled(List<IEmitterInstance> toPopulate) throws Exception {
        // Runs on the executor thread, so the blocking fetch never stalls the UI.
        assert !SwingUtilities.isEventDispatchThread() : "No EDT needed";
        // A failed check throws before any fetch, and the base class turns that exception into a
        // single error key.
        ProjectSecurity.of(m_AlarmSystem.getLookup().lookup(Project.class)).checkPermission(AlarmSystemPermission.READ);
        toPopulate.addAll(m_EmitterManager.getCriteriaBuilder().fetcher().fetch());
        return true;
    }

    @Override
    protected Node createNodeForKey(ChildFactoryExceptionTransporter<IEmitterInstance> key) {
        Node ret;
        if (key.getObj() != null) {
            ret = new EmitterNode(m_AlarmSystem, key.getObj());
        } else {
            Exception ex = key.getException();
            // Authorization failures get the no-permission text and go to the security log; any
            // other exception shows the generic load-error text.
            if (ex != null && ex instanceof AuthorizationException) {
                ret = new InfoNode(Bundle.ChildFactory_NoPermission(), "title");
                SecurityUtils.getFailsafeLog().log((AuthorizationException) ex);
            } else {
                ret = new InfoNode(Bundle.EmitterChildFactoryLoadErrorInfo(), "title");
            }
        }
        return ret;
    }

    @Override
    public void reload() {
        requestRefresh();
    }

    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Only this property triggers a refresh; other manager events are ignored.
            if ("emitter_list".equals(evt.getPropertyName())) {
                requestRefresh();
            }
        }

    }

}
