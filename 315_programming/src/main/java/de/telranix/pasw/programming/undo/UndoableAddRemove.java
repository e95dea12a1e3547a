/*
 * Undo step for adding or removing parts that keeps whole-program text snapshots from before and
 * after the change. Undo and redo each rebuild the scene from one snapshot and then notify the
 * program-change listeners.
 */
package de.telranix.pasw.programming.undo;

import de.telranix.pasw.programming.listeners.ProgChangeNotificationSupport;
import de.telranix.pasw.programming.ui.ProgramGraphScene;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Undo-Mechanismus für Hinzufügen/Entfernen
 */
public class UndoableAddRemove extends AbstractUndoableEdit {

    private final ProgramGraphScene m_Scene;
    private final ProgChangeNotificationSupport m_ProgChgNotifySupport;
    private final String m_PreviousProgText;
    private final String m_NextProgText;

    public UndoableAddRemove(ProgramGraphScene scene, ProgChangeNotificationSupport progChgNotifySupport, String prevProgtext, String nextProgtext) {
        m_Scene = scene;
        m_PreviousProgText = prevProgtext;
        m_NextProgText = nextProgtext;
        m_ProgChgNotifySupport = progChgNotifySupport;
    }

    @Override
    public void redo() throws CannotRedoException {
        // The base-class call comes first, so it can throw CannotRedoException and stop the
        // rebuild when redo is not allowed.
        super.redo();

        ProgConfigTools.insertProgText(m_Scene, m_NextProgText);
        m_ProgChgNotifySupport.notifyProgChange();
    }

    @Override
    public void undo() throws CannotUndoException {
        super.undo();

        // The notification is sent only after the scene has been rebuilt, so listeners see the
        // restored program.
        ProgConfigTools.insertProgText(m_Scene, m_PreviousProgText);
        m_ProgChgNotifySupport.notifyProgChange();
    }
}
