package de.telranix.pasw.topology.ui.desktop.spi.widget;

import java.awt.Rectangle;

/**
 * Changed bound listener for widgets to bounds.
 */
public interface MoveListener {

    /**
     * rect carries the widget's changed bounds, not only its new location.
     */
    void movedTo(Rectangle rect);
}
