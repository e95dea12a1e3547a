/*
 * Tracks whether a project is bound to a security realm and whether that binding is usable, as a
 * set of State flags with localized descriptions. The bound realm UUID lives in the "uuid" entry
 * of the security realm plugin configuration of the project's loaded database, so check,
 * bindToCurrent and unbind need that database in the database manager's lookup. recalc rebuilds
 * the state from the UUID, the security state, the current realm, the logged-in subject and the
 * read permission on the project, then fires "bound_state". Listeners on the security state, the
 * subject and the realm lookup rerun recalc on changes, and a shared helper keeps one instance per
 * project.
 */
package de.telranix.pasw.project.base.database;

import org.netbeans.spi.project.ProjectServiceProvider;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.exceptions.SecurityRealmNeededException;
import de.telranix.pasw.security.spi.IProjectSecurityBinding;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.ISecurityState;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securitycommon.permission.ProjectBindPermission;
import de.telranix.pasw.securitycommon.permission.ProjectSecurityPermission;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.securityproject.permissions.ProjectPermission;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Optional;
import java.util.concurrent.Callable;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.WeakListeners;

/**
 * Project security binding verifies that the user can still access the project.
 * The project is checked against the security realm, the logged in subject and
 * the subject's permissions on the project.
 */
public class ProjectSecurityBinding implements IProjectSecurityBinding {

    public static final String SECURITY_REALM_PLUGIN_NAME = "Telranix.SecurityRealm"; // NOI18N
    /**
     * Holds one binding per project, created on the first request through oneInstancePerProject.
     */
    private static final One2OneInstanceHelper<Project, IProjectSecurityBinding> HELPER = new One2OneInstanceHelper<Project, IProjectSecurityBinding>();

    /**
     * UUID of the bound realm; null or empty means unbound. Set only by check, bindToCurrent and
     * unbind.
     */
    private String m_UUID = null;
    private final transient PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    /**
     * Starts as NOT_READY until check or a listener runs recalc; recalc replaces the set instead
     * of changing it, so listeners receive distinct old and new sets.
     */
    private EnumSet<State> m_State = EnumSet.of(State.NOT_READY);

    private final ISecurityManager m_Manager;
    private final Project m_Project;
    private final ISubject m_Subject;

    private final Lookup.Result<ISecurityRealm> m_LookupResultRealm;
    /**
     * The listeners are registered through WeakListeners, so these fields hold the strong
     * references that keep them working as long as the binding lives.
     */
    private final SubjectChangeListener m_SubjectChangeListener;
    private final RealmChangeLookupListener m_RealmChangeLookupListener;
    private final ISecurityState m_SecurityState;
    private final SecStateChangeListener m_SecStateChangeListener;
    /**
     * Entries are put when a state is added and are not cleared by recalc, so a description can
     * outlive its state; only states present in getState are current.
     */
    private final EnumMap<State, String> m_StateDescription = new EnumMap<>(State.class);

    /**
     * The security manager's lookup must provide ISecurityState and ISubject, since listeners are
     * attached to both here.
     */
    protected ProjectSecurityBinding(Project p) {

        m_Project = p;
        m_Manager = SecurityUtils.getDefault();

        m_SecurityState = m_Manager.getLookup().lookup(ISecurityState.class);
        m_SecStateChangeListener = new SecStateChangeListener();
        m_SecurityState.addPropertyChangeListener(WeakListeners.propertyChange(m_SecStateChangeListener, m_SecurityState));

        m_Subject = m_Manager.getLookup().lookup(ISubject.class);
        m_SubjectChangeListener = new SubjectChangeListener();
        m_Subject.addPropertyChangeListener(WeakListeners.propertyChange(m_SubjectChangeListener, m_Subject));

        m_LookupResultRealm = m_Manager.getLookup().lookupResult(ISecurityRealm.class);
        m_RealmChangeLookupListener = new RealmChangeLookupListener();
        m_LookupResultRealm.addLookupListener((WeakListeners.create(LookupListener.class, m_RealmChangeLookupListener, m_LookupResultRealm)));
    }

