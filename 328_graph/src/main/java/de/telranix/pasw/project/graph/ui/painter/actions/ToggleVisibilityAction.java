/*
 * Asks every visibility cookie in its list to toggle its own painter, so each one flips
 * independently of the others.
 */
package de.telranix.pasw.project.graph.ui.painter.actions;

import de.telranix.pasw.project.graph.ui.painter.cookies.IToggleVisibilityCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public final class ToggleVisibilityAction implements ActionListener {

	private final List<IToggleVisibilityCookie> m_Context;

	public ToggleVisibilityAction( final List<IToggleVisibilityCookie> context ) {
		m_Context = context;
	}

	@Override
	public void actionPerformed( ActionEvent e ) {

		// No shared target state is computed, so with one painter visible and one hidden, a click
		// swaps which of them is shown.
		for( final IToggleVisibilityCookie toggleVisibility : m_Context ) {

			toggleVisibility.toggleVisibility();

		}
		
	}

}
