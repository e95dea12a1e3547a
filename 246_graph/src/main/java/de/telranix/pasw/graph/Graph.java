/*
 * Swing component that draws a chart into offscreen BufferedImages rather than straight onto the
 * screen. update() first works out the layout from the axis sizes, then draws the vertical side
 * axes with their grid lines, the horizontal bottom axis, the frame and every painted IPainter
 * into m_PaintBuffer. It then swaps that buffer with m_DisplayBuffer, and paint() only blits the
 * display buffer and overlays the mouse modifier. Resize and show events call update() and then
 * repaint(), while resetAxes rescales the axes from the painters' data ranges. Printing scales the
 * component to fit the page.
 */
package de.telranix.pasw.graph;

import de.telranix.pasw.annotations.SafeFromOutsideEDT;
import de.telranix.pasw.graph.axis.AxisOrientation;
import de.telranix.pasw.graph.axis.IAxis;
import de.telranix.pasw.graph.mousemodifier.IMouseModifier;
import de.telranix.pasw.graph.painter.IPainter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.beans.Beans;
import java.util.HashMap;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JComponent;

import org.openide.util.NbPreferences;

/**
 * Komponente für das darstellen von grafischen Diagrammen. <br>
 * Die Instanzen können mit vershiedenen Painter bestückt werden.
 *
 */
public class Graph extends JComponent implements ComponentListener, Printable
{
	/**
	 * configuration key for default background color
	 */
	public static final String CONFIG_BACKGROUND = "PASW.GraphDefaultBackground";
	/**
	 * configuration key for default foreground color
	 */
	public static final String CONFIG_FOREGROUND = "PASW.GraphDefaultForeground";
	/**
	 * configuration key for default frequencys
	 */
	public static final String CONFIG_FREQUENCY = "PASW.GraphDefaultFrequency";
	/**
	 * default background color
	 */
	public static final int CONFIG_BACKGROUND_DEF = -1;
	/**
	 * default foreground color
	 */
	public static final int CONFIG_FOREGROUND_DEF = 8421504;

	/**
	 * Height in pixels of the strip below the plot area that time-marker painters draw into.
	 */
	private static final int TIMEMARKER_HEIGHT = 4;
	/**
	 * Drawing target of update(). After drawing it swaps roles with m_DisplayBuffer, so paint()
	 * never shows a half-drawn image.
	 */
	private BufferedImage m_PaintBuffer = null;
	private BufferedImage m_DisplayBuffer = null;
	/**
	 * The offsets and plot size are rewritten only by calculateSizes(); the offsets are the widest
	 * axis on each side.
	 */
	private int m_LeftOffset = 0;
	private int m_GraphWidth = 0;
	private int m_GraphHeight = 0;
	private int m_RightOffset = 0;
	/**
	 * Once setToolTipExtern has set this, later setToolTipText calls are ignored.
	 */
	private boolean m_TooltipExternal = false;
	private boolean m_ShowValues = true;

	private final IGraphManager m_Manager;
	/**
	 * In backbuffer mode, getGraphics and createImage fall back to offscreen images when the
	 * component has no native graphics, so it can render without being shown.
	 */
	private final boolean m_IsBackbuffer;
	/**
	 * Desktop font hints; this may be null, in which case no hints are added.
	 */
	private final Map<?, ?> m_DesktopHints;

	private IMouseModifier m_MouseModifier;

	public Graph()
	{
		this(false);
	}

	public Graph(boolean isBackbuffer)
	{
		super();

		final Toolkit toolkit = Toolkit.getDefaultToolkit();
		m_DesktopHints = (Map) toolkit.getDesktopProperty("awt.font.desktophints");

		m_IsBackbuffer = isBackbuffer;
		m_Manager = new GraphManager(this);

		setOpaque(true);
		// Swing double buffering is off because the component keeps its own pair of buffers.
		setDoubleBuffered(false);
		setPreferredSize(new Dimension(600, 600));

		final GraphMouseListener listener = new GraphMouseListener(this);
		addMouseListener(listener);
		addMouseMotionListener(listener);
		addMouseWheelListener(listener);
		addComponentListener(this);

		// At design time the preferences are skipped. Otherwise new Color(int) takes the lower 24
		// bits of each stored int as RGB.
		if (!Beans.isDesignTime())
		{
			final Preferences prefs = NbPreferences.forModule(Graph.class);
			int bkgrnd = prefs.getInt(CONFIG_BACKGROUND, CONFIG_BACKGROUND_DEF);
			setBackground(new Color(bkgrnd));
			int fgrnd = prefs.getInt(CONFIG_FOREGROUND, CONFIG_FOREGROUND_DEF);
			setForeground(new Color(fgrnd));
		}
	}

