/*
 * Defines the node cookie for editing an existing item. The emitter and alarm plan variants each
 * check the UPDATE permission and then open the shared wizard on a writeable copy of the object
 * they were built with. A refused permission throws AuthorizationException before any dialog
 * appears.
 */
package de.telranix.pasw.project.alarm.ui.cookies;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.project.alarm.security.AlarmSystemPermission;
import de.telranix.pasw.security.exceptions.AuthorizationException;

import org.openide.nodes.Node;

public interface IEditCookie extends Node.Cookie {

    public void edit() throws AuthorizationException, AlarmException;

    /**
     * Built with an existing emitter, so the inherited getWriteableEmitter copies it rather than
     * creating a new one.
     */
    class EmitterEditCookie extends AbstractUpdateEmitterCookie implements IEditCookie {

        public EmitterEditCookie(IAlarmSystem alarmSystem, IEmitterInstance emitter) {
            super(alarmSystem, emitter);
        }

        @Override
        public void edit() throws AuthorizationException {
            checkPermission(AlarmSystemPermission.UPDATE);
            editSecured();
        }

        @Override
        protected String getTitle() {
            return Bundle.EmitterWizard_Edit_Title();
        }

    }

    /**
     * Built with an existing plan; the inherited getWriteableAlarmPlan returns its writeable copy.
     */
    class AlarmPlanEditCookie extends AbstractAlarmPlanUpdateCookie implements IEditCookie {

        public AlarmPlanEditCookie(IAlarmSystem alarmSystem, IAlarmPlan plan) {
            super(alarmSystem, plan);
        }

        @Override
        public void edit() throws AuthorizationException {
            checkPermission(AlarmSystemPermission.UPDATE);
            editSecured();

        }

        @Override
        protected String getTitle() {
            return Bundle.AlarmPlanWizard_Edit_Title();
        }

    }
}
