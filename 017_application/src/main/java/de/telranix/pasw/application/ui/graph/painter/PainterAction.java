package de.telranix.pasw.application.ui.graph.painter;

/**
 * Diese Enum-Klasse definiert die verfuegbaren Aktionen auf einem Painter.
 * Jeder Painter der diese Actions anbietet, definiert sich dann über das
 * Activities-Interface dahingehend, welche dieser Actions er selbst unterstuetzt
 */
public enum PainterAction {
	
	/** Update-Action auf einem Painter. */
	Update,
	
	/** Minimum/Maximum Werte des Painters einblenden */
	ShowHideMinMax,
	
	/** Verschiebt den Datenbereich des Painters */
	AdjustTime,
	
	/** Aktion zum Zuruecksetzen des Painters */
	Reset

}
