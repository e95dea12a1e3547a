/*
 * Base for cookies that open a configuration wizard for an alarm plan and then store the result. A
 * subclass supplies the dialog title and checks a permission before calling editSecured.
 * editSecured hands update a callable that produces the configuration of a writeable plan. When
 * the wizard finishes, the configuration is set on its parent plan, and that plan is persisted
 * through the alarm plan manager found in the alarm system's lookup.
 */
package de.telranix.pasw.project.alarm.ui.cookies;

import de.telranix.pasw.alarm.api.IAlarmPlanManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IAlarmPlanConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.configurationui.wizard.ConfigurationWizard;
import de.telranix.pasw.configurationui.wizard.IExecuteOnFinish;
import de.telranix.pasw.project.alarm.security.AlarmSystemPermission;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Dialog;
import java.text.MessageFormat;
import java.util.concurrent.Callable;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;

public abstract class AbstractAlarmPlanUpdateCookie implements IPermissionChecker {

    /**
     * Null when the one-argument constructor is used, so subclasses built that way override
     * getWriteableAlarmPlan and do not read it there.
     */
    private final IAlarmPlan m_AlarmPlan;
    private final IAlarmSystem m_AlarmSystem;

    AbstractAlarmPlanUpdateCookie(IAlarmSystem alarmSystem) {
        this(alarmSystem, null);
    }

    AbstractAlarmPlanUpdateCookie(IAlarmSystem alarmSystem, IAlarmPlan plan) {
        m_AlarmSystem = alarmSystem;
        m_AlarmPlan = plan;
    }

    @Override
    public void checkPermission(AlarmSystemPermission perm) throws AuthorizationException {
        // The project comes from the alarm system's lookup, and the check runs against that
        // project's security, throwing AuthorizationException when the permission is refused.
        Project proj = m_AlarmSystem.getLookup().lookup(Project.class);
        ProjectSecurity.of(proj).checkPermission(perm);
    }

    public void update(Callable<IAlarmPlanConfiguration> cfg, String title) {
        WizardDescriptor wizardDesc = ConfigurationWizard.createWithCallable(
                cfg,
                new IExecuteOnFinish<IAlarmPlanConfiguration>() {
            @Override
            public void execute(final IAlarmPlanConfiguration config) throws AlarmException {
                // The edited configuration is attached to its parent plan first, so that the plan
                // persisted next carries it.
                config.getParent().setConfiguration(config);
                IAlarmPlanManager apm = m_AlarmSystem.getLookup().lookup(IAlarmPlanManager.class);
                apm.persist(new IAlarmPlan[]{config.getParent()});
            }
        });

        // A format of only {0} makes the dialog title the given title alone.
        wizardDesc.setTitleFormat(new MessageFormat("{0}")); //NOI18N
        wizardDesc.setTitle(title);

        Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDesc);
        dialog.setVisible(true);
        dialog.toFront();

    }

    public IAlarmSystem getAlarmSystem() {
        return m_AlarmSystem;
    }

    public IAlarmPlan getOrgAlarmPlan() {
        return m_AlarmPlan;
    }

    public IAlarmPlan getWriteableAlarmPlan() {
        return m_AlarmPlan.getWriteableCopy();
    }

    protected abstract String getTitle();

    protected void editSecured() {
        update(new Callable<IAlarmPlanConfiguration>() {
            @Override
            public IAlarmPlanConfiguration call() throws Exception {
                // The writeable plan is obtained inside call, so it is produced when the wizard
                // asks for the configuration rather than when editSecured runs.
                return getWriteableAlarmPlan().getConfiguration();
            }
        }, getTitle());
    }
}
