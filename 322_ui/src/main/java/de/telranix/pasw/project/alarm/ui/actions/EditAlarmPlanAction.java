/*
 * Swing action that asks its IEditCookie to edit the selected item. A denied permission goes to
 * the security failsafe log and an AlarmException is printed through the platform exception
 * reporter. Both are handled here and not rethrown.
 */
package de.telranix.pasw.project.alarm.ui.actions;

import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.project.alarm.ui.cookies.IEditCookie;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

import org.openide.util.Exceptions;

public final class EditAlarmPlanAction extends AbstractAction implements ActionListener {

  private IEditCookie  m_context;

  /**
   * Constructor of this action.
   *
   * @param context context
   */
  public EditAlarmPlanAction(final IEditCookie context) {
    m_context = context;
  }

  @Override
  public void actionPerformed(final ActionEvent ev) {
    try {
      m_context.edit();
    } catch (final AuthorizationException ex) {
      SecurityUtils.getFailsafeLog().log(ex);
    } catch (final AlarmException ex) {
      Exceptions.printStackTrace(ex);
    }

  }
}
