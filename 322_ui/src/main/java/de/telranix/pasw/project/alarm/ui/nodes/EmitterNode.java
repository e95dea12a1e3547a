/*
 * A tree node for one alarm emitter instance. The constructor subscribes weakly to the emitter's
 * property changes, puts edit, set-server and delete cookies into the node's lookup, and takes its
 * display name from the emitter's title. createSheet adds a property set with the emitter's
 * description, creation and update dates, alarm plan name and executing server name. Both names
 * are resolved each time they are read. The inner listener passes every emitter event on to the
 * base node, follows changes of the alarm plan, and turns a "name" event into an "alarmPlan"
 * refresh. Deleting first checks the project's DELETE permission and then removes the emitter by
 * its UUID.
 */
package de.telranix.pasw.project.alarm.ui.nodes;

import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IEmitterManager;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.project.alarm.security.AlarmSystemPermission;
import de.telranix.pasw.project.alarm.ui.cookies.ICommonAlarmDeleteCookie;
import de.telranix.pasw.project.alarm.ui.cookies.IEditCookie;
import de.telranix.pasw.project.alarm.ui.cookies.ISetServerCookie;
import de.telranix.pasw.project.api.server.IServerDataCache;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.WeakListeners;

public class EmitterNode extends BaseAlarmSystemNode {

    /**
     * The listener is held by a final field because WeakListeners keeps only a weak reference to
     * it. This strong reference ties the listener to the node's lifetime; without it the listener
     * could be garbage-collected and updates would stop.
     */
    private final StatePropertyChangeListener m_PropChgListener = new StatePropertyChangeListener();
    private final IEmitterInstance m_Emitter;
    private final IAlarmSystem m_AlarmSystem;

