/*
 * Forwards a button or menu action to the panel it was built with and asks that panel to copy its
 * graphic; the event itself is ignored.
 */
package de.telranix.pasw.project.graph.ui.cbema.actions;

import de.telranix.pasw.project.graph.ui.cbema.CbemaPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CopyGraphicAction implements ActionListener
{
    private final CbemaPanel    m_Context;
    
    public CopyGraphicAction(final CbemaPanel context)
    {
        m_Context = context;
    }
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        m_Context.copyGraphic();
    }
}
