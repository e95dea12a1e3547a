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
 * the widget that will be drawn while drag and drop is currently in progress.
 */
public class DragNDropWidget extends Widget
{
	
	private final static Composite COMPOSITE = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f);
	
	public DragNDropWidget(final Scene scene)
	{
		super(scene);
		
		setLayout(LayoutFactory.createOverlayLayout());
	}
	
	public Point getChildLocation()
	{
		// Returns the first child's location in scene coordinates. Requires at least one child and
		// throws IndexOutOfBoundsException when there is none.
		return convertLocalToScene(getChildren().get(0).getLocation());
	}
	
	@Override
	protected void paintChildren()
	{
		final Graphics2D g = getScene().getGraphics();
		// remember
		final Composite composite = g.getComposite();
		final Color colorBuffer = g.getColor();
		
		// draw a little colored box for better visibility
		g.setColor(Color.DARK_GRAY);
		// The composite stays set while the children paint, so the child is also drawn at 30%
		// opacity.
		g.setComposite(COMPOSITE);
		g.fill(getBounds());
		
		// draw child
		super.paintChildren();
		
		// reset original composite
		g.setColor(colorBuffer);
		// Restoring color and composite keeps later painting from turning dark gray and
		// translucent.
		g.setComposite(composite);
	}
	
}