    @ProjectServiceProvider(service = {IProjectSecurityBinding.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static IProjectSecurityBinding oneInstancePerProject(final Project project) {
        return HELPER.get(project, new Callable<IProjectSecurityBinding>() {
            @Override
            public IProjectSecurityBinding call() throws Exception {
                return new ProjectSecurityBinding(project);
            }
        });
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }


    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }

    /**
     * The empty string counts as unbound, which matches what unbind writes.
     */
    private boolean isBound() {
        return m_UUID != null && m_UUID.length() != 0;
    }
    /**
     * For example, a bound project with a ready realm of another UUID and a logged-in user with
     * read permission gives {BOUND, UUID_MISMATCH}, while passing all three checks gives {BOUND,
     * BOUND_ACTIVE}. The realm is looked up fresh here, not taken from m_LookupResultRealm.
     */
    protected void recalc() throws SecurityRealmException {
        EnumSet<State> oldState = m_State;
        EnumSet<State> state = EnumSet.noneOf(State.class);
        if (isBound()) {
            state.add(State.BOUND);
            ISecurityManager aDefault = SecurityUtils.getDefault();
            // Only if we're bound, we'll need to worry about anything.
            ISecurityRealm securityRealm = aDefault.getLookup().lookup(ISecurityRealm.class);
            // Without a READY security state or without a realm, only REALM_REQUIRED is added,
            // described with the translations of the current security states joined by commas.
            if (m_SecurityState.getState().contains(ISecurityState.State.READY) && securityRealm != null) {
                // state is ready, realm exists
                boolean uuidMatches = (m_UUID != null && m_UUID.equals(securityRealm.getUUID()));
                if (!uuidMatches) {
                    state.add(State.UUID_MISMATCH);
                    m_StateDescription.put(State.UUID_MISMATCH, Bundle.UUIDMismatch(m_UUID, securityRealm.getUUID()));
                }
                boolean userIsLoggedIn = null != aDefault.getLookup().lookup(ISubject.class).getPrincipal();
                if (!userIsLoggedIn) {
                    state.add(State.USER_LOGIN_REQUIRED);
                    m_StateDescription.put(State.USER_LOGIN_REQUIRED, Bundle.USER_LOGIN_REQUIRED());
                }
                // The read permission is checked even when no user is logged in, so both flags can
                // be set together.
                boolean userHasPermission = ProjectSecurity.of(m_Project).isPermitted(ProjectPermission.READ);
                if (!userHasPermission) {
                    state.add(State.USER_PERMISSION_REQUIRED);
                    m_StateDescription.put(State.USER_PERMISSION_REQUIRED, Bundle.USER_PERMISSION_REQUIRED());
                }
                if (uuidMatches && userIsLoggedIn && userHasPermission) {
                    state.add(State.BOUND_ACTIVE);
                }
            } else {
                state.add(State.REALM_REQUIRED);
                Iterable<String> statesTranslated = Iterables.transform(m_SecurityState.getState(), new Function<ISecurityState.State, String>() {
                    @Override
                    public String apply(ISecurityState.State input) {
                        return input.getTranslation();
                    }
                });
                String translatedStates = Joiner.on(",").join(statesTranslated);
                m_StateDescription.put(State.REALM_REQUIRED,
                        Bundle.REALM_REQUIRED(translatedStates));
            }
        } else {
            state.add(State.NOT_BOUND);
        }
        m_State = state;
        // PropertyChangeSupport skips equal values, and EnumSet equality compares contents, so a
        // recalc that yields the same flags fires nothing.
        m_PCS.firePropertyChange("bound_state", oldState, state);
    }

    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(propertyName, listener);
    }

    public ISecurityManager getManager() {
        return m_Manager;
    }

    @Override
    public void bindToCurrent() throws JanSecurityException {
        try {
            ISecurityManager secManager = SecurityUtils.getDefault();
            ISecurityRealm securityRealm = secManager.getLookup().lookup(ISecurityRealm.class);
            if (securityRealm == null) {
                throw new SecurityRealmNeededException();
            }

            // check if the user has permission to bind the project
            ISubject subject = secManager.getLookup().lookup(ISubject.class);
            subject.checkPermission(ProjectBindPermission.CREATE);

            String newUUID = securityRealm.getUUID();
            IPluginConfiguration pluginConfiguration = getPluginConfFromProject();
            pluginConfiguration.writeConfiguration("uuid", newUUID); // NOI18N
            m_UUID = newUUID;
            recalc();
        } catch (StorageException ex) {
            throw new JanSecurityException("Could not set the user administration to project.", ex); // NOI18N
        }
    }

