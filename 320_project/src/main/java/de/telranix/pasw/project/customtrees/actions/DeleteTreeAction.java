package de.telranix.pasw.project.customtrees.actions;

import de.telranix.pasw.project.customtrees.cookies.IDeleteTreeCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**************************************************************************//**
 * Aktion auf Knoten fuer Projektbaeume, welche die Moeglichkeit bietet, einen
 * Projektbaum zu loeschen.
 ******************************************************************************/
public class DeleteTreeAction implements ActionListener
{
  /**
   * Every click calls deleteTree on this cookie. No confirmation happens in this class.
   */
  private final IDeleteTreeCookie m_Context;

  public DeleteTreeAction(final IDeleteTreeCookie context)
  {
    m_Context = context;
  }

  @Override
  public void actionPerformed(final ActionEvent ev)
  {
    m_Context.deleteTree();
  }
}
