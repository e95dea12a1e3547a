/*
 * Node cookie through which a caller changes a ValueListPainter's averaging mode; the nested
 * adapter passes the chosen AverageMode straight to the painter.
 */
package de.telranix.pasw.project.graph.ui.painter.cookies;

import de.telranix.pasw.graph.painter.ValueListPainter;
import de.telranix.pasw.graph.values.average.AverageMode;

import org.openide.nodes.Node;

public interface IChangeAverageCookie extends Node.Cookie {

	void setAveragingMode( final AverageMode mode );

	public static class ChangeAverageCookie implements IChangeAverageCookie {

		private final ValueListPainter m_Painter;

		public ChangeAverageCookie( final ValueListPainter painter ) {
			m_Painter = painter;
		}

		@Override
		public void setAveragingMode( AverageMode mode ) {
			m_Painter.setAverageMode(mode);
		}
	}
}
