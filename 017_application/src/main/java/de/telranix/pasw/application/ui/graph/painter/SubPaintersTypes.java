/*
 * Maps each selectable sub-painter kind to the IValueSubPainter implementation class that draws
 * it. A caller picks a kind by its enum constant and gets the matching class object back.
 */
package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.ui.graph.painter.subpainter.BargraphPainter;
import de.telranix.pasw.application.ui.graph.painter.subpainter.CubicPainter;
import de.telranix.pasw.application.ui.graph.painter.subpainter.DifferencePainter;
import de.telranix.pasw.application.ui.graph.painter.subpainter.HorizontalLinePainter;
import de.telranix.pasw.application.ui.graph.painter.subpainter.TimeLinePainter;
import de.telranix.pasw.application.ui.graph.painter.subpainter.TimeStepPainter;

/**
 * aufbereitete Auflistung der verfügbaren SubPainter Typen
 */
public enum SubPaintersTypes {
  /**
   * Declaration order fixes each constant's ordinal() and the order of values().
   */
  Step(TimeStepPainter.class),
  Line(TimeLinePainter.class),
  Cubic(CubicPainter.class),
  Difference(DifferencePainter.class),
  Horizontal(HorizontalLinePainter.class),
  Bargraph(BargraphPainter.class);

  /**
   * The class object given by each constant; getPainterClass returns this class itself, not an
   * instance.
   */
  private final Class<? extends IValueSubPainter> m_Class;

  SubPaintersTypes(final Class<? extends IValueSubPainter> aClass) {
    m_Class = aClass;
  }

  /**
   * Gibt die aktuelle PainterKlasse zurück
   */
  public Class<? extends IValueSubPainter> getPainterClass() {
    return m_Class;
  }
}
