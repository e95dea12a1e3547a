/*
 * Each action event triggers move on the IToFrontCookie held since construction; the event
 * argument is ignored, so any source works.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions.item;

import de.telranix.pasw.topology.core.api.items.cookies.IToFrontCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ToFrontAction implements ActionListener {

  private final IToFrontCookie m_Cookie;

  public ToFrontAction(IToFrontCookie cookie) {
    this.m_Cookie = cookie;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    m_Cookie.move();
  }

}
