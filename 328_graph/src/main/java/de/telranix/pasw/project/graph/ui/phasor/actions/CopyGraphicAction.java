package de.telranix.pasw.project.graph.ui.phasor.actions;

import de.telranix.pasw.project.graph.ui.phasor.PhasorPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class represents the explorer action for copying the current graphic
 * onto the clipboard.
 *
 */
public class CopyGraphicAction implements ActionListener {

    /**
     * The panel given at construction does all the work. This action keeps no state of its own and
     * only forwards the request.
     */
    private final PhasorPanel m_Context;

    public CopyGraphicAction(final PhasorPanel context) {
        m_Context = context;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        m_Context.copyGraphic();
    }

}
