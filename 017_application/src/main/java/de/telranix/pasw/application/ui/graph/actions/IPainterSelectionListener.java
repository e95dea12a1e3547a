/*
 * Declares one callback that receives a painter list together with an int array named for the
 * selected painters.
 */
package de.telranix.pasw.application.ui.graph.actions;

import de.telranix.pasw.application.ui.graph.painter.IPainter;

import java.util.List;

public interface IPainterSelectionListener {
  public void selectedPainterChanged(List<IPainter> painters, int[] selectedPainters);
}
