/*
 * Undo step for moving parts that stores the program text from before and after the move. Undo
 * restores the earlier text and redo the later one, each time rebuilding the whole scene and then
 * notifying the program-change listeners.
 */
package de.telranix.pasw.programming.undo;

import de.telranix.pasw.programming.listeners.ProgChangeNotificationSupport;
import de.telranix.pasw.programming.ui.ProgramGraphScene;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Undo-Mechanismus für Moves
 */
public class UndoableMove extends AbstractUndoableEdit {

    final ProgramGraphScene m_Scene;
    final String m_OrigProgText;
    final String m_NewProgText;
    private final ProgChangeNotificationSupport m_ProgChgNotifySupport;

    public UndoableMove(ProgramGraphScene scene, ProgChangeNotificationSupport progChgNotifySupport, String origProgtext, String newProgtext) {
        m_Scene = scene;
        m_OrigProgText = origProgtext;
        m_NewProgText = newProgtext;
        m_ProgChgNotifySupport = progChgNotifySupport;
    }

    @Override
    public void redo() throws CannotRedoException {
        // The base-class check runs first, so a redo that is not allowed throws before the scene
        // is touched.
        super.redo();
        
        ProgConfigTools.insertProgText(m_Scene, m_NewProgText);
        m_ProgChgNotifySupport.notifyProgChange();
    }

    @Override
    public void undo() throws CannotUndoException {
        super.undo();

        // The notifier is not null-checked here, unlike in UndoableConfigurationEdit, so this
        // constructor needs a non-null one.
        ProgConfigTools.insertProgText(m_Scene, m_OrigProgText);
        m_ProgChgNotifySupport.notifyProgChange();
    }
}