	/**
	 * Überschreibt von Component
	 *
	 * @param g
	 */
	@Override
	public void update(Graphics g)
	{
		//do nothing!				//paint reicht!
	}

	/**
	 * Setzt alle Achsen auf MIN und MAX zurück und zeichnet den Graph neu
	 *
	 * @param includeUserZoomed true steteht für alle Achsen zurücksetzten
	 */
	@SafeFromOutsideEDT
	protected void resetAxes(boolean includeUserZoomed)
	{
		// Keyed by axis, so the ranges of painters sharing one axis are merged into a single
		// range.
		final Map<IAxis, MinMaxNumber> axisMap = new HashMap<>(3);

		for (final IPainter painter : m_Manager.getPainter())
		{
			// calcMinMax must run before the min and max getters are read.
			painter.calcMinMax();

			updateAxisMap(axisMap, painter.getAxisX(), painter.getMinValueX(), painter.getMaxValueX());
			updateAxisMap(axisMap, painter.getAxisY(), painter.getMinValueY(), painter.getMaxValueY());
		}

		for (final Map.Entry<IAxis, MinMaxNumber> axisMM : axisMap.entrySet())
		{
			final IAxis axis = axisMM.getKey();
			final MinMaxNumber minMax = axisMM.getValue();

			final boolean valOk = isValueOk(minMax);

			if (valOk)
			{
				// User-zoomed axes keep their zoom unless includeUserZoomed is true; all other
				// axes are always rescaled and their offset is reset.
				if (axis.isUserZoomed() ? includeUserZoomed : true)
				{
					axis.scaleAxis(minMax.min, minMax.max);
					axis.setOffset(0);
					axis.setUserZoomed(false);
				}
			}
		}

		// This rebuilds only the buffers and does not request a repaint.
		update();
	}

	/**
	 * Sind wir nicht durch 0 oder sonstige Invalide Werte geteilt worden?
	 *
	 * @param minMax
	 * @return
	 */
	private static boolean isValueOk(MinMaxNumber minMax)
	{
		// Rejects null bounds, NaN, infinite values and a 0/0 range.
		boolean ok = minMax != null;

		//> NULL
		ok = ok && minMax.min != null;
		ok = ok && minMax.max != null;

		//> NaN
		ok = ok && !Float.isNaN(minMax.min.floatValue());
		ok = ok && !Float.isNaN(minMax.max.floatValue());

		ok = ok && !Double.isNaN(minMax.min.doubleValue());
		ok = ok && !Double.isNaN(minMax.max.doubleValue());

		//> Infinity
		ok = ok && !Float.isInfinite(minMax.min.floatValue());
		// Both widths are checked. For example, 1e300 is finite as a double but infinite as a
		// float, so it is rejected.
		ok = ok && !Float.isInfinite(minMax.max.floatValue());

		ok = ok && !Double.isInfinite(minMax.min.doubleValue());
		ok = ok && !Double.isInfinite(minMax.max.doubleValue());

		//> 0/0 -> keine skalierung möglich
		ok = ok && (minMax.min.floatValue() != 0 || minMax.max.floatValue() != 0);

		return ok;
	}

	/**
	 * @return Manager für die interne Datenhaltung
	 */
	@SafeFromOutsideEDT
	public IGraphManager getManager()
	{
		return m_Manager;
	}