    @Override
    public void unbind() throws JanSecurityException {
        try {
            ISecurityManager secManager = SecurityUtils.getDefault();
            ISecurityRealm securityRealm = secManager.getLookup().lookup(ISecurityRealm.class);
            if (securityRealm == null) {
                throw new SecurityRealmNeededException();
            }

            // check if the user has permission to unbind the project
            ProjectSecurity.of(m_Project).checkPermission(ProjectSecurityPermission.DELETE);

            String newUUID = ""; // NOI18N
            IPluginConfiguration pluginConfiguration = getPluginConfFromProject();
            pluginConfiguration.writeConfiguration("uuid", ""); // NOI18N
            m_UUID = newUUID;
        } catch (StorageException ex) {
            throw new JanSecurityException("Could not unset the user administration to project.", ex); // NOI18N
        }
        recalc();
    }

    /**
     * Reads the IDatabase from the project's IDatabaseManager lookup; with the base manager it is
     * there only after a successful start, and before that this call throws, which check turns
     * into NOT_READY.
     */
    private IPluginConfiguration getPluginConfFromProject() {
        IDatabaseManager dbManager = m_Project.getLookup().lookup(IDatabaseManager.class);
        IDatabase iDb = dbManager.getLookup().lookup(IDatabase.class);
        return iDb.getPluginConfiguration(SECURITY_REALM_PLUGIN_NAME);
    }

    /**
     * Reads the binding from the project database and recalculates the state.
     *
     * @return the UUID of the realm the project is bound to, empty if the project is not bound or
     *         the binding could not be read
     */
    @Override
    public Optional<String> check() {
        try {
            // get pluginConfiguration and use instead of Database
            IPluginConfiguration pluginConfiguration = getPluginConfFromProject();
            String uuid = pluginConfiguration.getConfiguration("uuid"); // NOI18N

            // The stored value is taken as it is; null or empty leaves the project unbound, and
            // recalc then sets only NOT_BOUND.
            m_UUID = uuid;
            recalc();
            return isBound() ? Optional.of(m_UUID) : Optional.empty();
        } catch (Exception ex) { // unsure about the target methods, the database could be in trouble during those.
            // Any exception sets NOT_READY directly without firing "bound_state" and keeps the
            // previous m_UUID.
            m_State = EnumSet.of(State.NOT_READY);
            String projName = m_Project.getProjectDirectory().getName();
            SecurityUtils.getFailsafeLog().log(new JanSecurityException("Exception loading security bindings of proj " + projName, ex));

            m_StateDescription.put(State.NOT_READY, Bundle.dbReadException(projName));
            return Optional.empty();
        }
    }

    @Override
    public EnumSet<State> getState() {
        return m_State;
    }

    @Override
    public String getStateDescription(State state) {
        return m_StateDescription.get(state);
    }

    /**
     * Reruns recalc when realms appear in or vanish from the security manager's lookup; failures
     * go to the failsafe log instead of the lookup's caller.
     */
    private class RealmChangeLookupListener implements LookupListener {

        public RealmChangeLookupListener() {
        }

        @Override
        public void resultChanged(LookupEvent ev) {
            try {
                recalc();
            } catch (SecurityRealmException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
            }
        }
    }

    /**
     * Reruns recalc on any property change of the security state, logging failures to the failsafe
     * log.
     */
    private class SecStateChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            try {
                recalc();
            } catch (SecurityRealmException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
            }
        }
    }

    private class SubjectChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Only "PROP_USER" changes of the subject trigger recalc; other subject properties are
            // ignored.
            if ("PROP_USER".equals(evt.getPropertyName())) {
                try {
                    recalc();
                } catch (SecurityRealmException ex) {
                    SecurityUtils.getFailsafeLog().log(ex);
                }
            }
        }
    }
}
