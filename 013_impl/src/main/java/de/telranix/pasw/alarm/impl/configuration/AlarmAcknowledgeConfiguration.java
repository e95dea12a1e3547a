/*
 * Acknowledges one or more alarms with a comment taken from its description item and the name of
 * the current user, and returns one result per alarm. The constructor injects the description
 * item, and execute reads the description once and then handles each alarm in turn. For each alarm
 * it fetches the stored alarm by UUID, sets the acknowledge flag, comment and user on a writable
 * copy, and persists it through Repeat.it. A failure for one alarm becomes an exception result and
 * does not stop the rest.
 */
package de.telranix.pasw.alarm.impl.configuration;

import de.telranix.pasw.alarm.api.IAlarmManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IAlarmAcknowledgeConfiguration;
import de.telranix.pasw.alarm.api.configuration.IConfigurationItemAlarmAckDescription;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.common.Repeat;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.impl.configuration.items.ConfigurationItemAlarmAckDescription;
import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.util.ArrayList;
import java.util.Collection;

public class AlarmAcknowledgeConfiguration extends AbstractConfiguration implements IAlarmAcknowledgeConfiguration  {
    
    /**
     * The varargs array is stored as passed; execute returns results in this order.
     */
    private final IAlarm[] m_Subjects;
    
    private final IAlarmSystem m_AlarmSystem;

    public AlarmAcknowledgeConfiguration(IAlarmSystem alarmSystem, IAlarm ... subjects) {
        m_Subjects = subjects;
        m_AlarmSystem = alarmSystem;
        
        injectConfigurationItem(IConfigurationItemAlarmAckDescription.class, new ConfigurationItemAlarmAckDescription());
    }

    @Override
    public Collection<IAcknowledgeResult> execute() {
        final ArrayList<IAcknowledgeResult> ret = new ArrayList<>();
        // Read once before the loop, so every alarm gets the same comment.
        final String desc = getDescription();
        final IAlarmManager alarmManager = m_AlarmSystem.getLookup().lookup(IAlarmManager.class);

        for (IAlarm iAlarm : m_Subjects) {

            try {
                final String foundUser = findUser();

                // The block fetches the stored alarm again on each run, so it always changes the
                // latest persisted state rather than the passed object.
                Repeat.it(new Repeat.AlarmRunnable() {                    
                    @Override
                    public void run() throws AlarmException {
                        IAlarm alarmWritebale;
                        try {
                            IAlarm stored = alarmManager.getCriteriaBuilder().andUUID(iAlarm.getUUID()).fetcher().fetchOne();
                            // A null fetch means no alarm with that UUID is stored any more.
                            if (stored == null) {
                                throw new AlarmException("Ack failed, alarm deleted. ");
                            }
                            alarmWritebale = stored.getWriteableCopy();
                        } catch (CriteriaException ex) {
                            throw new AlarmException("Ack failed. ", ex);
                        }
                        
                        alarmWritebale.setAcknowledge(true);
                        alarmWritebale.setAcknowledgeComment(desc);
                        alarmWritebale.setAcknowledgeUser(foundUser);
                        
                        alarmManager.persist(alarmWritebale);
                    }
                });

                // Reached only when Repeat.it returns without an AlarmException.
                ret.add(new IAcknowledgeResultOk(iAlarm));
            } catch (AlarmException ex) {
                ret.add(new IAcknowledgeResultException(iAlarm, ex));
            }
        }

        return ret;
    }

    /**
     * Uses the logged-in security user's name, or the operating system account name from the
     * user.name property when nobody is logged in.
     */
    private static String findUser() {
        String ret;

        if (SecurityUtils.isLoggedIn()) {
            ret = SecurityUtils.getCurrentUser().getName();
        } else {
            ret = System.getProperty("user.name");
        }

        return ret;
    }

    private String getDescription() {
        final IConfigurationItemAlarmAckDescription configurationItem = getConfigurationItem(IConfigurationItemAlarmAckDescription.class);
        return configurationItem.getDescription().getValue();
    }
    

    /**
     * Result holder for one alarm; getException returns the failure, or null for a success.
     */
    private static class IAcknowledgeResultException implements IAcknowledgeResult {

        private final IAlarm iAlarm;
        private final AlarmException ex;

        public IAcknowledgeResultException(IAlarm iAlarm, AlarmException ex) {
            this.iAlarm = iAlarm;
            this.ex = ex;
        }

        @Override
        public IAlarm getTarget() {
            return iAlarm;
        }

        @Override
        public Exception getException() {
            return ex;
        }
    }

    /**
     * Success is marked only by passing a null exception to the parent class.
     */
    private static class IAcknowledgeResultOk extends IAcknowledgeResultException {

        public IAcknowledgeResultOk(IAlarm iAlarm) {
            super(iAlarm, null);
        }
    }
}