	/**
	 * Zeichnet alles aufeinmal auf den Buffer
	 *
	 * @param g2d
	 */
	private void paintAll(Graphics2D g2d)
	{
		boolean hasTimemarker = false;
		for (final IPainter painter : m_Manager.getPainter())
		{
			// Only painted time markers push the bottom axis down here.
			hasTimemarker |= painter.isTimeMarker() && painter.isPainted();
		}

		final Color oldColor = g2d.getColor();
		// Only the frame uses this color, the RGB inverse of the background; for example, a white
		// background gives black. The axes and grid set the foreground color themselves.
		final Color axisColor = new Color(255 - getBackground().getRed(),
				255 - getBackground().getGreen(), 255 - getBackground().getBlue());

		g2d.setColor(axisColor);

		final AffineTransform oldAT = g2d.getTransform();
		final Stroke oldStroke = g2d.getStroke();

		paintXAxes(g2d, oldAT);

		// Right-side axes leave the transform translated, so it is reset before the bottom axis is
		// drawn.
		g2d.setTransform(oldAT);

		paintYAxis(hasTimemarker, g2d, oldAT);

		g2d.setStroke(oldStroke);
		g2d.drawRect(getLeftOffset(), 0, getGraphWidth(), getGraphHeight());

		//zurück auf alte color
		g2d.setColor(oldColor);

		if (!m_Manager.getPainter().isEmpty())
		{
			paintPainters(g2d, oldAT);
		}
	}

	/**
	 * Zeichnet alle Painter auf den Buffer
	 *
	 * @param g2d
	 * @param oldAT
	 */
	private void paintPainters(Graphics2D g2d, AffineTransform oldAT)
	{
		for (final IPainter painter : m_Manager.getPainter())
		{
			if (!painter.isPainted())
			{
				continue;
			}

			// Painters get the current plot width on every paint because resizing changes it.
			painter.setWidth(getGraphWidth());
			g2d.setTransform(oldAT);

			// Time markers are clipped to the strip just below the plot. Other painters are
			// clipped to the plot, with the height plus 1 so the bottom border row is included.
			if (painter.isTimeMarker())
			{
				g2d.translate(getLeftOffset(), getGraphHeight() + 1);
				g2d.setClip(0, 0, getGraphWidth(), TIMEMARKER_HEIGHT);
			}
			else
			{
				g2d.translate(getLeftOffset(), 0);
				g2d.setClip(0, 0, getGraphWidth(), getGraphHeight() + 1);
			}

			painter.paint(g2d);
		}
	}

	/**
	 * Zeichnet die X-Achsen
	 *
	 * @param g2d
	 * @param oldAT
	 */
	private void paintXAxes(Graphics2D g2d, AffineTransform oldAT)
	{
		for (final IAxis axis : m_Manager.getAxesManager().getXAxes())
		{
			g2d.setTransform(oldAT);
			paintXAxis(axis, g2d);
		}
	}

	/**
	 * Zeichnet eine bestimmte X-Achse
	 *
	 * @param axis Achse
	 * @param g2d
	 */
	private void paintXAxis(IAxis axis, Graphics2D g2d)
	{
		// The side axes are vertical, so their length is the plot height.
		axis.setLength(getGraphHeight());

		if (axis.getOrientation().equals(AxisOrientation.Right))
		{
			// Right axes start at the component width minus the right offset; left axes stay at
			// the origin.
			g2d.translate(getWidth() - getRightOffset(), 0);
		}

		final Color oldColor = g2d.getColor();

		g2d.setColor(getForeground());

		axis.paint(g2d);

		//Giternetznlinien
		final int tics = axis.getTicks();

		int lineStart;
		int lineEnd;

		if (AxisOrientation.Left.equals(axis.getOrientation()))
		{
			lineStart = getLeftOffset();
			lineEnd = getLeftOffset() + getGraphWidth();
		}
		else
		{
			lineStart = 0;
			// Because the origin sits on the right edge, grid lines for a right axis run
			// leftwards; with a plot width of 500 they go from x 0 to -500.
			lineEnd = -getGraphWidth();
		}

		for (int i = 0; i < tics; i++)
		{
			final int ypos = axis.getTickPosition(i);

			// Tick positions outside the plot height are skipped.
			if (ypos < 0 || ypos > getGraphHeight())
			{
				continue;
			}

			g2d.drawLine(lineStart, ypos, lineEnd, ypos);
		}

		g2d.setColor(oldColor);
	}

