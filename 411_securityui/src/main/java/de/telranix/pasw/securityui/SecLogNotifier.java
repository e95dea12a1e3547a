/*
 * Watches every ISecurityLog in the security lookup and turns each "SEC_LOG" event that carries a
 * JanSecurityException into a notification. The notification is posted on the Swing event thread.
 * Whenever the lookup changes, each log instance not seen before gets the shared listener,
 * registered weakly. Seen instances are tracked in a weak set. A notification shows the
 * exception's time, type and project directory name. Clicking it runs a window action from the
 * configuration: the overview log for SecurityRealmNeededException, and the security log for
 * everything else.
 */
package de.telranix.pasw.securityui;

import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.exceptions.SecurityRealmNeededException;
import de.telranix.pasw.security.spi.ISecurityLog;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.WeakProject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.awt.NotificationDisplayer;
import org.openide.filesystems.FileUtil;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.WeakListeners;

/**
 * Beobachtet die {@link ISecurityLog} Instanzen im Lookup auf Änderungen und
 * benachrichtigt den Anwender.
 */
public class SecLogNotifier
{

  /**
   * One listener instance is shared by all logs. This strong field reference keeps it alive, since
   * each log holds only a weak wrapper of it.
   */
  private PropChangeListener m_propChangeListener = new PropChangeListener();
  /**
   * Held in a field so the lookup result, and the listener attached to it, stay referenced.
   */
  protected Lookup.Result<ISecurityLog> m_LookupResultLog;
  /**
   * add() returns false for a log that is already present, which prevents a second registration.
   * The weak keys let a log be collected once nothing else refers to it.
   */
  private final Set<ISecurityLog> m_registeredLogs = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<ISecurityLog, Boolean>()));

  public SecLogNotifier()
  {
    m_LookupResultLog = SecurityUtils.getDefault().getLookup().lookupResult(ISecurityLog.class);
    LookupListener m_LookupListener = new LookupListenerImpl();
    m_LookupResultLog.addLookupListener(m_LookupListener);

    // Called once by hand to register logs that are already present. The null event is harmless
    // because resultChanged ignores its argument.
    m_LookupListener.resultChanged(null);
  }

  /**
   * Führt die unter dem angegebenen Konfigurationspfad registrierte Aktion aus.
   *
   * @param actionName Konfigurationspfad der Aktion
   * @param e Das weiterzureichende Ereignis
   */
  private static void openActionByName(String actionName, ActionEvent e)
  {
    // getConfigObject returns the instance registered under that configuration path, or null if
    // there is none.
    Action openSecDashboardAction = FileUtil.getConfigObject(actionName, Action.class);
    if (openSecDashboardAction != null) {
      openSecDashboardAction.actionPerformed(e);
    } else {
      Logger.getLogger(SecLogNotifier.class.getName()).log(Level.WARNING, "Their was no log top component action");
    }
  }

  /**
   * Benachrichtigt den Anwender über die {@link JanSecurityException}.
   *
   * @param e Die zu benachrichtigende {@link JanSecurityException}.
   */
  public void notify(final JanSecurityException e)
  {
    // Formats the exception's millisecond timestamp in the default locale's date-time style.
    final String time = SimpleDateFormat.getDateTimeInstance().format(new Date(e.getTimestamp()));

    ActionListener l = new ActionListener()
    {

      @Override
      public void actionPerformed(ActionEvent e)
      {
        String actionName = "Actions/Window/de-telranix-pasw-securityui-overview-SecurityLogTopComponent.instance";
        openActionByName(actionName, e);
      }
    };
    // SecurityRealmNeededException replaces the default security-log action with the overview log
    // action.
    if (e instanceof SecurityRealmNeededException) {
      l = new ActionListener()
      {

        @Override
        public void actionPerformed(ActionEvent e)
        {
          String actionName = "Actions/Window/de-telranix-pasw-securityui-overview-OverviewLogTopComponent.instance";
          openActionByName(actionName, e);
        }
      };
    }
    final StringBuilder contentBuilder = new StringBuilder();
    // String.valueOf turns a null message into the text "null".
    contentBuilder.append(String.valueOf(e.getLocalizedMessage()));

    final String posProject = getProjectNameIfInLookup(e);

    // A final copy is needed because l is reassigned above, and the anonymous Runnable can only
    // capture an effectively final variable.
    final ActionListener finalListener = l;
    Runnable runner = new Runnable()
    {

      @Override
      public void run()
      {
        NotificationDisplayer displayer = NotificationDisplayer.getDefault();
        // The title has the form time:type [project]; for example, type T and project directory
        // "demo" give "<time>:T [demo]".
        displayer.notify(String.format("%s:%s [%s]", time, e.getType(), posProject),
                         ImageUtilities.loadImageIcon("de/telranix/pasw/project/ui/images/data_lock.png", false),
                         contentBuilder.toString(), finalListener, NotificationDisplayer.Priority.NORMAL);
      }
    };
    // The NotificationDisplayer is always used on the event thread, whichever thread fired the log
    // event.
    SwingUtilities.invokeLater(runner);

  }

  private String getProjectNameIfInLookup(JanSecurityException e)
  {

    String posProject;

    // Falls back to "--" when the exception's lookup has no WeakProject, or when its project has
    // already been collected.
    WeakProject possProject = e.getLookup().lookup(WeakProject.class);
    if (possProject != null) {
      Project project = possProject.get();
      if (project != null) {
        posProject = project.getProjectDirectory().getName();
      } else {
        posProject = "--";
      }
    } else {
      posProject = "--";
    }
    return posProject;
  }

  private class LookupListenerImpl implements LookupListener
  {

    public LookupListenerImpl()
    {
    }

    @Override
    public void resultChanged(final LookupEvent ev)
    {
      for (final ISecurityLog iSecurityLog : m_LookupResultLog.allInstances()) {

        // The listener is attached only the first time a given log instance is seen.
        if (m_registeredLogs.add(iSecurityLog)) {
          iSecurityLog.addPropertyChangeListener("SEC_LOG", WeakListeners.propertyChange(m_propChangeListener, iSecurityLog));
        }

      }
    }

  }

  private class PropChangeListener implements PropertyChangeListener
  {

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
      // Any other property, or a new value that is not a JanSecurityException, is ignored before
      // the cast.
      if ("SEC_LOG".equals(evt.getPropertyName()) && evt.getNewValue() instanceof JanSecurityException) {
        SecLogNotifier.this.notify((JanSecurityException) evt.getNewValue());
      }
    }

  }
}
