/*
 * Calls move on the IToBackCookie supplied at construction whenever an action event arrives; the
 * event is not inspected.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions.item;

import de.telranix.pasw.topology.core.api.items.cookies.IToBackCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ToBackAction implements ActionListener {

  private final IToBackCookie m_Cookie;

  public ToBackAction(IToBackCookie cookie) {
    this.m_Cookie = cookie;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    m_Cookie.move();
  }

}
