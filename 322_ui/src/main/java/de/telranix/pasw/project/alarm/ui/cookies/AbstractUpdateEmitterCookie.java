/*
 * Base for cookies that open a configuration wizard for an emitter instance and persist the
 * result. A subclass checks a permission and calls editSecured. editSecured passes update a
 * callable that builds the configuration of a writeable emitter for this alarm system. On finish,
 * the wizard's configuration is set on its parent emitter, and that emitter is saved through the
 * emitter manager taken from the alarm system's lookup.
 */
package de.telranix.pasw.project.alarm.ui.cookies;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IEmitterManager;
import de.telranix.pasw.alarm.api.configuration.IEmitterConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IEmitterInstance;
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

public abstract class AbstractUpdateEmitterCookie implements IPermissionChecker {
    /**
     * Null after the one-argument constructor, so subclasses using it must override
     * getWriteableEmitter, which otherwise dereferences this field.
     */
    private final IEmitterInstance m_Emitter;
    private final IAlarmSystem m_AlarmSystem;

    AbstractUpdateEmitterCookie(IAlarmSystem alarmSystem) {
        this(alarmSystem, null);
    }

    AbstractUpdateEmitterCookie(IAlarmSystem alarmSystem, IEmitterInstance emitter) {
        m_AlarmSystem = alarmSystem;
        m_Emitter = emitter;
    }

    public IEmitterInstance getWriteableEmitter() {
        return m_Emitter.getWriteableCopy();
    }

    @Override
    public void checkPermission(AlarmSystemPermission perm) throws AuthorizationException {
        // Permission is checked against the security of the project found in the alarm system's
        // lookup, and a refusal surfaces as AuthorizationException.
        Project proj = m_AlarmSystem.getLookup().lookup(Project.class);
        ProjectSecurity.of(proj).checkPermission(perm);
    }

    public void update(Callable<IEmitterConfiguration> cfg, String title) {
        WizardDescriptor wizardDesc = ConfigurationWizard.createWithCallable(
                cfg,
                new IExecuteOnFinish<IEmitterConfiguration>() {
            @Override
            public void execute(IEmitterConfiguration config) throws AlarmException {
                IEmitterInstance parent = config.getParent();
                // The configuration must be on the parent before persist, or the stored emitter
                // would lack the wizard's edits.
                parent.setConfiguration(config);
                IEmitterManager em = m_AlarmSystem.getLookup().lookup(IEmitterManager.class);
                em.persist(new IEmitterInstance[]{parent});

            }
        });

        // Only {0} in the title format, so the dialog shows exactly the given title.
        wizardDesc.setTitleFormat(new MessageFormat("{0}")); //NOI18N
        wizardDesc.setTitle(title);

        Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDesc);
        dialog.setVisible(true);
        dialog.toFront();

    }

    public IAlarmSystem getAlarmSystem() {
        return m_AlarmSystem;
    }

    protected abstract String getTitle();

    protected void editSecured() {
        update(new Callable<IEmitterConfiguration>(){
            @Override
            public IEmitterConfiguration call() throws Exception {
                // Unlike alarm plans, the emitter's configuration is built for a given alarm
                // system, and the copy is only obtained once the wizard invokes call.
                return getWriteableEmitter().getConfiguration(getAlarmSystem());
            }
        }, getTitle());
    }
}