	/**
	 * Zeichnet die Y-Achse
	 *
	 * @param hasTimemarker
	 * @param g2d
	 * @param oldAT
	 */
	private void paintYAxis(boolean hasTimemarker, Graphics2D g2d, AffineTransform oldAT)
	{
		final IAxis axisY = m_Manager.getAxesManager().getYAxis();

		if (axisY != null)
		{
			// The bottom axis sits below the plot and below the time-marker strip when there is
			// one.
			final int timemarkOffset = hasTimemarker ? TIMEMARKER_HEIGHT : 0;
			final int yTranslate = getGraphHeight() + timemarkOffset;

			final Color oldColor = g2d.getColor();

			g2d.setColor(getForeground());

			axisY.setLength(getGraphWidth());

			g2d.translate(getLeftOffset(), yTranslate);
			axisY.paint(g2d);

			final int tics = axisY.getTicks();

			// Indices beyond getTicks are tried as well; only positions inside 0..plot width are
			// drawn.
			for (int i = 0; i < tics + 3; i++)
			{
				final int xpos = axisY.getTickPosition(i);

				if (xpos < 0 || xpos > getGraphWidth())
				{
					continue;
				}
				// Grid lines are drawn upward with negative y, because the origin is at the bottom
				// edge of the plot.
				g2d.drawLine(xpos, 0, xpos, -getGraphHeight());
			}

			g2d.setTransform(oldAT);
			g2d.setColor(oldColor);
		}

	}

	/**
	 * Updated die Achsen und hällt die Min uns Max werte bereit.
	 *
	 * @param axisMap
	 * @param axis
	 * @param min
	 * @param max
	 */
	@SafeFromOutsideEDT
	private static void updateAxisMap(	Map<IAxis, MinMaxNumber> axisMap, IAxis axis, Number min, Number max)
	{
		// Painters without an axis add nothing.
		if (axis == null)
		{
			return;
		}

		final MinMaxNumber newMinMax = new MinMaxNumber();
		newMinMax.max = max;
		newMinMax.min = min;

		MinMaxNumber minMax = axisMap.get(axis);

		// An invalid painter range is dropped so it cannot spoil the merged range; the first valid
		// range gets its own holder object.
		if (isValueOk(newMinMax))
		{
			if (minMax == null)
			{
				minMax = new MinMaxNumber();
				minMax.max = max;
				minMax.min = min;
				axisMap.put(axis, minMax);
			}
			else
			{
				// The stored range is only ever widened by later painters.
				minMax.max = findMax(minMax.max, newMinMax.max);
				minMax.min = findMin(minMax.min, newMinMax.min);
			}
		}
	}

	/**
	 * Berechnet alle Max Grafischen größen.
	 */
	private void calculateSizes()
	{
		int leftOffset = 0;
		int rightOffset = 0;

		// This goes through the overridden getGraphics. If it returns null, all layout fields keep
		// their old values.
		final Graphics2D g2d = (Graphics2D) getGraphics();

		if (g2d != null)
		{
			final FontRenderContext frc = g2d.getFontRenderContext();
			boolean isTimemarker = false;

			for (final IPainter painter : m_Manager.getPainter())
			{
				isTimemarker |= painter.isTimeMarker();
			}

			for (final IAxis axis : m_Manager.getAxesManager().getXAxes())
			{
				if (axis.getOrientation().equals(AxisOrientation.Left))
				{
					leftOffset = Math.max(leftOffset, axis.getSize(frc));
				}
				else if (axis.getOrientation().equals(AxisOrientation.Right))
				{
					final int size = axis.getSize(frc);
					rightOffset = Math.max(rightOffset, size);
				}
			}

			m_LeftOffset = leftOffset;
			m_RightOffset = rightOffset;
			// For example, width 600 with a left axis of 40 and no right axis gives a plot width
			// of 560. Height 600, minus 4 for a time marker and 30 for the bottom axis, gives 566.
			m_GraphWidth = getWidth() - leftOffset - rightOffset;
			m_GraphHeight = getHeight();
			// Here every time-marker painter counts, whether or not it is painted.
			m_GraphHeight -= isTimemarker ? TIMEMARKER_HEIGHT : 0;

			final IAxis yAxis = m_Manager.getAxesManager().getYAxis();
			if (yAxis != null)
			{
				m_GraphHeight -= yAxis.getSize(frc);
			}

			g2d.dispose();
		}
	}

