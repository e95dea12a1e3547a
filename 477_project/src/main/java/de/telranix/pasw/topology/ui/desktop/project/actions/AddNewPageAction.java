/*
 * Forwards the "Add New Page" menu click to the cookie given at construction. The event itself is
 * ignored, and the cookie's addNewPage does all the work.
 */
package de.telranix.pasw.topology.ui.desktop.project.actions;

import de.telranix.pasw.topology.ui.desktop.project.cookies.IAddNewPageCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Actionlistener for the "Add New Page" menu item.
 */
public class AddNewPageAction implements ActionListener {

    private final IAddNewPageCookie m_Context;

    public AddNewPageAction( IAddNewPageCookie context ) {
        m_Context = context;
    }

    @Override
    public void actionPerformed( ActionEvent evt ) {
        m_Context.addNewPage();
    }

}
