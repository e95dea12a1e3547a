/*
 * Node cookie that flips a painter's painted flag; the adapter reads isPainted and writes back its
 * negation.
 */
package de.telranix.pasw.project.graph.ui.painter.cookies;

import de.telranix.pasw.graph.painter.IPainter;

import org.openide.nodes.Node;

public interface IToggleVisibilityCookie extends Node.Cookie {

	public void toggleVisibility();

	public static class ToggleVisibility implements IToggleVisibilityCookie {
		private final IPainter m_Painter;

		public ToggleVisibility( final IPainter painter ) {
			this.m_Painter = painter;
		}

		@Override
		public void toggleVisibility() {
			m_Painter.setPainted( !m_Painter.isPainted() );
		}

		
	}
}
