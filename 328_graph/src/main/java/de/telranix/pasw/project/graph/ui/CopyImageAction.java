/*
 * Copies a graphic to the clipboard by passing Swing's shared copy action an event whose source is
 * the stored context.
 */
package de.telranix.pasw.project.graph.ui;

import de.telranix.pasw.project.graph.ui.phasor.copy.ICopyGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.TransferHandler;

/**
 * Action to copy the current visible graphics to clipboard
 *
 */
public class CopyImageAction extends AbstractAction {

    private final ICopyGraphic m_Context;

    public CopyImageAction(ICopyGraphic g) {
        this.m_Context = g;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // This is false only when the context is null, so without a context nothing happens.
        if (this.m_Context instanceof ICopyGraphic) {
            // TransferHandler's copy action acts on the event source, so the context must be the
            // source.
            ActionEvent acte = new ActionEvent(this.m_Context, 0, "COPY");
            TransferHandler.getCopyAction().actionPerformed(acte);
        }
    }
}
