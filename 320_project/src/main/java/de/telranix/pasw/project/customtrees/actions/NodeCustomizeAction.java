/*
 * Passes a click on to rearrangeTree of the IRearrangeTreeCookie given at construction. It has no
 * registration annotations, so it only appears where other code creates it with a cookie.
 */
package de.telranix.pasw.project.customtrees.actions;

import de.telranix.pasw.project.customtrees.cookies.IRearrangeTreeCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**************************************************************************//**
 * Aktion fuer Projektbaeume, welche die Moeglichkeit bietet, einen Projektbaum
 * zu bearbeiten.
 ******************************************************************************/
public class NodeCustomizeAction implements ActionListener
{
  private final IRearrangeTreeCookie m_Context;

  public NodeCustomizeAction(final IRearrangeTreeCookie context)
  {
    m_Context = context;
  }

  @Override
  public void actionPerformed(final ActionEvent evt)
  {
    m_Context.rearrangeTree();
  }
}
