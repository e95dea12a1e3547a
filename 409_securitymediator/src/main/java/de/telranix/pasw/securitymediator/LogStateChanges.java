/*
 * Writes a failsafe log entry whenever the security state's "State" property changes. On
 * construction it takes the security manager's lookup result for ISecurityState and listens to it
 * weakly. It then runs the listener once, so a state that is already present gets attached. A weak
 * property-change listener goes on the state whenever the result holds exactly one. The handler
 * joins the translations of the current state values with commas and logs them as the state-change
 * message.
 */
package de.telranix.pasw.securitymediator;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;

import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityState;
import de.telranix.pasw.securitycommon.JanSecLog;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.WeakListeners;

public class LogStateChanges {

    private final Lookup.Result<ISecurityState> m_SecStateResult;
    private final LookupListenerImpl m_LookupListener;

    public LogStateChanges() {
        ISecurityManager secManager = SecurityUtils.getDefault();
        m_SecStateResult = secManager.getLookup().lookupResult(ISecurityState.class);
        // Kept in a field because the result only holds a weak wrapper; without this reference the
        // listener could be collected and result changes would be missed.
        m_LookupListener = new LookupListenerImpl();
        m_SecStateResult.addLookupListener(
                WeakListeners.<LookupListener>create(
                        LookupListener.class, m_LookupListener, m_SecStateResult));
        m_LookupListener.resultChanged(null);
    }

    private class LookupListenerImpl implements LookupListener {

        /**
         * Strong reference to the newest state listener, needed because the state only holds it
         * through a weak wrapper.
         */
        private PropertyChangeListenerImpl m_PropertyChangeListenerImpl;

        @Override
        public void resultChanged(LookupEvent ev) {
            // Acts only when exactly one state exists; with none or several, nothing is
            // registered. A new listener is added only for a state not already observed, and the
            // field keeps only the newest.
            if (m_SecStateResult.allInstances().size() == 1) {
                for (ISecurityState iSecurityState : m_SecStateResult.allInstances()) {
                    if (m_PropertyChangeListenerImpl != null
                            && m_PropertyChangeListenerImpl.m_State == iSecurityState) {
                        continue;
                    }
                    m_PropertyChangeListenerImpl
                            = new PropertyChangeListenerImpl(iSecurityState);
                    iSecurityState.addPropertyChangeListener(
                            "State",
                            WeakListeners.propertyChange(m_PropertyChangeListenerImpl, iSecurityState));
                }
            }
        }
    }

    private static class PropertyChangeListenerImpl implements PropertyChangeListener {

        final ISecurityState m_State;

        public PropertyChangeListenerImpl(ISecurityState m_State) {
            this.m_State = m_State;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Reads the state at event time instead of the event's new value; states translating
            // to A and B give "A,B", and an empty set gives an empty string.
            String stateText = Joiner.on(",").join(
                    Iterables.transform(m_State.getState(), new Function<ISecurityState.State, String>() {
                        @Override
                        public String apply(ISecurityState.State input) {
                            return input.getTranslation();
                        }
                    }));
            SecurityUtils.getFailsafeLog().log(new JanSecLog(Bundle.LogOnStateChange(stateText)));
        }
    }
}
