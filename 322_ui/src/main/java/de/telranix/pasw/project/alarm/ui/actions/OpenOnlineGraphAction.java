/*
 * Listener that calls openGraph on its IOpenOnlineGraphCookie. Any AlarmException is printed
 * through the platform exception reporter and swallowed, so the event that triggered it returns
 * normally.
 */
package de.telranix.pasw.project.alarm.ui.actions;

import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.project.alarm.ui.cookies.IOpenOnlineGraphCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.util.Exceptions;

public class OpenOnlineGraphAction implements ActionListener {

  private final IOpenOnlineGraphCookie m_Cookie;

  public OpenOnlineGraphAction(final IOpenOnlineGraphCookie cookie) {
    m_Cookie = cookie;
  }

  @Override
  public void actionPerformed(final ActionEvent ev) {
    try {
      m_Cookie.openGraph();
    } catch (final AlarmException ex) {
      Exceptions.printStackTrace(ex);
    }
  }
}
