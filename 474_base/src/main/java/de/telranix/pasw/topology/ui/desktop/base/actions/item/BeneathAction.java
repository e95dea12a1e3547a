/*
 * Forwards every action event to the IBeneathCookie stored at construction by calling its move
 * method, without reading the event.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions.item;

import de.telranix.pasw.topology.core.api.items.cookies.IBeneathCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class BeneathAction implements ActionListener {

  private final IBeneathCookie m_Cookie;

  public BeneathAction(IBeneathCookie cookie) {
    this.m_Cookie = cookie;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    m_Cookie.move();
  }

}
