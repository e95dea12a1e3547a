/*
 * Turns a widget resize into one undoable step by taking text snapshots of the whole program
 * configuration before and after it. resizingStarted must run before resizingFinished, since it
 * fills the snapshot field the undo step reads. As there is one field, only one resize is tracked
 * at a time.
 */
package de.telranix.pasw.programming.ui;

import de.telranix.pasw.programming.IProgram;
import de.telranix.pasw.programming.listeners.ProgChangeNotificationSupport;
import de.telranix.pasw.programming.undo.ProgConfigTools;
import de.telranix.pasw.programming.undo.UndoRedoTools;
import de.telranix.pasw.programming.undo.UndoableResize;

import javax.swing.undo.UndoManager;

import org.netbeans.api.visual.action.ResizeProvider;
import org.netbeans.api.visual.widget.Widget;

public class WidgetResizeProvider implements ResizeProvider {
	private final UndoManager m_UndoManager;
	private final ProgChangeNotificationSupport m_ProgChgNotifySupport;
	/**
	 * Configuration text from the most recent resizingStarted.
	 */
	private String m_OrigProgText;

	
	public WidgetResizeProvider( UndoManager undoManager, ProgChangeNotificationSupport progChgSupport ) {
		m_UndoManager = undoManager;
		m_ProgChgNotifySupport = progChgSupport;
	}
	
	@Override
	public void resizingStarted( Widget widget ) {

		// Assumes the widget belongs to a ProgramGraphScene, or the cast fails.
		ProgramGraphScene scene = (ProgramGraphScene)widget.getScene();
		IProgram program = scene.getProgramm();
		m_OrigProgText = ProgConfigTools.createProgConfig( program );
	}

	@Override
	public void resizingFinished( Widget widget ) {
		ProgramGraphScene scene = (ProgramGraphScene)widget.getScene();
		String newProgText = ProgConfigTools.createProgConfig( scene.getProgramm() );
		// Undo and redo restore the whole program text from these two snapshots rather than a
		// single widget's size.
		UndoableResize undoableResize = new UndoableResize( scene, m_ProgChgNotifySupport, m_OrigProgText, newProgText );
		UndoRedoTools.addUndoableToChain( m_UndoManager, scene, undoableResize );
		// Listeners are told of the change only after the undo step is recorded.
		m_ProgChgNotifySupport.notifyProgChange();
	}
}
