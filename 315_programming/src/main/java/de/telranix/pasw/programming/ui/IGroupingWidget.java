/*
 * Contract for widgets that keep child widgets in their own layer and convert scene points and
 * rectangles into that layer's coordinates.
 */
package de.telranix.pasw.programming.ui;

import java.awt.Point;
import java.awt.Rectangle;

import org.netbeans.api.visual.widget.Widget;

/**
 * Widget, das andere Widgets in einem eigenen Layer gruppiert
 *
 */
public interface IGroupingWidget {

    public void addWidget(final Widget widget);

    public void removeWidget(final Widget widget);

    public Point convertSceneToLayer(final Point p);

    public Rectangle convertSceneToLayer(final Rectangle p);
    
    public Widget getLayer();
}
