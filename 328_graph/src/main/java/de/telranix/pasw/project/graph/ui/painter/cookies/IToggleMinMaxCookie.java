package de.telranix.pasw.project.graph.ui.painter.cookies;

import de.telranix.pasw.graph.painter.HarmonicPainter;
import de.telranix.pasw.graph.painter.ValueListPainter;

import org.openide.nodes.Node;

/**
 * Shared interface so one toggle action can flip min/max labels on both HarmonicPainter and
 * ValueListPainter.
 */
public interface IToggleMinMaxCookie extends Node.Cookie {

	/**
	 * Sets the min/max labels of the painter
	 */
	void setShowMinMax( final boolean show );
	
	/**
	 * Checks if the painter must show the min/max labels
	 * 
	 * @return True if the painter must show the min/max labels, otherwise
	 * false
	 */
	boolean isShowMinMax();

	/**
	 * Min/max cookie for a HarmonicPainter. showMinMaxValues is used as a setter with an argument
	 * and as a getter without one.
	 */
	public static class HistoToggleMinMaxCookie implements IToggleMinMaxCookie {

		private final HarmonicPainter m_Painter;

		public HistoToggleMinMaxCookie( final HarmonicPainter painter ) {
			this.m_Painter = painter;
		}	

		@Override
		public void setShowMinMax(boolean show) {
			this.m_Painter.showMinMaxValues(show);
		}

		@Override
		public boolean isShowMinMax() {
			return this.m_Painter.showMinMaxValues();
		}
	}

	/**
	 * Min/max cookie for a ValueListPainter, mapped onto showMinMaxValues in the same way.
	 */
	public static class ToggleMinMaxCookie implements IToggleMinMaxCookie {

		private final ValueListPainter m_Painter;

		public ToggleMinMaxCookie( final ValueListPainter painter ) {
			this.m_Painter = painter;
		}	

		@Override
		public void setShowMinMax(boolean show) {
			this.m_Painter.showMinMaxValues(show);
		}

		@Override
		public boolean isShowMinMax() {
			return this.m_Painter.showMinMaxValues();
		}
	}
}
