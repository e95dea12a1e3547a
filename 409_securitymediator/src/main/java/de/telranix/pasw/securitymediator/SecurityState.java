/*
 * Computes and publishes the security state as a set of State values, plus a text for each error
 * state. A computation first checks the license, which is skipped on server installs. It then maps
 * the StateDriver's realm instantiation state to one State value, and finally replaces the set and
 * fires "State". checkState computes and, on its first call, subscribes to license changes, to the
 * realm set and to each realm's RealmState, and each of these triggers a new computation. Requests
 * made on the Swing event thread are moved to the security executor.
 */
package de.telranix.pasw.securitymediator;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicenseManager;
import de.telranix.pasw.license.core.spi.IInstallationTypeProvider;
import de.telranix.pasw.license.core.spi.InstallationType;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.security.spi.ISecurityExecutor;
import de.telranix.pasw.security.spi.ISecurityLookupProvider;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityProvider;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.ISecurityState;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.apache.shiro.subject.Subject;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.WeakListeners;

public class SecurityState implements ISecurityState {

    /**
     * Makes the listener registration in checkState happen only once.
     */
    private final AtomicBoolean m_Init = new AtomicBoolean();
    /**
     * The listener fields hold strong references because the listeners are registered only through
     * weak wrappers.
     */
    private final LicenseChangeRecalcListenerImpl m_PropertyChangeRecalcListenerImpl = new LicenseChangeRecalcListenerImpl();
    /**
     * UNKOWN holds until the first computation replaces the set.
     */
    private EnumSet<State> m_State = EnumSet.of(State.UNKOWN);
    /**
     * Cleared at the start of each computation, so READY and REALM_LOADING have no text and only
     * the current error has one.
     */
    private EnumMap<State, String> m_StateDescription = new EnumMap<>(State.class);
    private RecalcOnLookupChangeListener m_RecalcOnLookupChangeListener = new RecalcOnLookupChangeListener();
    private PropertyChangeSupport m_PCS;
    private Lookup.Result<ISecurityRealm> m_LookupResultRealm;
    private Logger LOG = Logger.getLogger(SecurityState.class.getName());

    public SecurityState() {
        m_PCS = new PropertyChangeSupport(this);
    }

    protected static boolean isService() {
        IInstallationTypeProvider typeProvider = Lookup.getDefault().lookup(IInstallationTypeProvider.class);
        return typeProvider.getInstallationType() == InstallationType.SERVER;
    }

    protected static boolean isLicenseValid() {
        boolean validForEdition = LicenseManager.getDefault().getLicense().isValidForEdition(getAtLeastLicenseEdition());
        // On a SERVER installation this returns true whatever the edition check above found.
        boolean checkLicense = !isService();
        if (checkLicense) {
            return validForEdition;
        }
        return true;
    }

    protected static Edition getAtLeastLicenseEdition() {
        return Edition.PROFESSIONAL;
    }

    private ISecurityManager getSecMan() {
        return SecurityUtils.getDefault();
    }

    public void checkState() {
        // Recomputes on every call, even after init; the second computation inside the init block
        // covers changes made between the first one and the listener registration.
        recalcState();
        if (m_Init.compareAndSet(false, true)) {
            ILicenseManager licManager = LicenseManager.getDefault();
            licManager.addPropertyChangeListener("LicenseManager.License",
                    WeakListeners.propertyChange(m_PropertyChangeRecalcListenerImpl, licManager));
            // Taken from the combined security-manager lookup, so realms published by provider
            // lookups are watched too.
            m_LookupResultRealm = getSecMan().getLookup().lookupResult(ISecurityRealm.class);
            m_LookupResultRealm.addLookupListener(
                    WeakListeners.<LookupListener>create(
                            LookupListener.class, m_RecalcOnLookupChangeListener, m_LookupResultRealm));
            recalcState();
        }
    }

    public void recalcState() {
        // On the event thread the work is queued on the ISecurityExecutor from the manager's
        // lookup and this returns at once; on any other thread it runs synchronously.
        if (SwingUtilities.isEventDispatchThread()) {
            ISecurityExecutor execDriver =
                    SecurityUtils.getDefault().getLookup().lookup(ISecurityExecutor.class);
            execDriver.execute(new Runnable(){
                @Override
                public void run() {
                    recalcStateNonEdt();
                }
            });
        } else {
            recalcStateNonEdt();
        }
    }

