/*
 * Draws a fixed mock-up of a device display (L1/L2/L3 and cap/cos/ind captions, up and down
 * arrows, four digit outlines under a bar, and unit letters) and colours each indicator black when
 * its segment is in the current set, gray otherwise. setDisplaySegments moves this panel's
 * listener registration to the given Element. propertyChange turns matching change events into
 * repaints. paint reads the element's current set and passes it to paintGraphics, which lays
 * everything out from the font metrics. A null element or a null set draws every indicator gray.
 */
package de.telranix.pasw.application.ui.device.configuration.displayconfig2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IDisplaySettings2.DisplaySegments;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPanel;

/**
 * JPanel that shows the current settings in a user defined display screen.
 * @pattern Observer
 * @role ConcreteObserver
 */
public class UserDefinedDisplayPainterPanel extends JPanel implements PropertyChangeListener {

	/**
	 * Element whose set of segments is drawn; this panel is registered as its listener only while
	 * it is stored here.
	 */
	private Element<Set<DisplaySegments>>	m_DisplaySegments;

	/**
	 * Constructs a new panel.
	 */
	public UserDefinedDisplayPainterPanel() {
		initComponents();
	}

	/**
	 * Sets the DisplaySegments for the user defined display
	 * @param displaySegments
	 */
	public void setDisplaySegments(Element<Set<DisplaySegments>> displaySegments) {
		// Detach from the previous element first so its later changes no longer repaint this
		// panel.
		if (m_DisplaySegments != null) {
			m_DisplaySegments.removePropertyChangeListener(this);
		}
		m_DisplaySegments = displaySegments;
		if (m_DisplaySegments != null) {
			m_DisplaySegments.addPropertyChangeListener(this);
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// A prefix match, so any property whose name begins with this text triggers a repaint;
		// other changes are ignored.
		if (event.getPropertyName().startsWith("PROPERTY_SEGMENTS")) {
			repaint();
		}
	}

	@Override
	public void paint(Graphics g) {
		// The default painting runs first and clears the area, so the indicators are drawn on top
		// of it.
		super.paint(g);
		Set<DisplaySegments> segments = null;
		if (m_DisplaySegments != null) {
			segments = m_DisplaySegments.getValue();
		}
		// An offset of (0, 1) moves the whole drawing one pixel down.
		paintGraphics(g, 0, 1, segments);
	}

	/**
	 * Outlines one digit as six 2 px bars around a 22 by 44 cell (left upper and lower, bottom,
	 * right lower and upper, top), with no middle bar. For x=100 and y=10 the top bar fills from
	 * (101, 9) and the bottom bar from (101, 52). The optional 4 px dot sits at (x+25, y+40).
	 */
	private void drawSegment(Graphics g, int x, int y, boolean drawDot) {
		g.fillRect(x - 1, y + 1, 2, 20);
		g.fillRect(x - 1, y + 22, 2, 20);

		g.fillRect(x + 1, y + 42, 20, 2);

		g.fillRect(x + 21, y + 22, 2, 20);
		g.fillRect(x + 21, y + 1, 2, 20);

		g.fillRect(x + 1, y - 1, 20, 2);

		if (drawDot) {
			g.fillRect(x + 20 + 5, y + 40, 4, 4);
		}
	}

	/**
	 * Paint a graphical representation of the generated configuration
	 */
	private void paintGraphics(Graphics g, int iOffsetX, int iOffsetY, Set<DisplaySegments> displaySegments) {

		Font oldFont = g.getFont();
		// A bold 12 pt font is derived here for all text; the original is put back at the end so
		// later painting with this Graphics is unaffected.
		g.setFont(oldFont.deriveFont(oldFont.getStyle() | Font.BOLD, 12));
		FontMetrics fm = g.getFontMetrics();
		int iFontHeight = fm.getHeight();

		// Draw caption
		int iFirstCollPosX = iOffsetX + 5;
		// The first baseline sits one font height below a 5 px margin, the second is centred near
		// y=31 by subtracting half the ascent, and the third is fixed at 52 below the offset (53
		// with offset 1).
		int iFirstRowPosY = iOffsetY + 5 + iFontHeight;
		int iSecondRowPosY = iOffsetY + 31 + fm.getAscent() / 2;
		int iThirdRowPosY = iOffsetY + 26 + 26;

		// show line L1
		if (displaySegments != null && displaySegments.contains(DisplaySegments.SEGMENT_L1)) {
			g.setColor(Color.BLACK);
		} else {
			g.setColor(Color.GRAY);
		}
		g.drawString("L1", iFirstCollPosX, iFirstRowPosY);
		int iTextWith1 = iFirstCollPosX + fm.stringWidth("L1");

		// show line L2
		if (displaySegments != null && displaySegments.contains(DisplaySegments.SEGMENT_L2)) {
			g.setColor(Color.BLACK);
		} else {
			g.setColor(Color.GRAY);
		}
		g.drawString("L2", iFirstCollPosX, iSecondRowPosY);
		int iTextWith2 = iFirstCollPosX + fm.stringWidth("L2");

		// show line L3
		if (displaySegments != null && displaySegments.contains(DisplaySegments.SEGMENT_L3)) {
			g.setColor(Color.BLACK);
		} else {
			g.setColor(Color.GRAY);
		}
		g.drawString("L3", iFirstCollPosX, iThirdRowPosY);
		int iTextWith3 = iFirstCollPosX + fm.stringWidth("L3");
		// The second column starts 5 px right of the widest of the three L captions.
		int iSecondCollPosX = Math.max(iTextWith1, iTextWith2);
		iSecondCollPosX = Math.max(iSecondCollPosX, iTextWith3) + 5;

		// Condenser
		if (displaySegments != null && displaySegments.contains(DisplaySegments.SEGMENT_CAP)) {
			g.setColor(Color.BLACK);
		} else {
			g.setColor(Color.GRAY);
		}
		g.drawString("cap", iSecondCollPosX + 2, iFirstRowPosY);
		iTextWith1 = iSecondCollPosX + fm.stringWidth("cap");

		if (displaySegments != null && displaySegments.contains(DisplaySegments.SEGMENT_COS)) {
			g.setColor(Color.BLACK);
		} else {
			g.setColor(Color.GRAY);
		}
		g.drawString("cos", iSecondCollPosX + 2, iSecondRowPosY);
		iTextWith2 = iSecondCollPosX + fm.stringWidth("cos");

		if (displaySegments != null && displaySegments.contains(DisplaySegments.SEGMENT_IND)) {
			g.setColor(Color.BLACK);
		} else {
			g.setColor(Color.GRAY);
		}
		g.drawString("ind", iSecondCollPosX + 2, iThirdRowPosY);
		iTextWith3 = iSecondCollPosX + fm.stringWidth("ind");
		int iThirdCollPosX = Math.max(iTextWith1, iTextWith2);
		// The arrow column starts 10 px right of the widest of cap, cos and ind.
		iThirdCollPosX = Math.max(iThirdCollPosX, iTextWith3) + 10;

		// arrow up
		if (displaySegments != null && displaySegments.contains(DisplaySegments.SEGMENT_ARROWUP)) {
			g.setColor(Color.BLACK);
		} else {
			g.setColor(Color.GRAY);
		}
		// Each arrow is a triangle 8 px wide with its tip at the centre (+4); the up arrow runs
		// from y 14 down to 26, and the down arrow reuses the arrays with its base at 39 and tip
		// at 51.
		int[] xVec = new int[3];
		int[] yVec = new int[3];
		xVec[0] = iThirdCollPosX + 4;
		xVec[1] = iThirdCollPosX;
		xVec[2] = iThirdCollPosX + 8;
		yVec[0] = iOffsetY + 14;
		yVec[1] = iOffsetY + 26;
		yVec[2] = iOffsetY + 26;

		g.fillPolygon(xVec, yVec, 3);

		// arrow down
		if (displaySegments != null && displaySegments.contains(DisplaySegments.SEGMENT_ARROWDOWN)) {
			g.setColor(Color.BLACK);
		} else {
			g.setColor(Color.GRAY);
		}
		xVec[0] = iThirdCollPosX + 4;
		xVec[1] = iThirdCollPosX;
		xVec[2] = iThirdCollPosX + 8;
		yVec[0] = iOffsetY + 51;
		yVec[1] = iOffsetY + 39;
		yVec[2] = iOffsetY + 39;

		g.fillPolygon(xVec, yVec, 3);

		// 7-segment display
		int iFourthCollPosX = iThirdCollPosX + 15;

		// The digit outlines are always gray; no segment controls them.
		g.setColor(Color.GRAY);

		// Digits are 33 px apart, and only the first one gets a dot.
		drawSegment(g, iFourthCollPosX, iOffsetY + 10, true);
		drawSegment(g, iFourthCollPosX + 33, iOffsetY + 10, false);
		drawSegment(g, iFourthCollPosX + 66, iOffsetY + 10, false);
		drawSegment(g, iFourthCollPosX + 99, iOffsetY + 10, false);

		// middleline (:)
		if (displaySegments != null && displaySegments.contains(DisplaySegments.SEGMENT_MIDDLELINE)) {
			g.setColor(Color.BLACK);
		} else {
			g.setColor(Color.GRAY);
		}
		// 122 px wide, so the bar spans from the first digit's left edge to the right edge of the
		// fourth digit (99 + 23).
		g.fillRect(iFourthCollPosX, iOffsetY + 2, 122, 2);

		// value description
		iFourthCollPosX += 120;

		// V
		if (displaySegments != null && displaySegments.contains(DisplaySegments.SEGMENT_V)) {
			g.setColor(Color.BLACK);
		} else {
			g.setColor(Color.GRAY);
		}
		// The unit letters start 10 px right of the point 120 px past the first digit.
		int iXPosition = iFourthCollPosX + 10;
		g.drawString("V", iXPosition, iSecondRowPosY);
		// Each letter on the middle row advances by its width plus a 2 px gap.
		int iTextWith = iXPosition + fm.stringWidth("V") + 2;

		// A
		if (displaySegments != null && displaySegments.contains(DisplaySegments.SEGMENT_A)) {
			g.setColor(Color.BLACK);
		} else {
			g.setColor(Color.GRAY);
		}
		g.drawString("A", iTextWith, iSecondRowPosY);
		iTextWith += fm.stringWidth("A") + 2;

		// r
		if (displaySegments != null && displaySegments.contains(DisplaySegments.SEGMENT_R)) {
			g.setColor(Color.BLACK);
		} else {
			g.setColor(Color.GRAY);
		}
		g.drawString("r", iTextWith, iSecondRowPosY);
		iTextWith += fm.stringWidth("r") + 2;

		// h
		if (displaySegments != null && displaySegments.contains(DisplaySegments.SEGMENT_H_MIDDLE)) {
			g.setColor(Color.BLACK);
		} else {
			g.setColor(Color.GRAY);
		}
		g.drawString("h", iTextWith, iSecondRowPosY);
		// No gap is added after the middle h, so iTextWith now marks its right edge, and the top
		// and bottom row labels are right-aligned against it.
		iTextWith += fm.stringWidth("h");

		// h
		if (displaySegments != null && displaySegments.contains(DisplaySegments.SEGMENT_H_TOP)) {
			g.setColor(Color.BLACK);
		} else {
			g.setColor(Color.GRAY);
		}
		// The top h is right-aligned above the middle h.
		g.drawString("h", iTextWith - fm.stringWidth("h"), iFirstRowPosY);

		// W
		if (displaySegments != null && displaySegments.contains(DisplaySegments.SEGMENT_W)) {
			g.setColor(Color.BLACK);
		} else {
			g.setColor(Color.GRAY);
		}
		// W is placed directly left of the top h so the two read as Wh.
		g.drawString("W", iTextWith - fm.stringWidth("W") - fm.stringWidth("h"), iFirstRowPosY);

		// Hz
		if (displaySegments != null && displaySegments.contains(DisplaySegments.SEGMENT_HZ)) {
			g.setColor(Color.BLACK);
		} else {
			g.setColor(Color.GRAY);
		}
		// Hz is right-aligned on the bottom row, and % is placed directly to its left.
		g.drawString("Hz", iTextWith - fm.stringWidth("Hz"), iThirdRowPosY);

		// %
		if (displaySegments != null && displaySegments.contains(DisplaySegments.SEGMENT_PERCENT)) {
			g.setColor(Color.BLACK);
		} else {
			g.setColor(Color.GRAY);
		}
		g.drawString("%", iTextWith - fm.stringWidth("Hz") - fm.stringWidth("%"), iThirdRowPosY);

		g.setFont(oldFont);
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Erzeugter Quelltext">
	// //GEN-BEGIN:initComponents
	private void initComponents() {

		// A single growable gap gives the panel a preferred size of 400 by 300.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(Alignment.LEADING)
			.addGap(0, 400, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
				layout.createParallelGroup(Alignment.LEADING)
			.addGap(0, 300, Short.MAX_VALUE)
		);
	}// </editor-fold>//GEN-END:initComponents

}
