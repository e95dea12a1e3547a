/*
 * Forwards each action event to the IAboveCookie passed in by calling its move method, without
 * reading the event's contents.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions.item;

import de.telranix.pasw.topology.core.api.items.cookies.IAboveCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AboveAction implements ActionListener {

  private final IAboveCookie m_Cookie;

  /**
   * The cookie is stored without a check, so it must be non-null before the action fires.
   */
  public AboveAction(IAboveCookie cookie) {
    this.m_Cookie = cookie;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    m_Cookie.move();
  }


}