    public EmitterNode(IAlarmSystem as, IEmitterInstance emitter) {
        super(as);
        m_Emitter = emitter;
        // The emitter holds only the weak wrapper, so it does not keep the node alive. Once the
        // listener is collected, the wrapper removes itself from m_Emitter.
        m_Emitter.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgListener, m_Emitter));
        getIC().add(new IEditCookie.EmitterEditCookie(as, emitter));
        getIC().add(new ISetServerCookie.SetServerCookie(as, emitter));
        // The delete cookie receives only the emitter's UUID, not the emitter object itself.
        getIC().add(new ICommonAlarmDeleteCookieImpl(as, m_Emitter.getUUID()));
        // getDisplayName below also reads the title directly on every call, so the displayed name
        // follows the emitter even without a further call to updateNode.
        updateNode();

        setIconBaseWithExtension("de/telranix/pasw/project/alarm/ui/images/alarm.png");

        // The server name property reads this field later to find the Project.
        m_AlarmSystem = as;
    }

    private void updateNode() {
        setDisplayName(m_Emitter.getTitle());
    }

    /**
     * For every icon type this returns a new image loaded from alarm_conf.png, not from the icon
     * base set in the constructor.
     */
    @Override
    public Image getIcon(int type) {
        return new ImageIcon(getClass().getResource("/de/telranix/pasw/project/alarm/ui/images/alarm_conf.png")).getImage();
    }

    @Override
    public String getDisplayName() {
        return m_Emitter.getTitle();
    }

    @Override
    protected Sheet createSheet() {
        // The base class's sheet is built first, so its property sets stay and set1 is added on
        // top of them.
        Sheet s = super.createSheet();

        Sheet.Set set1 = Sheet.createPropertiesSet();
        set1.setName("set1");
        set1.setDisplayName(Bundle.PropNameEmitter());

        // If any call in this block throws NoSuchMethodException, the properties after the failing
        // one are skipped. set1 is still put into the sheet with the properties added so far.
        try {
            addProperty(set1, buildProperty(m_Emitter, "description", String.class), Bundle.EmitterNode_Desc(), Bundle.EmitterNode_Desc_Desc());
            addProperty(set1, createDateProperty("created"), Bundle.EmitterNode_Created(), Bundle.EmitterNode_Created_Desc());
            addProperty(set1, createDateProperty("updated"), Bundle.EmitterNode_Updated(), Bundle.EmitterNode_Updated_Desc());
            addProperty(set1, createAlarmPlanProperty(), Bundle.PropNameAlarmPlan(), Bundle.PropDescAlarmPlan());
            addProperty(set1, createServerProperty(), Bundle.PropNameExeServer(), Bundle.PropDescExeServer());
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        }

        s.put(set1);
        // This runs after set1 is put, so it sees the complete sheet.
        updatePropertyNameSet(s);
        return s;
    }

    /**
     * The display name and description are set after the property is constructed, replacing
     * whatever its constructor set.
     */
    private void addProperty(Sheet.Set set, Node.Property prop, String dispName, String desc) {
        prop.setDisplayName(dispName);
        prop.setShortDescription(desc);
        set.put(prop);
    }

    /**
     * The property name becomes a getter name, for example "created" becomes getCreated. That
     * getter must return a Long on the emitter, otherwise NoSuchMethodException is thrown.
     */
    private Node.Property createDateProperty(String name) throws NoSuchMethodException {
        return new ReflectionReadOnly.ReflectionReadOnlyDateFromLong(m_Emitter, name);
    }

    /**
     * The plan is read on every getValue call, so the value shows the emitter's current plan. A
     * null plan yields the not-found text.
     */
    private PropertySupport.ReadOnly<String> createAlarmPlanProperty() {
        return new PropertySupport.ReadOnly<String>("alarmPlan", String.class, Bundle.PropNameAlarmPlan(), Bundle.PropDescAlarmPlan()) {
            @Override
            public String getValue() throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
                IAlarmPlan alarmPlan = m_Emitter.getAlarmPlan();
                String name;
                if (alarmPlan != null) {
                    name = alarmPlan.getName();
                } else {
                    name = Bundle.EmittersAlarmPlanNotFound();
                }
                return name;
            }
        };
    }

    private Node.Property createServerProperty() {
        return new ReadOnlyImplServerName("executingServer", String.class, Bundle.PropNameExeServer(), Bundle.PropDescExeServer());
    }

    /**
     * Resolves the executing server id in three steps. A null or empty id gives the not-set text.
     * A match in the project's server cache gives that server's name, or its address when the name
     * is null or empty. No match, or a null server list, gives the not-found text with the id
     * filled in.
     */
    private class ReadOnlyImplServerName extends PropertySupport.ReadOnly<String> {

        public ReadOnlyImplServerName(String name, Class<String> type, String displayName, String shortDescription) {
            super(name, type, displayName, shortDescription);
        }

        @Override
        public String getValue() throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            String name;
            String exeServer = m_Emitter.getExecutingServer();
            if (!Strings.isNullOrEmpty(exeServer)) {
                // This requires a Project in the alarm system's lookup and an IServerDataCache in
                // the project's lookup. If either is missing, getValue fails with a
                // NullPointerException.
                Project p = m_AlarmSystem.getLookup().lookup(Project.class);
                IServerDataCache serverDataCache = p.getLookup().lookup(IServerDataCache.class);

                ServerData found = null;
                List<ServerData> serverList = serverDataCache.getServers();
                if (serverList != null) {
                   // Iterables.find with a default returns the first server that matches, or null
                   // when none does.
                   found = Iterables.find(serverList, new PredicateServerId(exeServer), null);
                }

                if (found != null) {
                    if (Strings.isNullOrEmpty(found.getName())) {
                        name = found.getAdress();
                    } else {
                        name = found.getName();
                    }
                } else {
                    name = Bundle.EmittersExecutingServerNotFound(exeServer);
                }
            } else {
                name = Bundle.EmittersExecutingServerNotSet();
            }
            return name;
        }

        private class PredicateServerId implements Predicate<ServerData> {

            private final Integer m_iExeServer;

            /**
             * The id is parsed when the predicate is built, so a non-numeric id such as "abc"
             * throws NumberFormatException out of getValue.
             */
            public PredicateServerId(String exeServer) {
                m_iExeServer = Integer.parseInt(exeServer);                
            }

            @Override
            public boolean apply(ServerData input) {
                return input.getServerId() == m_iExeServer;
            }
        }
    }

    /**
     * Static, so the column title can be read without any node instance.
     */
    public static String getDisplayNameColumnTitle() {
        return Bundle.EmitterNode_Name();
    }

    class StatePropertyChangeListener implements PropertyChangeListener {

        /**
         * Holds only a weak reference to the plan, so this listener does not keep the plan alive.
         */
        private WeakReference<IAlarmPlan> m_WeakAlarmPlan;

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Every event is forwarded to the base node's dispatcher first, whatever its property
            // name.
            getPropDispathingChgListener().propertyChange(evt);

            if ("alarmPlan".equals(evt.getPropertyName())) {
                // When the plan changes, the same listener is registered on the new plan through a
                // weak wrapper. This is how the plan's "name" events reach this method.
                m_WeakAlarmPlan = new WeakReference<IAlarmPlan>(m_Emitter.getAlarmPlan());
                IAlarmPlan hardPlan = m_WeakAlarmPlan.get();
                if (hardPlan != null) {
                    hardPlan.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgListener, hardPlan));
                }
            }
            // On any "name" event, an "alarmPlan" change with null old and new values is fired, so
            // views re-read the plan name. The assertion requires that property to exist in this
            // node's sheet.
            if ("name".equals(evt.getPropertyName())) {
                assert hasOwnPropertyWithName("alarmPlan");
                firePropertyChange("alarmPlan", null, null);
            }
        }
    }

    /**
     * Static, so it holds only the alarm system and the UUID and never refers back to the node.
     */
    private static class ICommonAlarmDeleteCookieImpl implements ICommonAlarmDeleteCookie {

        private final IAlarmSystem m_AlarmSystem;
        private final String m_UUID;

        public ICommonAlarmDeleteCookieImpl(IAlarmSystem as, String uuid) {
            m_AlarmSystem = as;
            m_UUID = uuid;
        }

        @Override
        public void delete() throws AlarmException {
            try {
                ProjectSecurity.of(m_AlarmSystem.getLookup().lookup(Project.class))
                        .checkPermission(AlarmSystemPermission.DELETE);

                deleteSecured();

            } catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
            }
        }

        private void deleteSecured() throws AlarmException {
            // The emitter is deleted by a criteria query on its UUID. A CriteriaException is
            // wrapped in an AlarmException with the original as its cause.
            IEmitterManager emManager = m_AlarmSystem.getLookup().lookup(IEmitterManager.class);

            try {
                emManager.getCriteriaBuilder().andUUID(m_UUID).deleter().delete();
            } catch (CriteriaException ex) {
                throw new AlarmException("Could not delete emitter", ex);
            }
        }
    }
}
