/*
 * Swing action that steps the wrapped IBrowsable preview back one page when fired; all paging
 * logic lives in the browser itself.
 */
package de.telranix.pasw.project.graph.ui.sequences.export.preview.actions;

import de.telranix.pasw.project.graph.ui.sequences.export.IBrowsable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

public class GoToPreviousPageAction extends AbstractAction implements ActionListener {
	private final IBrowsable m_Browser;
	public GoToPreviousPageAction(IBrowsable browser) {
		m_Browser = browser;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// No null check, so the browser given to the constructor must be non-null.
		m_Browser.goToPreviousPage();
	}
}