    /**
     * Synchronized so computations started by different listeners don't interleave their updates
     * of the description map and the state.
     */
    public synchronized void recalcStateNonEdt() {
        assert !SwingUtilities.isEventDispatchThread() : "NO EDT";
        EnumSet<State> newSet = EnumSet.noneOf(State.class);
        // A missing license wins: the set then holds only ERROR_LICENSE_NEEDED and the StateDriver
        // is not consulted.
        boolean licenseValid = isLicenseValid();
        m_StateDescription.clear();
        if (!licenseValid) {
            newSet.add(State.ERROR_LICENSE_NEEDED);
            m_StateDescription.put(State.ERROR_LICENSE_NEEDED,
                    Bundle.LicenseNeeded(getAtLeastLicenseEdition()));
        } else {
            StateDriver stateDriver = getSecMan().getLookup().lookup(StateDriver.class);
            stateDriver.start();

            //if no realm was found there is always an error
            switch (getSecMan().getLookup().lookup(StateDriver.class).getRealmInstanciateState()) {
                // IDLE maps to ERROR_REALM_CONFIG_NEEDED, INSTANCIATING to REALM_LOADING, SUCCESS
                // to READY and ERROR to ERROR_REALM; only the two error cases add a description.
                case IDLE:
                    newSet.add(State.ERROR_REALM_CONFIG_NEEDED);
                    m_StateDescription.put(State.ERROR_REALM_CONFIG_NEEDED,
                            Bundle.RealmConfigNeeded());
                    break;
                case INSTANCIATING:
                    newSet.add(State.REALM_LOADING);
                    break;
                case SUCCESS:
                    newSet.add(State.READY);
                    break;
                case ERROR:
                    newSet.add(State.ERROR_REALM);
                    m_StateDescription.put(State.ERROR_REALM,
                            Bundle.RealmError());
                    break;
            }
        }
        // Runs in both branches; a provider lookup that lacks a Shiro subject is reported at
        // SEVERE, but the state is still set.
        ISecurityProvider impl = getSecMan().getLookup().lookup(ISecurityProvider.class);
        Subject shrioSubjectFromInside = ((ISecurityLookupProvider) impl).getLookup().lookup(Subject.class);
        if(shrioSubjectFromInside == null){
            LOG.log(Level.SEVERE, "Implementation of ISecurityProvider has to provide a shiro "
                    + "subject in its lookup at all times");
        }
        LOG.log(Level.INFO, "Started ISecurityProvider {0}", impl.getClass().getName());
        // Set last, so listeners see a description map that is already complete.
        setState(newSet);
    }

    private void setState(EnumSet<State> state) {
        EnumSet<State> oldState = m_State;
        m_State = state;
        // PropertyChangeSupport skips the event when old and new sets are equal; READY followed by
        // READY fires nothing.
        m_PCS.firePropertyChange("State", oldState, state);
    }

    @Override
    public EnumSet<State> getState() {
        // Each computation assigns a new set rather than changing this one, so a reference a
        // caller holds keeps its earlier value.
        return m_State;
    }

    @Override
    public String getStateDescription(State state) {
        // Null for any state that the latest computation gave no description.
        return m_StateDescription.get(state);
    }

    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(propertyName, listener);
    }

    private class LicenseChangeRecalcListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // License events may arrive on the event thread, and recalcState moves the work off
            // it.
            recalcState();
        }
    }

    private class RecalcOnLookupChangeListener implements LookupListener {

        private final List<Object> m_RealmStateRefs = new ArrayList<>();

        @Override
        public void resultChanged(LookupEvent ev) {
            // A listener is registered per realm; the list keeps strong references to every
            // realm's listener and result.
            m_RealmStateRefs.clear();
            // Any change in the realm set rebuilds listeners for every current realm, then
            // recomputes once.
            for (ISecurityRealm realm : m_LookupResultRealm.allInstances()) {
                final RecalcOnRealmStateChangeListener listener = new RecalcOnRealmStateChangeListener();
                final Lookup.Result<ISecurityRealm.RealmState> result = realm.getLookup().lookupResult(ISecurityRealm.RealmState.class);
                result.addLookupListener(
                        WeakListeners.<LookupListener>create(
                                LookupListener.class, listener, result));
                m_RealmStateRefs.add(listener);
                m_RealmStateRefs.add(result);
            }
            recalcState();
        }
    }

    private class RecalcOnRealmStateChangeListener implements LookupListener {

        @Override
        public void resultChanged(LookupEvent ev) {
            // Any change in a realm's published RealmState triggers a full recomputation.
            recalcState();
        }
    }
}
