/*
 * Exposes process operations over JMX: flushing the standard streams and log handlers, and exiting
 * the application. Both are guarded by a flag that activate sets only when the expected password
 * is passed.
 */
package de.telranix.pasw.jmx.impl.common.mbeans;

import de.telranix.pasw.jmx.core.api.IProcessManagerMBean;

import java.util.logging.Handler;
import java.util.logging.Logger;

import org.openide.LifecycleManager;
import org.openide.util.Lookup;

/**
 * Implementation of the ProcessManager bean
 */
public class ProcessManagerImpl implements IProcessManagerMBean {

    /**
     * Starts false, and nothing here clears it again, so activation lasts as long as this
     * instance.
     */
    private boolean m_Activated = false;

    @Override
    public void activate(String password) {
        if ("<ACTIVATION_PASSWORD>".equals(password)) {
            m_Activated = true;
        }
    }

    @Override
    public void flushNetBeansLog() {
        assureActivation();
        System.out.flush();
        System.err.flush();
        for (Handler handler : Logger.getLogger("").getHandlers()) {
            // These are the root logger's handlers, which receive output from every logger that
            // propagates to the root.
            handler.flush();
        }
    }

    @Override
    public void shutdown() {
        assureActivation();
        // Resolves the platform LifecycleManager from the default Lookup; exit() asks the whole
        // application to shut down.
        LifecycleManager manager = Lookup.getDefault().lookup(LifecycleManager.class);
        manager.exit();
    }

    @Override
    public boolean isActivated() {
        return m_Activated;
    }

    /**
     * Assures that the methods was activated
     */
    private void assureActivation() {
        if (!m_Activated) {
            throw new IllegalAccessError("The privileged methods must be activated first.");
        }
    }

}
