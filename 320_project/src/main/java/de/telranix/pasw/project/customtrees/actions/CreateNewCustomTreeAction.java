package de.telranix.pasw.project.customtrees.actions;

import de.telranix.pasw.project.customtrees.cookies.ICreateNewCustomTreeCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**************************************************************************//**
 * Aktion auf Knoten fuer Projektbaeume
 * welche die Moeglichkeit bietet, einen neuen Projektbaum zu erstellen.
 ******************************************************************************/
public class CreateNewCustomTreeAction implements ActionListener
{
  /**
   * Every click calls createNewTree on this cookie, with no check whether it still applies.
   */
  private final ICreateNewCustomTreeCookie m_Context;

  public CreateNewCustomTreeAction(final ICreateNewCustomTreeCookie context)
  {
    m_Context = context;
  }

  @Override
  public void actionPerformed(final ActionEvent evt)
  {
    m_Context.createNewTree();
  }
}
