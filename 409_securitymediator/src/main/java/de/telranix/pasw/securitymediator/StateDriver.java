/*
 * Applies realm configuration changes one at a time on a single worker thread. A listener on the
 * config provider turns each "config" event into a set or clear action and queues it. The worker
 * starts taking actions from the queue only after start() releases the latch. Before each action
 * it tears down any realm that an earlier set action started; a set action then loads and checks
 * the new realm. The outcome (IDLE, INSTANCIATING, SUCCESS or ERROR) is kept in an atomic field
 * that any thread can read.
 */
package de.telranix.pasw.securitymediator;

import de.telranix.pasw.configuration.io.MemoryConfigIO;
import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.spi.IRealmConfiguration;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityProvider;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.ISecurityRealmConfigProvider;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.WeakListeners;

public class StateDriver {

    /**
     * Kept in a field because only a weak wrapper is registered with the provider, so this
     * reference keeps the listener alive as long as the driver.
     */
    private RealmConfigChangeListener m_RealmConfigChangeListener = new RealmConfigChangeListener();
    private final AtomicReference<RealmInstanciateState> m_RealmInstanciateState = new AtomicReference<RealmInstanciateState>( RealmInstanciateState.IDLE);
    private CountDownLatch m_Start=new CountDownLatch(1);
    /**
     * One thread and an unbounded queue; every task's result or throwable is also passed to
     * ExecutorTools.afterExecute.
     */
    private final ExecutorService m_SingleThreadExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>())
    {
        @Override
        protected void afterExecute( Runnable r, Throwable t )
        {
            super.afterExecute( r, t);
            ExecutorTools.afterExecute( r, t );
        }
    };
    private final LinkedBlockingQueue<StateAction> m_LinkedBlockingQueue;
    private ISecurityRealmConfigProvider m_ConfigProvider;
    private final ISecurityManager m_SecManager;

    public StateDriver() {
        // The submitted worker first blocks on m_Start, so no action is taken before start() is
        // called.
        m_SingleThreadExecutor.submit(new StateDriverExecutor());
        m_LinkedBlockingQueue = new LinkedBlockingQueue<>();
        m_SecManager = SecurityUtils.getDefault();
        m_ConfigProvider = m_SecManager.getLookup().lookup(ISecurityRealmConfigProvider.class);
        // Registered through a weak wrapper, so the provider does not keep this driver reachable.
        m_ConfigProvider.addPropertyChangeListener(WeakListeners.propertyChange(m_RealmConfigChangeListener, m_ConfigProvider));
    }

    public RealmInstanciateState getRealmInstanciateState(){
        return m_RealmInstanciateState.get();
    }

    public void start(){
        m_Start.countDown();
    }

    private void clearRealm(ISecurityProvider provider) {
        // The state drops to IDLE before the provider is cleared.
        m_RealmInstanciateState.set( RealmInstanciateState.IDLE );
        provider.clear();
    }

    /**
     * Every JanSecurityException or RuntimeException is logged and turned into ERROR, so a failed
     * load never ends the worker loop. The SecurityState check runs before the cast and the load.
     */
    private void startRealm(StateAction action,ISecurityProvider provider) {
        try{
            m_RealmInstanciateState.set(RealmInstanciateState.INSTANCIATING);
            SecurityState state = SecurityUtils.getDefault().getLookup().lookup(SecurityState.class);
            state.checkState();
            IRealmConfiguration conf = ((SetAction) action).getConf();
            ISecurityRealm realm = provider.load(conf);
            ISecurityRealm.RealmState realmState = realm.checkRealm();
            if (ISecurityRealm.RealmState.OK.equals(realmState)) {
                m_RealmInstanciateState.set(RealmInstanciateState.SUCCESS);
            } else {
                m_RealmInstanciateState.set(RealmInstanciateState.ERROR);
            }
        }catch (JanSecurityException ex){
            SecurityUtils.getFailsafeLog().log(ex);
            m_RealmInstanciateState.set(RealmInstanciateState.ERROR);
        }catch (RuntimeException ex){
            SecurityUtils.getFailsafeLog().log( new JanSecurityException( "Realm load failed", ex ) );
            m_RealmInstanciateState.set(RealmInstanciateState.ERROR);
        }
    }

    private static class ClearAction extends StateAction {
    }

    private class RealmConfigChangeListener implements PropertyChangeListener
    {
        @Override
        public void propertyChange( PropertyChangeEvent evt )
        {
            if ("config".equals(evt.getPropertyName())) {
                Object newValue = evt.getNewValue();
                // A null new value becomes a null config, which queues a clear action instead of a
                // set action.
                IRealmConfiguration rCfg = (newValue!=null)?(IRealmConfiguration)newValue:null;
                triggerActionForRealmConfig( rCfg );
            }
        }
    }

    private void triggerActionForRealmConfig(IRealmConfiguration cfg) {
        try {
            // A null config maps to ClearAction; any other config maps to a SetAction that wraps
            // it.
            m_LinkedBlockingQueue.offer((cfg!=null)?(new SetAction(cfg)):(new ClearAction()), 1, TimeUnit.MINUTES);
        } catch (InterruptedException ex) {
            SecurityUtils.getFailsafeLog().log( new JanSecurityException( "Config change request offer failed", ex ) );
        }
    }

    public void tryToReconnectUserDB(){
        // Only re-queues after a failure; a null current config queues a clear.
        if(m_RealmInstanciateState.get() == RealmInstanciateState.ERROR ){
            IRealmConfiguration current = m_ConfigProvider.getCurrent();
            triggerActionForRealmConfig( current );
        }
    }

    private static class SetAction extends StateAction {
        private final IRealmConfiguration m_Conf;

        public SetAction(IRealmConfiguration conf) {
            m_Conf = conf;

            // The config is saved into a memory store only so its keys can be listed. For example,
            // the keys DB_PASSWORD and URL log the single line "DB_PASSWORD=****".
            MemoryConfigIO memoryConfigIO = new MemoryConfigIO();
            conf.save(memoryConfigIO);
            // Only the names of password entries are logged, never their values
            String secConfig = memoryConfigIO.getKeys().stream().
                    filter(k -> k.contains("PASSWORD")).
                    map(k -> k + "=****").collect(Collectors.joining("\n"));

            Logger.getLogger(SetAction.class.getName()).log(Level.INFO,"Setting security config:\n"+secConfig);
        }

        public IRealmConfiguration getConf() {
            return m_Conf;
        }
    }

    private abstract static class StateAction {    }

    private class StateDriverExecutor implements Runnable
    {

        @Override
        public void run()
        {
            // Set after every SetAction, even one that ended in ERROR, so the next action always
            // clears that provider first.
            boolean realmRunning = false;
            try
            {
                m_Start.await();
                ISecurityProvider provider = m_SecManager.getLookup().lookup(ISecurityProvider.class);
                while (true){
                    try {
                        StateAction action = null;
                        // Polls in one-minute slices and keeps waiting until an action arrives.
                        do {
                            action = m_LinkedBlockingQueue.poll(1, TimeUnit.MINUTES);
                        } while (action == null);

                        // Teardown comes first for both kinds of action: a SetAction replaces the
                        // running realm, and a ClearAction only removes it.
                        if(realmRunning) {
                            clearRealm(provider);
                            realmRunning = false;
                        }

                        if( action instanceof SetAction )
                        {
                            startRealm(action, provider);
                            realmRunning = true;
                        }

                    } catch (InterruptedException ex) {
                        // An interrupted poll is only logged, and the loop continues.
                        SecurityUtils.getFailsafeLog().log( new JanSecurityException( "Security poll failed", ex ) );
                    }
                    // Runs after every pass, including one whose poll was interrupted.
                    SecurityState state = SecurityUtils.getDefault().getLookup().lookup(SecurityState.class);
                    state.checkState();
                }
            } catch (InterruptedException ex)
            {
                // Reached only when the wait for start() is interrupted, which ends the worker
                // before it takes any action.
                SecurityUtils.getFailsafeLog().log( new JanSecurityException( "Security start failed", ex ) );
            }
        }
    }

}
