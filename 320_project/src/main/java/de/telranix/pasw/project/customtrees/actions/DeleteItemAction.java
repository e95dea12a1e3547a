package de.telranix.pasw.project.customtrees.actions;

import de.telranix.pasw.project.customtrees.cookies.IDeleteItemFromTreeCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every click to deleteItem on the given cookie.
 */
public class DeleteItemAction implements ActionListener
{
  private final IDeleteItemFromTreeCookie m_Context;

  public DeleteItemAction(final IDeleteItemFromTreeCookie context)
  {
    m_Context = context;
  }

  @Override
  public void actionPerformed(final ActionEvent evt)
  {
    m_Context.deleteItem();
  }
}
