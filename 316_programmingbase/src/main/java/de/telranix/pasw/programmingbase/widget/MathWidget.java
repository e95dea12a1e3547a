/*
 * Draws a two-input math part as a fixed 39 by 39 pixel triangle. The A and B pins are on the left
 * edge, the result is near the apex and an icon sits inside. The outline is blue, or red when
 * validation errors exist, and the tooltip shows the formula.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.PinWidget;
import de.telranix.pasw.programmingbase.AbstractMathPart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;

import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.ImageWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public class MathWidget extends BaseWidget {
	private final Widget m_APinWidget;
	private final Widget m_BPinWidget;
	private final Widget m_ResultPinWidget;
	private final AbstractMathPart m_Part;
	/**
	 * Corners (5,5), (5,34) and (34,20) leave a 5 pixel margin inside the 39 pixel square.
	 */
	private static final int[] X_POINTS = { 5, 5, 34 };
	private static final int[] Y_POINTS = { 5, 34, 20 };
	private static final Shape TRIANGLE = new Polygon(X_POINTS, Y_POINTS, 3);

	public MathWidget(Scene scene, AbstractMathPart part) {
		super(scene);
		m_Part = part;
		setLayout(LayoutFactory.createAbsoluteLayout());
		m_APinWidget = new PinWidget(scene, part.getAPin());
		// A at (5,5) and B at (5,26) lie on the left edge, and the result at (29,16) lies near the
		// apex.
		m_APinWidget.setPreferredLocation(new Point(5, 5));
		m_BPinWidget = new PinWidget(scene, part.getBPin());
		m_BPinWidget.setPreferredLocation(new Point(5, 26));
		m_ResultPinWidget = new PinWidget(scene, part.getResultPin());
		m_ResultPinWidget.setPreferredLocation(new Point(29, 16));
		addChild(m_APinWidget);
		addChild(m_BPinWidget);
		ImageWidget iWidget = new ImageWidget(scene, part.getImageIcon().getImage());
		iWidget.setPreferredLocation(new Point(10, 14));
		addChild(iWidget);
		addChild(m_ResultPinWidget);
		// Equal preferred, minimum and maximum sizes keep the widget at exactly 39 by 39 so the
		// absolute coordinates stay valid.
		setPreferredSize(new Dimension(39, 39));
		setPreferredBounds(new Rectangle(39, 39));
		setMinimumSize(new Dimension(39, 39));
		setMaximumSize(new Dimension(39, 39));
		updateLanguage();
	}

	public Widget getAPinWidget() {
		return m_APinWidget;
	}
	public Widget getBPinWidget() {
		return m_BPinWidget;
	}
	public Widget getResultPinWidget() {
		return m_ResultPinWidget;
	}

	@Override
	protected void paintWidget() {
		Graphics2D g2d = getGraphics();
		Color oldColor = g2d.getColor();
		g2d.setColor(Color.LIGHT_GRAY);
		g2d.fill(TRIANGLE);
		g2d.setColor(Color.BLUE);
		if(getErrors().size() > 0) {
			g2d.setColor(Color.RED);
		}
		g2d.draw(TRIANGLE);
		g2d.setColor(oldColor);
	}

	protected String getTooltipBaseText() {
		// With operand "-" this yields "result = a - b".
		return String.format("result = a %s b", m_Part.getOperand());
	}
}
