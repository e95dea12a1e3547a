/*
 * Forwards each action event to the IDeleteCookie given at construction by calling its delete
 * method; the event object itself is never read.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions.item;

import de.telranix.pasw.topology.core.api.items.cookies.IDeleteCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DeleteAction implements ActionListener {

  private final IDeleteCookie m_Cookie;

  public DeleteAction(IDeleteCookie cookie) {
    this.m_Cookie = cookie;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    m_Cookie.delete();
  }


}
