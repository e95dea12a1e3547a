package de.telranix.pasw.project.customtrees.actions;

import de.telranix.pasw.project.customtrees.cookies.IRenameItemCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every click to rename on the given cookie.
 */
public class RenameItemAction implements ActionListener
{
  private final IRenameItemCookie m_Context;

  public RenameItemAction(final IRenameItemCookie context)
  {
    m_Context = context;
  }

  @Override
  public void actionPerformed(final ActionEvent evt)
  {
    m_Context.rename();
  }
}
