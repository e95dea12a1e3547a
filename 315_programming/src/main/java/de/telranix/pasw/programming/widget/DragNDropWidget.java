package de.telranix.pasw.programming.widget;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;

import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * Used to display drag and drop.
 *
 */
public class DragNDropWidget extends Widget {

    /**
     * 0.3 alpha: the overlay and the dragged children are drawn at 30 % opacity.
     */
    private static final Composite COMPOSITE = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f);

    /**
     * Creates a new object
     *
     * @param scene scene which uses the widget
     */
    public DragNDropWidget(Scene scene) {
        super(scene);

        setLayout(LayoutFactory.createOverlayLayout());
    }

    /**
     * Returns the scene location of the first child widget.
     *
     * @return child location in scene coordinates
     */
    public Point getChildLocation() {
        // Requires at least one child; with none, get(0) throws.
        return convertLocalToScene(getChildren().get(0).getLocation());
    }

    @Override
    protected void paintChildren() {
        Graphics2D g2d = getScene().getGraphics();

        // save graphic values
        Composite oldComp = g2d.getComposite();
        Color oldColor = g2d.getColor();

        g2d.setColor(Color.DARK_GRAY);
        g2d.setComposite(COMPOSITE);
        // The composite is still active while the children paint, so they also appear translucent
        // over the dark fill.
        g2d.fill(getBounds());
        super.paintChildren();

        // reset graphic values
        g2d.setColor(oldColor);
        g2d.setComposite(oldComp);
    }

}
