/*
 * Swing action that asks its IAddCookie to add a new entry. A failed permission check goes to the
 * security failsafe log, and an AlarmException goes to the platform exception reporter. Neither
 * exception is rethrown, so the action event always returns normally.
 */
package de.telranix.pasw.project.alarm.ui.actions;

import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.project.alarm.ui.cookies.IAddCookie;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

import org.openide.util.Exceptions;

public final class AddAlarmPlanAction extends AbstractAction implements ActionListener {

  private IAddCookie  m_Context;

  /**
   * Constructor of this action.
   *
   * @param context context
   */
    public AddAlarmPlanAction(final IAddCookie context) {
        m_Context = context;
    }

    @Override
    public void actionPerformed(final ActionEvent ev) {
        try {
            m_Context.addNew();
        } catch (final AuthorizationException ex) {
          SecurityUtils.getFailsafeLog().log(ex);
        } catch (final AlarmException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

}
