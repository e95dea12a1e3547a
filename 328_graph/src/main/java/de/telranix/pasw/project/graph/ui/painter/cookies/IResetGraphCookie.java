/*
 * Node cookie for resetting a graph, with one adapter for a HarmonicPainter and one for a
 * ValueListPainter. Both forward resetGraph directly to the painter they wrap.
 */
package de.telranix.pasw.project.graph.ui.painter.cookies;

import de.telranix.pasw.graph.painter.HarmonicPainter;
import de.telranix.pasw.graph.painter.ValueListPainter;

import org.openide.nodes.Node;

public interface IResetGraphCookie extends Node.Cookie {

	/**
	 * Resets the painter
	 */
	void resetGraph();

	/**
	 * Adapter for HarmonicPainter; holds no state of its own beyond the painter reference.
	 */
	public static class HistoResetGraphCookie implements IResetGraphCookie {

		private final HarmonicPainter m_Painter;

		public HistoResetGraphCookie( final HarmonicPainter painter ) {
			this.m_Painter = painter;
		}

		@Override
		public void resetGraph() {
			this.m_Painter.resetGraph();
		}
	}

	/**
	 * Adapter for ValueListPainter; same delegation as the harmonic variant.
	 */
	public static class VLResetGraphCookie implements IResetGraphCookie {

		private final ValueListPainter m_Painter;

		public VLResetGraphCookie( final ValueListPainter painter ) {
			this.m_Painter = painter;
		}

		@Override
		public void resetGraph() {
			this.m_Painter.resetGraph();
		}
	}
}