	/**
	 * Aktualisiert alle Painter für eine Sprache
	 */
	public void updateLanguage()
	{
		for (final IPainter painter : m_Manager.getPainter())
		{
			painter.updateLanguage();
		}
	}

	/**
	 * Zeichnet den BackBuffer neu und rendert das neue Image
	 */
	@SafeFromOutsideEDT
	public synchronized void update()
	{
		//Groess vorbereiten
		calculateSizes();

		// The buffer is reallocated only when the component size changes. A zero or negative size
		// returns before the swap, leaving both buffers untouched.
		if (m_PaintBuffer == null ||
				m_PaintBuffer.getWidth() != getWidth() || m_PaintBuffer.getHeight() != getHeight())
		{
			if (getWidth() <= 0 || getHeight() <= 0)
			{
				return;
			}
			m_PaintBuffer = (BufferedImage) createImage(getWidth(), getHeight());
		}

		if (m_PaintBuffer != null)
		{
			// Graphics 2d vorbereiten
			final Graphics2D g2d = m_PaintBuffer.createGraphics();

			if (m_DesktopHints != null)
			{
				g2d.addRenderingHints(m_DesktopHints);
			}

			//Hintergrund der Komponente löschen
			g2d.setBackground(getBackground());
			// The whole image is cleared even without painters, so an empty graph shows only the
			// background.
			g2d.clearRect(0, 0, getWidth(), getHeight());

			//X und Y Achsen
			if (!m_Manager.getPainter().isEmpty())
			{
				paintAll(g2d);
			}

			//Buffer freigeben
			g2d.dispose();
		}

		// The fresh image becomes the display buffer, and the old display buffer is reused as the
		// next paint buffer if the size still matches. The method is synchronized so concurrent
		// update calls cannot interleave on the buffers.
		final BufferedImage temp = m_DisplayBuffer;
		m_DisplayBuffer = m_PaintBuffer;
		m_PaintBuffer = temp;
	}

	@Override
	public Graphics getGraphics()
	{
		Graphics graphics = super.getGraphics();
		// The paint buffer is used only in backbuffer mode, and only when there is no native
		// graphics.
		if (graphics == null && m_PaintBuffer != null && m_IsBackbuffer)
		{
			graphics = m_PaintBuffer.createGraphics();
		}

		return graphics;
	}

	@Override
	public Image createImage(int width, int height)
	{
		Image result = super.createImage(width, height);
		// Falls back to an RGB image when super returns null, which allows offscreen rendering.
		if (result == null && (m_IsBackbuffer || !isDisplayable()))
		{
			result = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		}

		return result;
	}

	@Override
	public void paint(Graphics graphics)
	{
		Graphics2D g2d = (Graphics2D) graphics;
		final AffineTransform oldAT = g2d.getTransform();

		if (m_DisplayBuffer != null)
		{
			g2d.drawRenderedImage(m_DisplayBuffer, AffineTransform.getTranslateInstance(0, 0));

			// The mouse modifier is drawn over the blitted image, not into the buffer, so
			// setMouseModifier only needs a repaint.
			if (getMouseModifier() != null)
			{
				g2d.translate(getLeftOffset(), 0);
				getMouseModifier().paint(g2d);
			}
		}

		g2d.setTransform(oldAT);
	}

	/**
	 *
	 * @return representing main image
	 */
	public Image getImage()
	{
		// Because it goes through paint, the image includes the mouse modifier overlay.
		Image result = createImage(getWidth(), getHeight());
		Graphics2D g2d = (Graphics2D) result.getGraphics();
		paint(g2d);
		g2d.dispose();

		return result;
	}

	@SafeFromOutsideEDT
	public int getLeftOffset()
	{
		return m_LeftOffset;
	}

	@SafeFromOutsideEDT
	public int getRightOffset()
	{
		return m_RightOffset;
	}

	@SafeFromOutsideEDT
	public int getGraphWidth()
	{
		return m_GraphWidth;
	}

