package de.telranix.pasw.topology.ui.desktop.base.widgets;

import java.awt.Rectangle;

import javax.swing.SwingUtilities;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public final class WidgetRepainter {

	private WidgetRepainter() {
	}

        /**
         * Sends the widget to the EDT, validates the scene it belongs to and
         * repaints it.
         *
         * @param w widget to repaint.
         */
	public static void repaintWidget(final Widget w) {
		// The work is always queued, even when called on the EDT.
		SwingUtilities.invokeLater(new Runnable() {			
			@Override
			public void run() {
				
				final Scene scene = w.getScene();
				// Validation comes first so the bounds read next are current.
				scene.validate();
				final Rectangle bounds = w.getBounds();                                              
				// Bounds can be null for a widget that has not been laid out; nothing is repainted
				// then.
				if (bounds != null) {                    
                    final Rectangle rect = w.convertLocalToScene(bounds);                    
					scene.getView().repaint(rect);
                    
				}
			}
		});
	}
}
