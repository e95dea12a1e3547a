/*
 * Acknowledges the selected alarms through a configuration wizard. actionPerformed takes the alarm
 * system from the first cookie, checks the acknowledge permission for that system's project and,
 * if it is granted, collects the alarm of every cookie. It then builds a wizard whose Callable
 * asks the alarm manager for an acknowledge configuration and whose finish step executes it, and
 * shows the wizard dialog. Failed acknowledgements are logged one by one and then reported
 * together as an IOException.
 */
package de.telranix.pasw.project.alarm.ui.actions;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import de.telranix.pasw.alarm.api.IAlarmManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IAlarmAcknowledgeConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.configurationui.wizard.ConfigurationWizard;
import de.telranix.pasw.configurationui.wizard.IExecuteOnFinish;
import de.telranix.pasw.project.alarm.security.AcknowledgePermission;
import de.telranix.pasw.project.alarm.ui.cookies.IAcknowledgeCookie;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;

public final class AcknowledgeAlarmAction extends AbstractAction implements
  ActionListener {

  /**
   * Only the first cookie's alarm system is used, and it is used for every alarm in this list.
   */
  private final List<IAcknowledgeCookie> m_Context;

  /**
   * Constructor of this action.
   *
   * @param context context
   */
  public AcknowledgeAlarmAction(final List<IAcknowledgeCookie> context) {
    m_Context = context;
  }

  @Override
  public void actionPerformed(final ActionEvent ev) {

    // An empty selection does nothing, which also keeps iterator().next() from throwing
    // NoSuchElementException.
    if (!m_Context.isEmpty()) {
      final IAlarmSystem alarmSystem = m_Context.iterator().next().getAlarmSystem();

      try {
        // A denied permission throws AuthorizationException, which is logged, and no wizard is
        // built or shown.
        ProjectSecurity.of(alarmSystem.getLookup().lookup(Project.class))
          .checkPermission(AcknowledgePermission.UPDATE);
        actionPerformedSecured(alarmSystem);
      } catch (final AuthorizationException ex) {
        SecurityUtils.getFailsafeLog().log(ex);
      }
    }
  }

  private void actionPerformedSecured(final IAlarmSystem alarmSystem) {
    // Lists.newArrayList copies the lazily transformed view, so getAlarm is called once per cookie
    // here rather than on every later use of the list.
    final ArrayList<IAlarm> allAlarms = Lists.newArrayList(
      Iterables.transform(m_Context, new Function<IAcknowledgeCookie, IAlarm>() {
        @Override
        public IAlarm apply(final IAcknowledgeCookie input) {
          return input.getAlarm();
        }
      }));

    final IAlarmManager alarmManager = alarmSystem.getLookup().lookup(IAlarmManager.class);

    final WizardDescriptor wizardDesc = ConfigurationWizard.createWithCallable(
      new Callable<IAlarmAcknowledgeConfiguration>() {
        @Override
        public IAlarmAcknowledgeConfiguration call() throws Exception {
          // Deferred: this runs only when the wizard invokes the Callable, and it receives all
          // selected alarms at once as an array.
          return alarmManager.getAcknowledgeConfiguration(
            allAlarms.toArray(new IAlarm[allAlarms.size()]));
        }
      },
      new IExecuteOnFinish<IAlarmAcknowledgeConfiguration>() {
        @Override
        public void execute(final IAlarmAcknowledgeConfiguration config)
          throws AlarmException, IOException {

          final Collection<IAlarmAcknowledgeConfiguration.IAcknowledgeResult> execute
            = config.execute();

          // Counts the failures so that one summary error can follow the individual warnings.
          int iExceptions = 0;
          for (final IAlarmAcknowledgeConfiguration.IAcknowledgeResult iAcknowledgeResult : execute) {
            // Results whose exception is null count as successes and are skipped.
            if (iAcknowledgeResult.getException() != null) {
              iExceptions++;
              final IAlarm alarm = iAcknowledgeResult.getTarget();
              Logger.getLogger(AcknowledgeAlarmAction.class.getName()).
                log(Level.WARNING, Bundle.
                  ExceptionInfoOnAckFailed(alarm.getUUID(), alarm.getName()),
                iAcknowledgeResult.getException());
            }
          }

          if (iExceptions != 0) {
            // Example: 2 failures among 5 results give InfoOnAckFailed(2, 5); the IOException then
            // propagates out of execute.
            throw new IOException(Bundle.InfoOnAckFailed(iExceptions, execute.size()));
          }

        }
      }
    );

    // A format of just {0} shows the title exactly as given, with no step name added.
    wizardDesc.setTitleFormat(new MessageFormat("{0}"));
    // The title carries the number of selected cookies, not the number of successful
    // acknowledgements.
    wizardDesc.setTitle(Bundle.AcknowledgeAlarmWizardTitle(m_Context.size()));

    final Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDesc);
    dialog.setVisible(true);
    dialog.toFront();
  }

}
