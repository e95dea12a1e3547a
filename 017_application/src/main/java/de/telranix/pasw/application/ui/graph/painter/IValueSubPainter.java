package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.database.values.Value;

import java.awt.Graphics2D;

/**
 * Draws single Value objects on the axes given by setAxisX and setAxisY. The Graphics2D target
 * arrives with startPainting.
 */
public interface IValueSubPainter {
    public void setAxisX(IAxis aAxisX);

    public void setAxisY(IAxis aAxisY);

    public void startPainting(Graphics2D aGraphics, long aTimeDelta, boolean aChangeMinMax);

    public void paintValue(Value aValue);

    public void endPainting();

    public boolean isChangingMinMax();

    public void initMinMax();

    public void calcMinMax(Value aValue);

    public float[] getMinMax();
}
