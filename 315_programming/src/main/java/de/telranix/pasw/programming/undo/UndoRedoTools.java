/*
 * Records an edit with the undo manager by wrapping it in an UndoableEditEvent that has the scene
 * as its source.
 */
package de.telranix.pasw.programming.undo;

import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

public final class UndoRedoTools {

    private UndoRedoTools() {
    }

    public static void addUndoableToChain(UndoManager undoMgr, Object scene, UndoableEdit edit) {
        undoMgr.undoableEditHappened(new UndoableEditEvent(scene, edit));
    }
}
