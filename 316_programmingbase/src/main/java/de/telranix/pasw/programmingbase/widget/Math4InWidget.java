/*
 * Draws a math part with four operand inputs and one result as a fixed 49 by 49 pixel triangle.
 * Pin widgets and an icon are placed at absolute coordinates, and paintWidget draws the triangle
 * behind them. The outline turns red when the part has validation errors. The tooltip spells out
 * the formula with the part's operand.
 */
package de.telranix.pasw.programmingbase.widget;

import de.telranix.pasw.programming.widget.BaseWidget;
import de.telranix.pasw.programming.widget.PinWidget;
import de.telranix.pasw.programmingbase.AbstractMath4InPart;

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

public class Math4InWidget extends BaseWidget {
	private final Widget m_APinWidget;
	private final Widget m_BPinWidget;
	private final Widget m_CPinWidget;
	private final Widget m_DPinWidget;
	private final Widget m_ResultPinWidget;
	private final AbstractMath4InPart m_Part;
	/**
	 * Triangle corners (5,5), (5,44) and (44,24) form a left edge for the inputs and an apex
	 * pointing right. This leaves a 5 pixel margin inside the 49 pixel square.
	 */
	private static final int[] X_POINTS = { 5, 5, 44 };
	private static final int[] Y_POINTS = { 5, 44, 24 };
	private static final Shape TRIANGLE = new Polygon(X_POINTS, Y_POINTS, 3);

	public Math4InWidget(Scene scene, AbstractMath4InPart part) {
		super(scene);
		m_Part = part;
		setLayout(LayoutFactory.createAbsoluteLayout());
		// Inputs sit on the left edge at x 5 with y 5, 16, 26 and 36. The result pin at (39,20)
		// sits near the apex.
		m_APinWidget = new PinWidget(scene, part.getAPin());
		m_APinWidget.setPreferredLocation(new Point(5, 5));
		m_BPinWidget = new PinWidget(scene, part.getBPin());
		m_BPinWidget.setPreferredLocation(new Point(5, 16));
		m_CPinWidget = new PinWidget(scene, part.getCPin());
		m_CPinWidget.setPreferredLocation(new Point(5, 26));
		m_DPinWidget = new PinWidget(scene, part.getDPin());
		m_DPinWidget.setPreferredLocation(new Point(5, 36));
		m_ResultPinWidget = new PinWidget(scene, part.getResultPin());
		m_ResultPinWidget.setPreferredLocation(new Point(39, 20));
		addChild(m_APinWidget);
		addChild(m_BPinWidget);
		addChild(m_CPinWidget);
		addChild(m_DPinWidget);
		ImageWidget iWidget = new ImageWidget(scene, part.getImageIcon().getImage());
		iWidget.setPreferredLocation(new Point(10, 15));
		addChild(iWidget);
		// The result pin is added after the icon, so it is drawn after it.
		addChild(m_ResultPinWidget);
		// Preferred, minimum and maximum sizes are all 49 by 49, so the layout cannot stretch the
		// widget away from the triangle's coordinates.
		setPreferredSize(new Dimension(49, 49));
		setPreferredBounds(new Rectangle(49, 49));
		setMinimumSize(new Dimension(49, 49));
		setMaximumSize(new Dimension(49, 49));
		updateLanguage();
	}

	public Widget getAPinWidget() {
		return m_APinWidget;
	}
	public Widget getBPinWidget() {
		return m_BPinWidget;
	}
	public Widget getCPinWidget() {
		return m_CPinWidget;
	}
	public Widget getDPinWidget() {
		return m_DPinWidget;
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
		// The outline is blue by default and red as soon as getErrors() returns any entry.
		if(getErrors().size() > 0) {
			g2d.setColor(Color.RED);
		}
		g2d.draw(TRIANGLE);
		// The caller's colour is restored so later painting on the shared graphics is not tinted.
		g2d.setColor(oldColor);
	}

	protected String getTooltipBaseText() {
		// The operand is repeated for every pair, so "+" gives "result = a + b + c + d".
		return String.format("result = a %s b %s c %s d", m_Part.getOperand(), m_Part.getOperand(), m_Part.getOperand());
	}
}
