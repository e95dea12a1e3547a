/*
 * Write side of an alarm that enforces one-way state changes and records them as
 * AlarmEventDescription entries in an event cookie in the alarm's lookup. Acknowledge,
 * acknowledge-executed and back-to-normal can each go from false to true only once. The escalation
 * level may not drop. Detail objects are wrapped in new writable detail entries and placed in the
 * in-memory list wrapper that AlarmImpl registered. setAlarmDetails and setAlarmDetailsIntern do
 * not change the stored details list version.
 */
package de.telranix.pasw.alarm.impl.model;

import de.telranix.pasw.alarm.api.AlarmEventDescription;
import de.telranix.pasw.alarm.api.EAlarmChangeReason;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.alarmdetails.IAlarmDetailObject;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.exception.AlarmIllegalStateException;
import de.telranix.pasw.alarm.api.model.IAlarmDetails;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.impl.AlarmManager;
import de.telranix.pasw.alarm.impl.IEventCookie;
import de.telranix.pasw.alarm.impl.PersistenceManagerHelper;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarmDetails;

import java.util.ArrayList;
import java.util.Collection;

public class AlarmImplWritable extends AlarmImpl {

    /**
     * Collects the change descriptions for this alarm, and is exposed to other code through the
     * lookup.
     */
    private final IEventCookie m_EventCookie = new IEventCookie.EventCookieImpl();

    public AlarmImplWritable(IAlarmEntity ent, IAlarmSystem alarmSystem) {
        super(ent, alarmSystem);
        // Added after super runs, so the lookup also holds the details list wrapper that AlarmImpl
        // put there.
        getInstanceContent().add(m_EventCookie);
    }

    @Override
    public void setAcknowledgeComment(String comment) {
        getEntity().setAcknowledgeComment(comment);
    }

    @Override
    public void setAcknowledgeUser(String user) {
        getEntity().setAcknowledgeUser(user);
    }

    @Override
    public void setAlarmDetailsListVersion(long version) {
        getEntity().setAlarmDetailsListVersion(version);
    }

    @Override
    public void setAlarmPlanUUID(String uuid) {
        getEntity().setAlarmPlanUUID(uuid);
    }

    @Override
    public void setLogListVersion(long version) {
        getEntity().setLogListVersion(version);
    }

    @Override
    public void setName(String name) {
        getEntity().setName(name);
    }

    @Override
    public void setSourceEmitterInstance(String sourceEmitterInstance) {
        getEntity().setSourceEmitterInstance(sourceEmitterInstance);
    }

    @Override
    public void setAcknowledge(boolean acknowledge) throws AlarmIllegalStateException {
        if (!acknowledge) {
            // Passing false always throws, and a second true throws as well, so the flag changes
            // exactly once.
            throw new AlarmIllegalStateException("Acknowledged cannot be set to false!");
        }
        if (isAcknowledge()) {
            throw new AlarmIllegalStateException("isAcknowledge was already true");
        }
        // Unlike the other flag setters, no change event is recorded here.
        getEntity().setAcknowledge(acknowledge);
    }

    @Override
    public void setAcknowledgeExecuted(boolean acknowledgeExecuted) throws AlarmException {
        if (!acknowledgeExecuted) {
            throw new AlarmIllegalStateException("AcknowledgedExecuted cannot be set to false!");
        }
        if (isAcknowledgeExecuted()) {
            throw new AlarmIllegalStateException("isAcknowledgedExecuted was already true");
        }
        getEntity().setAcknowledgeExecuted(acknowledgeExecuted);
        // The event is recorded after the entity change and carries the current escalation level
        // as its step.
        createAlarmEventDescription(EAlarmChangeReason.ACKNOWLEDGED);
    }

    @Override
    public void setBackToNormal(boolean backToNormal) throws AlarmIllegalStateException {
        if (!backToNormal) {
            throw new AlarmIllegalStateException("BackToNormal cannot be set to false!");
        }
        if (isBackToNormal()) {
            throw new AlarmIllegalStateException("BackToNormal was already true");
        }
        getEntity().setBackToNormal(backToNormal);
        createAlarmEventDescription(EAlarmChangeReason.BACK_TO_NORMAL);
    }

    @Override
    public void setEscalationLevel(int escalationLevel) throws AlarmIllegalStateException {
        // An equal level passes: going from 2 to 2 records one more ESCALATE event, while going
        // from 3 to 2 throws.
        if (getEscalationLevel() > escalationLevel) {
            throw new AlarmIllegalStateException("Escalation step must increase!");
        }
        getEntity().setEscalationLevel(escalationLevel);
        // The event carries the new level as its step.
        createAlarmEventDescription(EAlarmChangeReason.ESCALATE, escalationLevel);
    }

    @Override
    public void setLastEscalation(long lastEscalation) {
        // Plain store, with no check that the time moves forward.
        getEntity().setLastEscalation(lastEscalation);
    }

    @Override
    public void setAlarmDetails(Collection<IAlarmDetailObject> alarmObject) throws AlarmException {
        //Only set if there is actually data
        if (alarmObject.isEmpty()) {
            // Empty input returns early: the wrapper keeps its previous list and no UPDATE_DETAILS
            // event is recorded.
            return;
        }

        ArrayList<IAlarmDetails> list = new ArrayList<>(alarmObject.size());

        IPersistenceManagerAlarmDetails persistenceManager = PersistenceManagerHelper.getPersistenceManagerAlarmDetails(getAlarmSystem());
        getAlarmSystem().getLookup().lookup(IPersistenceManagerAlarmDetails.class);

        for (IAlarmDetailObject alarmDetailObject : alarmObject) {

            // Each detail object gets a new entity from the details persistence manager, wrapped
            // as a writable copy so that setObject can marshal into it.
            IAlarmDetails alarmDetailsImpl = new AlarmDetailsImpl(persistenceManager.createNew(), getAlarmSystem())
                    .getWriteableCopy();
            alarmDetailsImpl.setObject(alarmDetailObject);
            list.add(alarmDetailsImpl);

        }
        // The built list replaces the wrapper's content as a whole.
        setAlarmDetailsIntern(list);
    }

    public void setAlarmDetailsIntern(Collection<IAlarmDetails> list){
        // The wrapper is the one the AlarmImpl constructor put into this alarm's lookup.
        AlarmManager.AlarmDetailsListWrapper listWrapper = getLookup().lookup(AlarmManager.AlarmDetailsListWrapper.class);
        //In memory changes in lookup, this is strictly temporary and later only used for immutable / save operations
        listWrapper.setAlarmDetails(list);

        // Recorded with the escalation level that applies at the time of the call.
        createAlarmEventDescription(EAlarmChangeReason.UPDATE_DETAILS);
    }
    
    protected void createAlarmEventDescription(EAlarmChangeReason reason) {
        // The step defaults to the escalation level the entity holds when this is called.
        createAlarmEventDescription(reason, getEscalationLevel());
    }

    protected void createAlarmEventDescription(EAlarmChangeReason reason, int step) {
        // A new description object is created for every recorded change.
        AlarmEventDescription aed = new AlarmEventDescription(step, reason);
        m_EventCookie.add(aed);
    }

}
