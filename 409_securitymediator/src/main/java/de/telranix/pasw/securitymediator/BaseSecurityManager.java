/*
 * Registers a security manager service that exposes one combined lookup. The lookup is built from
 * three base sources: the layer folder "SecurityManager", a mutable instance content, and a fixed
 * pair of a subject wrapper and this manager. The lookups of every ISecurityLookupProvider found
 * in that folder are added after them. A listener on the folder's providers rebuilds the combined
 * lookup whenever the provider set changes. The first getLookup call queues a state check and a
 * realm-config load, and all of this work runs on one request processor.
 */
package de.telranix.pasw.securitymediator;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityExecutor;
import de.telranix.pasw.security.spi.ISecurityLookupProvider;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityRealmConfigProvider;
import de.telranix.pasw.securitycommon.AllowAllISubject;
import de.telranix.pasw.securitycommon.OneInstanceSubjectWrapper;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.RequestProcessor;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;

/**
 * Publishes this class in the default lookup under ISecurityManager, which is how
 * SecurityUtils.getDefault and the lookup-based collaborators reach it.
 */
@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.ISecurityManager.class)
public class BaseSecurityManager implements ISecurityManager , ISecurityExecutor {

    /**
     * A request processor built with only a name runs its tasks one at a time, so the
     * constructor's provider merge and the init task never run concurrently.
     */
    protected final RequestProcessor m_RequestProcessor = new RequestProcessor("ShiroSecurityManager");
    /**
     * Flips once on the first getLookup, so the init task is queued a single time however many
     * threads call at once.
     */
    private final AtomicBoolean m_Init = new AtomicBoolean();
    private final InstanceContent m_Content = new InstanceContent();
    private final Lookup m_ContentLookup = new AbstractLookup(m_Content);
    private final OneInstanceSubjectWrapper m_OneSubject = new OneInstanceSubjectWrapper(new AllowAllISubject());
    private final DynamicProxyLookup m_Lookup;
    private final LookupListenerImpl m_LookupListenerImpl;
    /**
     * Holds the three base lookups in order; every refresh appends provider lookups after them, so
     * for a single lookup() the folder, content and fixed entries are found first.
     */
    private final ArrayList<Lookup> m_LookupList;

    public BaseSecurityManager() {
        Lookup externSecLookups = Lookups.forPath("SecurityManager");
        m_LookupList = new ArrayList<>(3);
        m_LookupList.add(externSecLookups);
        m_LookupList.add(m_ContentLookup);
        m_LookupList.add(Lookups.fixed(m_OneSubject,this));
        // Starts from the base lookups only; provider lookups join later through
        // updateWithAddLookups.
        m_Lookup = new DynamicProxyLookup(m_LookupList.toArray(new Lookup[m_LookupList.size()]));
        Lookup.Result<ISecurityLookupProvider> lookupResult = externSecLookups.lookupResult(ISecurityLookupProvider.class);
        m_LookupListenerImpl = new LookupListenerImpl(lookupResult);
        lookupResult.addLookupListener(m_LookupListenerImpl);
        // Merges providers that are already registered; the null event is never read. It runs on
        // the request processor, before init's state check: a provider's constructor looks up this
        // manager, which the default lookup holds only once this constructor has returned.
        execute(() -> m_LookupListenerImpl.resultChanged(null));
    }

    private void init() {
        if (m_Init.compareAndSet(false, true)) {
            execute(new Runnable(){
                @Override
                public void run() {
                    LogStateChanges chnages = m_Lookup.lookup(LogStateChanges.class);

                    StateDriver stateDriver = m_Lookup.lookup(StateDriver.class);
                    SecurityState state = m_Lookup.lookup(SecurityState.class);
                    // Performs the first state computation and registers the license and realm
                    // listeners that drive later recomputations.
                    state.checkState();
                    try {
                        // Runs after the state check; a SecurityRealmException goes to the
                        // failsafe log and the task ends normally.
                        m_Lookup.lookup(ISecurityRealmConfigProvider.class).load();
                    } catch (SecurityRealmException ex) {
                        SecurityUtils.getFailsafeLog().log(ex);
                    }
                }
            });
        }
    }

    @Override
    public Lookup getLookup() {
        // Each call passes through init, but only the first queues work, and the lookup is
        // returned at once, before that work has run.
        init();
        return m_Lookup;
    }

    /**
     * Queues r on the single processor and returns without waiting; this is the ISecurityExecutor
     * that SecurityState uses to leave the event thread.
     */
    public void execute(Runnable r){
        m_RequestProcessor.execute(r);
    }

    /**
     * Rebuilds from the base list each time, so vanished providers drop out and none are added
     * twice; with two providers the proxy holds five lookups.
     */
    private void updateWithAddLookups(List<Lookup> lpks){
        ArrayList<Lookup> arrayList = new ArrayList<>(m_LookupList);
        arrayList.addAll(lpks);
        m_Lookup.refresh(arrayList.toArray(new Lookup[arrayList.size()]));
    }

    private class LookupListenerImpl implements LookupListener {

        private final Lookup.Result<ISecurityLookupProvider> m_Result;

        public LookupListenerImpl(Lookup.Result<ISecurityLookupProvider> lookupResult) {
            m_Result = lookupResult;
        }

        @Override
        public void resultChanged(LookupEvent ev) {
            ArrayList<Lookup> lookups = new ArrayList<>(20);
            // Takes the full current provider set; with no providers the proxy falls back to just
            // the three base lookups.
            for (ISecurityLookupProvider securityLookupProvider : m_Result.allInstances()) {
                lookups.add(securityLookupProvider.getLookup());
            }
            updateWithAddLookups(lookups);
        }
    }
}
