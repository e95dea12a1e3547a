package de.telranix.pasw.application.ui.graph.painter;

/**
 * Interface fuer die Registrierung und der Weitervergabe von Repaint-Anfragen.
 */
public interface RepaintListener {

	/**
	 * Wird aufgerufen, wenn ein Painter ein Neuzeichnen anfordert
	 * @param painter der diese Repaint-Anfrage ausgeloest hat
	 */
	public void repaintRequested(IPainter painter);
	
}
