/*
 * Node cookie for recolouring a painter; the nested adapter forwards the colour to the wrapped
 * IPainter unchanged.
 */
package de.telranix.pasw.project.graph.ui.painter.cookies;

import de.telranix.pasw.graph.painter.IPainter;

import java.awt.Color;

import org.openide.nodes.Node;

public interface IChangeColorCookie extends Node.Cookie {

	public void setColor(final Color color );

	public static class ChangeColorCookie implements IChangeColorCookie {

		private final IPainter m_Painter;

		public ChangeColorCookie( final IPainter painter ) {
			this.m_Painter = painter;
		}

		@Override
		public void setColor(final Color color) {
			m_Painter.setColor(color);
		}
	}
}
