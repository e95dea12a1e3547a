/*
 * Swing action that moves the wrapped IBrowsable preview to its first page when fired; all paging
 * logic lives in the browser itself.
 */
package de.telranix.pasw.project.graph.ui.sequences.export.preview.actions;

import de.telranix.pasw.project.graph.ui.sequences.export.IBrowsable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

public class GoToFirstPageAction extends AbstractAction implements ActionListener {
	private final IBrowsable m_Browser;
	public GoToFirstPageAction(IBrowsable browser) {
		m_Browser = browser;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// No null check, so the browser given to the constructor must be non-null.
		m_Browser.goToFirstPage();
	}
}
