/*
 * Listener that calls openGraph on its IOpenHistoricalGraphCookie. An AlarmException is passed to
 * the platform exception reporter instead of propagating, so the triggering event completes
 * normally.
 */
package de.telranix.pasw.project.alarm.ui.actions;

import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.project.alarm.ui.cookies.IOpenHistoricalGraphCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.util.Exceptions;

public class OpenHistoricalGraphAction implements ActionListener {

  private final IOpenHistoricalGraphCookie m_Cookie;

  public OpenHistoricalGraphAction(final IOpenHistoricalGraphCookie cookie) {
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
