/*
 * Flips the min/max label setting on every cookie in its list, reading each cookie's current state
 * separately.
 */
package de.telranix.pasw.project.graph.ui.painter.actions;

import de.telranix.pasw.project.graph.ui.painter.cookies.IToggleMinMaxCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public final class ToggleMinMaxAction implements ActionListener {

	private final List<IToggleMinMaxCookie> m_Context;

	public ToggleMinMaxAction( final List<IToggleMinMaxCookie> context ) {
		m_Context = context;
	}

	@Override
	public void actionPerformed( ActionEvent e ) {

		// Each cookie is inverted on its own, so mixed states stay mixed: one shown and one hidden
		// become one hidden and one shown.
		for( final IToggleMinMaxCookie minMaxCookie : m_Context ) {
			minMaxCookie.setShowMinMax(!minMaxCookie.isShowMinMax());
		}

	}

}
