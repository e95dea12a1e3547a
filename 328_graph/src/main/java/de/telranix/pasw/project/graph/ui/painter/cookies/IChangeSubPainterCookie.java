/*
 * Node cookie for replacing a ValueListPainter's sub-painter. The adapter installs a new instance
 * derived from the chosen sub-painter, never the argument itself.
 */
package de.telranix.pasw.project.graph.ui.painter.cookies;

import de.telranix.pasw.graph.painter.IValueSubPainter;
import de.telranix.pasw.graph.painter.ValueListPainter;

import java.util.Optional;

import org.openide.nodes.Node;

public interface IChangeSubPainterCookie extends Node.Cookie {

	void setSubPainter( final IValueSubPainter subPainter );

	public static final class ChangeSubPainter implements IChangeSubPainterCookie {

		private final ValueListPainter m_Painter;

		public ChangeSubPainter( final ValueListPainter painter ) {
			this.m_Painter = painter;
		}

		@Override
		public void setSubPainter(IValueSubPainter subPainter) {
			// A non-null argument is replaced by the result of its createNewSubPainter; null
			// passes through as null.
			final IValueSubPainter newPainter = Optional.ofNullable(subPainter).map(t -> t.createNewSubPainter()).orElse(null);
			this.m_Painter.setSubPainter( newPainter );
		}
	}
}
