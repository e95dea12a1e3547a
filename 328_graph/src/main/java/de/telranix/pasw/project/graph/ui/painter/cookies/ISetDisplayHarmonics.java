/*
 * Reads and writes the range of harmonics a HarmonicPainter displays; unlike the other painter
 * cookies here, this interface does not extend Node.Cookie.
 */
package de.telranix.pasw.project.graph.ui.painter.cookies;

import de.telranix.pasw.graph.painter.HarmonicPainter;

public interface ISetDisplayHarmonics {

	void setMin( final int min );

	int getMin();

	void setMax( final int max );

	int getMax();

	/**
	 * Stores nothing itself: min maps to the painter's lower display bound and max to its upper,
	 * so getters always reflect the painter's current values.
	 */
	public static class SetDisplayHarmonics implements ISetDisplayHarmonics {

		private final HarmonicPainter m_Painter;

		public SetDisplayHarmonics( final HarmonicPainter painter ) {
			this.m_Painter = painter;
		}

		@Override
		public void setMin( final int min ) {
			this.m_Painter.setDisplayHarmonicLower(min);
		}

		@Override
		public int getMin() {
			return this.m_Painter.getDisplayHarmonicLower();
		}

		@Override
		public void setMax( final int max ) {
			this.m_Painter.setDisplayHarmonicUpper(max);
		}

		@Override
		public int getMax() {
			return this.m_Painter.getDisplayHarmonicUpper();
		}
	}
}
