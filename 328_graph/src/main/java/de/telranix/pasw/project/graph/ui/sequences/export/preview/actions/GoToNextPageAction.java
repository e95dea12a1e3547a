/*
 * Swing action that advances the wrapped IBrowsable preview by one page when fired; all paging
 * logic lives in the browser itself.
 */
package de.telranix.pasw.project.graph.ui.sequences.export.preview.actions;

import de.telranix.pasw.project.graph.ui.sequences.export.IBrowsable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

public class GoToNextPageAction extends AbstractAction implements ActionListener {
	private final IBrowsable m_Browser;
	public GoToNextPageAction(IBrowsable pageable) {
		m_Browser = pageable;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// No null check, so the browsable given to the constructor must be non-null.
		m_Browser.goToNextPage();
	}
}
