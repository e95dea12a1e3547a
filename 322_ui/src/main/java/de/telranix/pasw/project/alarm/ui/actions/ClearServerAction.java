/*
 * Swing action that clears the server assignment of every selected item by running
 * SetServerAction's background worker with the value -1.
 */
package de.telranix.pasw.project.alarm.ui.actions;

import de.telranix.pasw.project.alarm.ui.cookies.ISetServerCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.AbstractAction;

public final class ClearServerAction extends AbstractAction implements ActionListener {

  /**
   * The whole selection is handed to a single worker rather than processed one item at a time.
   */
  private final List<ISetServerCookie> m_Context;

  /**
   * Constructor of this action.
   *
   * @param context context
   */
  public ClearServerAction(final List<ISetServerCookie> context) {
    m_Context = context;
  }

  @Override
  public void actionPerformed(final ActionEvent ev) {
    // -1 stands for "no server assigned"
    new SetServerAction.SetServerWorker(m_Context, -1).execute();
  }
}
