/*
 * Defines the node cookie for adding a new item, with variants for alarm plans and emitters. Each
 * variant first checks the CREATE permission and then opens its configuration wizard on a freshly
 * created object from the matching manager. The emitter variant first fetches all alarm plans on a
 * SwingWorker and opens the wizard only if at least one exists. Otherwise it shows an error
 * message.
 */
package de.telranix.pasw.project.alarm.ui.cookies;

import de.telranix.pasw.alarm.api.IAlarmPlanManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IEmitterManager;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.alarm.criteria.Fetcher;
import de.telranix.pasw.alarm.criteria.IAlarmPlanCriteriaBuilder;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.project.alarm.security.AlarmSystemPermission;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.ui.ExceptionDisplayPanel;

import java.util.Collection;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.Node;

public interface IAddCookie extends Node.Cookie {
    public void addNew() throws AlarmException, AuthorizationException;

    /**
     * Add variant for alarm plans, built without an existing plan.
     */
    class AlarmPlanAddCookie extends AbstractAlarmPlanUpdateCookie implements IAddCookie {

        public AlarmPlanAddCookie(IAlarmSystem alarmSystem) {
            super(alarmSystem);
        }

        @Override
        public IAlarmPlan getWriteableAlarmPlan() {
            // Replaces the base behaviour so the wizard edits a brand-new plan from the manager
            // instead of a copy of an existing one.
            return getAlarmSystem().getLookup().lookup(IAlarmPlanManager.class).createNew();
        }

        @Override
        public void addNew() throws AuthorizationException {
            // A refused permission throws AuthorizationException here, so the wizard is never
            // opened.
            checkPermission(AlarmSystemPermission.CREATE);
            editSecured();

        }

        @Override
        protected String getTitle() {
            return Bundle.AlarmPlanWizard_Add_Title();
        }
    }

    /**
     * Add variant for emitters, built without an existing emitter.
     */
    class AddNewEmitterCookie extends AbstractUpdateEmitterCookie implements IAddCookie {

        public AddNewEmitterCookie(IAlarmSystem alarmSystem) {
            super(alarmSystem);
        }

        @Override
        public IEmitterInstance getWriteableEmitter() {
            // Supplies a new emitter from the emitter manager, because this cookie holds no
            // emitter of its own.
            return getAlarmSystem().getLookup().lookup(IEmitterManager.class).createNew();
        }

        @Override
        public void addNew() throws AuthorizationException {
            checkPermission(AlarmSystemPermission.CREATE);
            // The wizard is not opened directly; the worker decides after fetching alarm plans in
            // the background.
            new AddEmitterWorker(this).execute();
        }

        @Override
        protected String getTitle() {
            return Bundle.EmitterWizard_Add_Title();
        }

        /**
         * Fetches the configured alarm plans in the background; an emitter can only be added
         * if at least one alarm plan exists.
         */
        private static class AddEmitterWorker extends SwingWorker<Collection<IAlarmPlan>, Void> {
            private final AddNewEmitterCookie m_Context;

            private AddEmitterWorker(AddNewEmitterCookie context) {
                m_Context = context;
            }

            @Override
            protected Collection<IAlarmPlan> doInBackground() throws CriteriaException {
                IAlarmSystem alarmSystem = m_Context.getAlarmSystem();
                IAlarmPlanManager alarmPlanMgr = alarmSystem.getLookup().lookup(IAlarmPlanManager.class);
                IAlarmPlanCriteriaBuilder<IAlarmPlan> critBuilder = alarmPlanMgr.getCriteriaBuilder();
                Fetcher<IAlarmPlan> fetcher = critBuilder.fetcher();
                return fetcher.fetch();
            }

            @Override
            protected void done() {
                try {
                    super.done();
                    // done runs on the event dispatch thread, so get does not block here and the
                    // dialogs below are shown there.
                    final Collection<IAlarmPlan> alarmPlans = get();
                    // Both a null result and an empty collection count as "no alarm plans", and
                    // the wizard is not opened.
                    if ((alarmPlans == null) || alarmPlans.isEmpty()) {
                        String msg = Bundle.EmitterWizard_Add_NoAlarmPlansConfigured();
                        showErrMessage(msg);
                    } else {
                        m_Context.editSecured();
                    }
                } catch (InterruptedException exc) {
                    // An interruption is only logged and shows no dialog.
                    Logger.getLogger(AddEmitterWorker.class.getName()).log(Level.SEVERE, "error while retrieving alarm plans!", exc);
                } catch (ExecutionException exc) {
                    Logger.getLogger(AddEmitterWorker.class.getName()).log(Level.SEVERE, "error while retrieving alarm plans!", exc);
                    // A failure in doInBackground arrives wrapped in ExecutionException and is
                    // shown to the user as an exception dialog.
                    DialogDescriptor asDialog = ExceptionDisplayPanel.asDialog(exc);
                    DialogDisplayer.getDefault().notifyLater(asDialog);
                }
            }

            private void showErrMessage(String msg) {
                // Only a cancel button is offered, so the dialog is purely informative.
                NotifyDescriptor descr = new NotifyDescriptor.Confirmation(msg);
                descr.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
                descr.setOptions(new Object[]{NotifyDescriptor.CANCEL_OPTION});
                descr.setTitle(Bundle.EmitterWizard_Add_ErrorTitle());
                DialogDisplayer.getDefault().notify(descr);
            }
        }
    }
}