	@SafeFromOutsideEDT
	public int getGraphHeight()
	{
		return m_GraphHeight;
	}

	public IMouseModifier getMouseModifier()
	{
		return m_MouseModifier;
	}

	public void setMouseModifier(IMouseModifier mouseModifier)
	{
		m_MouseModifier = mouseModifier;
		repaint();
	}

	@Override
	public void componentResized(ComponentEvent evt)
	{
		// The layout and buffers must be rebuilt before the repaint; otherwise the old-sized image
		// would be shown.
		update();
		repaint();
	}

	@Override
	public void componentMoved(ComponentEvent evt)
	{
	}

	@Override
	public void componentShown(ComponentEvent evt)
	{
		update();
		repaint();
	}

	@Override
	public void componentHidden(ComponentEvent evt)
	{
	}

	/**
	 * Compares in the type of the current minimum. With min Integer 5 and number Double 2.7,
	 * intValue gives 2 < 5, so the Double 2.7 is returned; other Number types keep min.
	 */
	@SafeFromOutsideEDT
	private static Number findMin(Number min, Number number)
	{
		Number result = min;

		if (number != null)
		{
			if (min instanceof Long && (((Long) min).compareTo(number.longValue()) > 0))
			{
				result = number;
			}
			if (min instanceof Integer && (((Integer) min).compareTo(number.intValue()) > 0))
			{
				result = number;
			}
			if (min instanceof Double && (((Double) min).compareTo(number.doubleValue()) > 0))
			{
				result = number;
			}
			if (min instanceof Float && (((Float) min).compareTo(number.floatValue()) > 0))
			{
				result = number;
			}
		}

		return result;
	}

	/**
	 * Mirrors findMin: the new number wins when it is larger once converted to the type of the
	 * stored maximum.
	 */
	@SafeFromOutsideEDT
	private static Number findMax(Number max, Number number)
	{
		Number result = max;

		if (number != null)
		{
			if (max instanceof Long && (((Long) max).compareTo(number.longValue()) < 0))
			{
				result = number;
			}
			if (max instanceof Integer && (((Integer) max).compareTo(number.intValue()) < 0))
			{
				result = number;
			}
			if (max instanceof Double && (((Double) max).compareTo(number.doubleValue()) < 0))
			{
				result = number;
			}
			if (max instanceof Float && (((Float) max).compareTo(number.floatValue()) < 0))
			{
				result = number;
			}
		}

		return result;
	}

	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException
	{
		int result = NO_SUCH_PAGE;
		// Only page 0 exists.
		if (pageIndex == 0)
		{
			Graphics2D g2d = (Graphics2D) graphics;
			g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

			// Fits the component plus a 2-pixel margin on each side, using the smaller factor to
			// keep the aspect ratio. With an imageable area of 500x700 and a 600x600 component,
			// 500/604 ≈ 0.83 wins over 700/604 ≈ 1.16.
			double scaleWidth = pageFormat.getImageableWidth() / (double) (getWidth() + 4);
			double scaleHeight = pageFormat.getImageableHeight() / (double) (getHeight() + 4);
			double scale = (scaleWidth < scaleHeight ? scaleWidth : scaleHeight);

			g2d.scale(scale, scale);
			g2d.translate(2, 2);

			// printAll ends in paint, so the page shows the current display buffer.
			printAll(graphics);

			g2d.translate(-2, -2);
			result = PAGE_EXISTS;
		}

		return result;
	}

	public boolean isShowValues()
	{
		return m_ShowValues;
	}

	public void setShowValues(boolean showvalues)
	{
		m_ShowValues = showvalues;
	}

	/**
	 * Disable default Tooltips (unless they Overwritten somewhere)
	 *
	 * @param tooltip
	 */
	public void setToolTipExtern(String tooltip)
	{
		m_TooltipExternal = true;
		super.setToolTipText(tooltip);
	}

    @Override
	public void setToolTipText(String text)
	{
		if (!m_TooltipExternal)
		{
			super.setToolTipText(text);
		}
	}

	/**
	 * Mutable range holder that updateAxisMap writes to directly.
	 */
	private static class MinMaxNumber
	{

		public Number min;
		public Number max;

		MinMaxNumber()
		{
		}

	}

}
