package de.telranix.pasw.application.ui.graph;

import de.telranix.pasw.application.values.ValueData;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Component for display of all measured phasors. A printable image buffer is
 * used for double buffering. The drawing of the graphics is done by
 * {@link PhasorGraphPainter}, an inner class of this component.
 */
public class PhasorGraph extends JComponent
    implements ComponentListener, Printable {

  /** All phasors are labeld internally with their type. */
  private static final Set<Types> m_Types = EnumSet.range(Types.L1, Types.L5);

  /** Labels for the voltage phasor arrows. */
  private static final String[] U_NAMES = { "U\u2081", //$NON-NLS-1$
      "U\u2082", //$NON-NLS-1$
      "U\u2083", //$NON-NLS-1$
      "U\u2084", //$NON-NLS-1$
      "U\u2085" }; //$NON-NLS-1$

  /** Labels for the current phasor arrows. */
  private static final String[] I_NAMES = { "I\u2081", //$NON-NLS-1$
      "I\u2082", //$NON-NLS-1$
      "I\u2083", //$NON-NLS-1$
      "I\u2084", //$NON-NLS-1$
      "I\u2085" }; //$NON-NLS-1$

  /** Labels of the reference axes. */
  private static final String[] DEG_NAMES = { "0\u2070", //$NON-NLS-1$
      "120\u2070", //$NON-NLS-1$
      "240\u2070" }; //$NON-NLS-1$

  /** We using different strokes for the foreground and background of the graph.
   */
  private static final Stroke FAT_STROKE = new BasicStroke(2.0f);
  private static final Stroke BACKGROUND_STROKE = new BasicStroke(1.0f);

  /** This font is used for the graph labels. */
  private static final Font LABEL_FONT = new Font("SansSerif", Font.PLAIN, 14); //$NON-NLS-1$

  /** Five different colors which will be used line for line. */
  private static final Color[] COLORS_U = { Color.BLUE, Color.RED, Color.GREEN,
      Color.ORANGE, Color.MAGENTA };
  private static final Color[] COLORS_I = { Color.BLUE.darker(),
      Color.RED.darker(), Color.GREEN.darker(), Color.ORANGE.darker(),
      Color.MAGENTA.darker() };

  /** There should be some room between the graph and teh edges of the
   * component
   **/
  private static final int HORIZ_SPACE = 16;
  private static final int VERTI_SPACE = 16;

  /**
   * The current implementation of the drawing does scale current and voltage
   * values not for each chart once but for the whole charts as a whole. The
   * maximum absolute values are scaled to a maximum of the chart dimension. The
   * current arrows should not occupy more space than this ratio mirrors.
   */
  private static final double U_I_PROPORTION = 0.6;

  /**
   * This buffer is drawn into by updateGraphics and then exchanged with the
   * display buffer. This will prevent flickering.
   */
  private BufferedImage m_PaintBuffer = null;

  /**
   * The buffer that is shown by paint.
   */
  private BufferedImage m_DisplayBuffer = null;

  /** Values of the the monitor. */
  private Map<ValueType, ValueData> m_ValueDataMap = new HashMap<ValueType, ValueData>();

  /**
   * The graph is based on our internal data formats real and imaginary values.
   * These private local arrays will contain these values.
   */
  private double[] m_Data_U_Real = new double[5];
  private double[] m_Data_U_Img = new double[5];

  private double[] m_Data_I_Real = new double[5];
  private double[] m_Data_I_Img = new double[5];

  /**
   * The graph is drawn on java 2D algorithms. These are based on angles and
   * values. instead of real and imagoinery values. The angles and absolute
   * values are calculated by the PhasorGraph from the other values.
   */
  private double[] m_Data_U_Angle = new double[5];
  private double[] m_Data_U_Abs = new double[5];

  private double[] m_Data_I_Angle = new double[5];
  private double[] m_Data_I_Abs = new double[5];

  /**
   * Whether the fourth and fifth phasors are drawn as well.
   */
  private boolean m_ShowL4 = false;

  /** Representing the user choice of rotiation direction. */
  private boolean m_RotationDir = false;

  /**
   * At soem point we are informed that values are available. The can be updated
   * using actual angle and abs values.
   */
  private boolean m_ValuesPresent = false;

  /**
   * The U and values are scaled for the whole graph and not for each arrow.
   * These are the maximum values to be used for scaling. They should be
   * updated, each time the user changes th erotation direction.
   */
  private double m_MaxDataU;
  private double m_MaxDataI;

  /**
   * This instance paints the graphics into the buffer.
   */
  private final PhasorGraphPainter m_PhasorGraphPainter;

  private final Map m_DesktopHints = (Map) Toolkit.getDefaultToolkit()
      .getDesktopProperty("awt.font.desktophints");

  public PhasorGraph() {
    m_PhasorGraphPainter =
      new PhasorGraphPainter(m_Data_U_Angle, m_Data_U_Abs, m_Data_I_Angle,
        m_Data_I_Abs);
  }

  public void updateLanguage() {
    repaint();
  }

  /** Set the new map of values. */
  public void setValueMap(final Map<ValueType, ValueData> valueDataMap) {
    // The new map is only read on the next update.
    m_ValueDataMap = valueDataMap;
  }

  /**
   * The order matters: raw values feed the angles and maxima, which feed the buffer image that
   * repaint shows.
   */
  public void update() {
    updateValues();
    updateGraphicsValues();
    updateGraphics();
    repaint();
  }

  /** Prepare the real data for drawing using angle and abs. */
  private void updateValues() {
    // From here on, resize, show and option changes rebuild the buffer from the stored values.
    m_ValuesPresent = true;

    getValuesU();
    getValuesI();
  }

  /**
   * Gets the U values from the ValueType map and stores them to the local
   * data array. Missing values are stored as NaN.
   */
  private void getValuesU() {
    ValueData tmpValueData = null;
    for(final Types aType : m_Types) {
      // Maps L1..L5 to slots 0..4. The arrays have five slots, so the range must span five
      // constants.
      final int pos = aType.ordinal() - Types.L1.ordinal();
      tmpValueData =
        m_ValueDataMap.get(ValueType.valueOf(Values.U_Real, aType));
      if(tmpValueData != null) {
        m_Data_U_Real[pos] = tmpValueData.getValue();
      } else {
        // A missing component becomes NaN, and the arrow for that phase is then skipped.
        m_Data_U_Real[pos] = Double.NaN;
      }

      tmpValueData = m_ValueDataMap.get(ValueType.valueOf(Values.U_Img, aType));
      if(tmpValueData != null) {
        m_Data_U_Img[pos] = tmpValueData.getValue();
      } else {
        m_Data_U_Img[pos] = Double.NaN;
      }
    }
  }

  private void getValuesI() {
    ValueData tmpValueData = null;
    for(final Types aType : m_Types) {
      final int pos = aType.ordinal() - Types.L1.ordinal();
      tmpValueData =
        m_ValueDataMap.get(ValueType.valueOf(Values.I_Real, aType));
      if(tmpValueData != null) {
        m_Data_I_Real[pos] = tmpValueData.getValue();
      } else {
        m_Data_I_Real[pos] = Double.NaN;
      }

      tmpValueData = m_ValueDataMap.get(ValueType.valueOf(Values.I_Img, aType));
      if(tmpValueData != null) {
        m_Data_I_Img[pos] = tmpValueData.getValue();
      } else {
        m_Data_I_Img[pos] = Double.NaN;
      }
    }
  }

  /**
   * calculates the angle and abs values from the real and imaginary values,
   * depending on the rotation direction.
   */
  private void updateGraphicsValues() {
    // Starting at negative infinity lets the first real magnitude set each maximum.
    m_MaxDataU = Double.NEGATIVE_INFINITY;
    m_MaxDataI = Double.NEGATIVE_INFINITY;

    for(int i = 0; i < 5; i++) {
      if(Double.isNaN(m_Data_U_Real[i]) || Double.isNaN(m_Data_U_Img[i])) {
        m_Data_U_Angle[i] = Double.NaN;
        m_Data_U_Abs[i] = Double.NaN;
      } else {
        if(m_RotationDir) {
          // atan2 takes the real part as y and the imaginary part as x, so the angle is measured
          // from the imaginary axis. Negating it mirrors every phasor when the user picks the
          // other rotation direction.
          m_Data_U_Angle[i] = -Math.atan2(m_Data_U_Real[i], m_Data_U_Img[i]);
        } else {
          m_Data_U_Angle[i] = Math.atan2(m_Data_U_Real[i], m_Data_U_Img[i]);
        }
        m_Data_U_Abs[i] =
          Math.sqrt(Math.pow(Math.abs(m_Data_U_Img[i]), 2)
            + Math.pow(Math.abs(m_Data_U_Real[i]), 2));
        // Only non-NaN magnitudes enter the maximum. If all are missing it stays at negative
        // infinity, but then no arrow is drawn.
        if(i < 3 || m_ShowL4) {
          m_MaxDataU = Math.max(m_MaxDataU, m_Data_U_Abs[i]);
        }
      }
    }

    for(int i = 0; i < 5; i++) {
      if(Double.isNaN(m_Data_I_Real[i]) || Double.isNaN(m_Data_I_Img[i])) {
        m_Data_I_Angle[i] = Double.NaN;
        m_Data_I_Abs[i] = Double.NaN;
      } else {
        if(m_RotationDir) {
          m_Data_I_Angle[i] = -Math.atan2(m_Data_I_Real[i], m_Data_I_Img[i]);
        } else {
          m_Data_I_Angle[i] = Math.atan2(m_Data_I_Real[i], m_Data_I_Img[i]);
        }
        m_Data_I_Abs[i] =
          Math.sqrt(Math.pow(Math.abs(m_Data_I_Img[i]), 2)
            + Math.pow(Math.abs(m_Data_I_Real[i]), 2));
        if(i < 3 || m_ShowL4) {
          m_MaxDataI = Math.max(m_MaxDataI, m_Data_I_Abs[i]);
        }
      }
    }

  }

  /**
   * This method run the phase measure line drawing algoritm and stores the
   * result in an image buffer. The image buffer is finally displayed by the
   * paint method.
   */
  private void updateGraphics() {
    Graphics2D aGraphics2D;

    // create buffer image only if it is necessary
    if((m_PaintBuffer == null)
      || (m_PaintBuffer.getWidth() != getWidth())
      || (m_PaintBuffer.getHeight() != getHeight())) {

      // A zero-sized component returns before the swap, so the previously displayed buffer stays
      // in place.
      if((getWidth() > 0) && (getHeight() > 0)) {
        m_PaintBuffer = (BufferedImage) this.createImage(getWidth(), getHeight());
      } else {
        // The component was not even initialized by the framework. So there is
        // nothing to do now.
        return;
      }
    }

    // Component.createImage may return null, so drawing is skipped in that case.
    if(m_PaintBuffer != null) {
      aGraphics2D = m_PaintBuffer.createGraphics();

      // The desktop font hints may be null when the platform offers none.
      if(m_DesktopHints != null) { // Desktop anti-aliasing
        aGraphics2D.addRenderingHints(m_DesktopHints);
      }

      // clear buffer
      aGraphics2D.setBackground(getBackground());
      aGraphics2D.clearRect(0, 0, getWidth(), getHeight());

      // copy the foreground color
      Color backupColor = aGraphics2D.getColor();

      // set to a color with high contrast to the background color
      aGraphics2D.setColor(new Color(255 - getBackground().getRed(),
        255 - getBackground().getGreen(), 255 - getBackground().getBlue()));

      m_PhasorGraphPainter.paint(aGraphics2D);

      // restore the foreground color
      aGraphics2D.setColor(backupColor);

      aGraphics2D.dispose();
    }

    // Exchange bufer objects.
    final BufferedImage tmpBuffer = m_DisplayBuffer;

    // Swap the buffers: the freshly drawn image becomes the displayed one, and the old display
    // buffer (possibly null or of a stale size) is reused or recreated on the next call.
    m_DisplayBuffer = m_PaintBuffer;
    m_PaintBuffer = tmpBuffer;
  }

  // ////////////////////////////////////////////////////////////////////
  // Component Listener Methods
  // ////////////////////////////////////////////////////////////////////
  public void componentResized(ComponentEvent e) {
    // Before the first update there is nothing to draw, and repaint shows any existing buffer.
    if(m_ValuesPresent) {
      updateGraphics();
    }
    repaint();
  }

  public void componentMoved(ComponentEvent e) {
  }

  public void componentShown(ComponentEvent e) {
    if(m_ValuesPresent) {
      updateGraphics();
    }
    repaint();
  }

  public void componentHidden(ComponentEvent e) {
  }

  // ////////////////////////////////////////////////////////////////////
  // paint Methods
  // ////////////////////////////////////////////////////////////////////
  @Override
  public void paint(Graphics g) {
    final Graphics2D g2 = (Graphics2D) g;
    final AffineTransform savedTransform = g2.getTransform();

    if((m_DisplayBuffer != null) && isShowing()) {
      // Only the prepared buffer is drawn. No other painting happens here, so nothing flickers
      // while the buffer is rebuilt.
      g2.drawRenderedImage(m_DisplayBuffer, AffineTransform.getTranslateInstance(0, 0));
    }

    g2.setTransform(savedTransform);
  }

  /**
   * @param x
   *          coordinate
   * @param aMaxX
   *          maximum value for scaling
   * @param aLen
   *          lenght in the drawing
   * @return controll point position according to real and imaginary value
   */
  private int scale(double aMaxX, int aLen, double x) {
    // Example: max 230, len 200, x 115 gives 100. The result is truncated toward zero, and if
    // every magnitude is 0, 0/0 is NaN and the cast yields length 0.
    return ((int) ((x / aMaxX) * aLen));
  }

  // ////////////////////////////////////////////////////////////////////
  // Public Methods
  // ////////////////////////////////////////////////////////////////////
  void setRotationDirection(boolean selected) {
    m_RotationDir = selected;

    if(m_ValuesPresent) {
      // Angles depend on the rotation direction, so they are recomputed before redrawing.
      updateGraphicsValues();
      updateGraphics();
    }

    repaint();
  }

  void setShowL4(boolean selected) {
    m_ShowL4 = selected;

    if(m_ValuesPresent) {
      updateGraphicsValues();
      updateGraphics();
    }

    repaint();
  }

  /**
   * In this private inner class the line drawing is make.
   */
  private class PhasorGraphPainter {

    private int[] m_U_Names_Centers = { 0, 0, 0, 0, 0 };
    private int m_UNamesHeights = 0;

    private int[] m_I_Names_Centers = { 0, 0, 0, 0, 0 };

    private int[] m_Deg_Names_Centers = { 0, 0, 0 };

    private final double[] m_Data_U_Angle;
    private final double[] m_Data_U_Abs;

    private final double[] m_Data_I_Angle;
    private final double[] m_Data_I_Abs;

    /**
     * The drawinmg is done with java 2D graphics. The positions are calculated
     * from the absolute value and angles of the phasors. Using the units of the
     * rotated coordinate systems this is a few trigonometric transformations.
     */
    public PhasorGraphPainter(double[] aData_U_Angle, double[] aData_U_Abs,
      double[] aData_I_Angle, double[] aData_I_Abs) {

      // The painter keeps references to the outer arrays, not copies, so values computed by
      // updateGraphicsValues show up at the next paint. Scale maxima, rotation direction, the L4
      // flag and the size are always read from the outer component.
      m_Data_U_Angle = aData_U_Angle;
      m_Data_U_Abs = aData_U_Abs;

      m_Data_I_Angle = aData_I_Angle;
      m_Data_I_Abs = aData_I_Abs;
    }

    /**
     * Paints the background and the phasor arrows.
     * 
     * @param aGraphics2D
     * 
     */
    public void paint(Graphics2D aGraphics2D) {
      aGraphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
      // Label centers are measured before drawing, because both the axis and arrow labels use
      // them.
      calculateLabelPos(aGraphics2D);
      drawBackground(aGraphics2D);
      drawArrows(aGraphics2D);
    }

    private void drawBackground(Graphics2D aGraphics2D) {
      final int centerX = getWidth() / 2;
      final int centerY = getHeight() / 2;

      aGraphics2D.setFont(LABEL_FONT);
      aGraphics2D.setColor(Color.WHITE);
      // The plot area is always filled white, whatever the component background is.
      aGraphics2D.fillRect(0, 0, getWidth(), getHeight());

      aGraphics2D.setColor(Color.BLACK);
      final Stroke savedStroke = aGraphics2D.getStroke();
      aGraphics2D.setStroke(BACKGROUND_STROKE);

      final int arrowLength = getArrowLength();
      // Offsets center the square of side 2 * arrowLength. Example 400x300: arrowLength 128, x
      // offset 72, y offset 22.
      final int arrowXOffset = (getWidth() - 2 * arrowLength) / 2;
      final int arrowYOffset = (getHeight() - 2 * arrowLength) / 2;

      // Draw the background circels first.
      aGraphics2D.drawOval((int) (arrowXOffset + (arrowLength * 0.4)),
        (int) (arrowYOffset + (arrowLength * 0.4)),
        (int) (arrowLength * 2 * 0.6), (int) (arrowLength * 2 * 0.6));
      aGraphics2D.setStroke(savedStroke);
      aGraphics2D.drawOval(arrowXOffset, arrowYOffset, arrowLength * 2,
        arrowLength * 2);

      // Draw the lines.
      double rotation = -Math.PI * 2 / 3;
      // The axis labels follow the same direction choice as the phasor angles, so 120° and 240°
      // swap sides with the rotation direction.
      if(!m_RotationDir) {
        rotation *= -1;
      }

      final double t90deg = Math.PI / 2;
      // Rotate 90° first so the axis drawn upward points right, matching U1. The three ±120° turns
      // then add up to a full circle, so only this initial turn needs undoing.
      aGraphics2D.rotate(t90deg, centerX, centerY);

      for(int index = 0; index < 3; index++) {
        aGraphics2D.drawLine(centerX, centerY, centerX, centerY - arrowLength);
        // The label is centered by its half width and placed one label height beyond the axis end.
        aGraphics2D.drawString(DEG_NAMES[index], centerX
          - m_Deg_Names_Centers[index], centerY - arrowLength - m_UNamesHeights
          * 2);

        // rotate for next line
        aGraphics2D.rotate(rotation, centerX, centerY);
      }

      // Undo the first rotation to have the coordinate system in normal state.
      aGraphics2D.rotate(-t90deg, centerX, centerY);
    }

    private void drawArrows(Graphics2D aGraphics2D) {
      final Stroke savedStroke = aGraphics2D.getStroke();
      aGraphics2D.setStroke(FAT_STROKE);

      // Only three or all five phases are drawn, depending on the L4 choice.
      final int nrArrows = m_ShowL4 ? 5 : 3;

      final int arrowLength = getArrowLength();
      // Current arrows reach at most 60% of the voltage arrow length.
      final int iArrowLength = (int) (arrowLength * U_I_PROPORTION);

      final int centerX = getWidth() / 2;
      final int centerY = getHeight() / 2;

      final double refAngle =
        Double.isNaN(m_Data_U_Angle[0]) ? 0.0 : m_Data_U_Angle[0];

      final Font savedFont = aGraphics2D.getFont();
      aGraphics2D.setFont(LABEL_FONT);

      // draw the voltage arrows
      for(int index = 0; index < nrArrows; index++) {
        if(!Double.isNaN(m_Data_U_Abs[index])
          && !Double.isNaN(m_Data_U_Angle[index])) {
          final AffineTransform savedTransform = aGraphics2D.getTransform();

          // The first phasors must be orthogonal. So the first line, it is done
          // by code, will be drawn pointing upwards. So corect all new angles
          // with this difference.
          final int length =
            scale(m_MaxDataU, arrowLength, m_Data_U_Abs[index]);

          // Every voltage is drawn relative to U1. For index 0, theta is exactly PI/2, and
          // rotating an upward line by PI/2 (clockwise, since screen y grows downward) points U1
          // right along the 0° axis. A phasor 120° after U1 gets theta = 90° + 120° and lands on
          // the next axis.
          final double theta =
            Math.PI / 2 + m_Data_U_Angle[index] - refAngle;

          aGraphics2D.rotate(theta, centerX, centerY);
          aGraphics2D.setColor(COLORS_U[index]);
          aGraphics2D.drawLine(centerX, centerY, centerX, centerY - length);
          aGraphics2D.setTransform(savedTransform);

          // Draw the name of the line be rotating the text to the same angle.
          // The angles should be usually near to 0, 120 or 240 degrees. So
          // round
          // this little differences away.
          aGraphics2D.setColor(Color.BLACK);
          // The label is rotated to theta rounded to whole degrees, e.g. 119.6° becomes 120°, so
          // labels near the axes sit straight on them.
          aGraphics2D.rotate(Math.toRadians(Math.rint(Math.toDegrees(theta))),
            centerX, centerY);
          aGraphics2D.drawString(U_NAMES[index], centerX
            - m_U_Names_Centers[index], centerY - length - 2);

          aGraphics2D.setTransform(savedTransform);
        }

        if(!Double.isNaN(m_Data_I_Abs[index])
          && !Double.isNaN(m_Data_I_Angle[index])) {
          final AffineTransform savedTransform = aGraphics2D.getTransform();

          // The first phasors must be orthogonal. So the first line, it is done
          // by code, will be drawn pointing upwards. So corect all new angles
          // with this difference.
          final int length =
            scale(m_MaxDataI, iArrowLength, m_Data_I_Abs[index]);

          // Currents are also referenced to the U1 angle, not I1, so the phase shift between each
          // current and its voltage stays visible.
          final double theta =
            Math.PI / 2 + m_Data_I_Angle[index] - refAngle;

          aGraphics2D.rotate(theta, centerX, centerY);
          aGraphics2D.setColor(COLORS_I[index]);
          aGraphics2D.drawLine(centerX, centerY, centerX, centerY - length);
          aGraphics2D.setTransform(savedTransform);

          // Draw the name of the line be rotating the text to the same angle.
          // The angles should be usually near to 0, 120 or 240 degrees. So
          // round
          // this little differences away.
          aGraphics2D.setColor(Color.BLACK);
          aGraphics2D.rotate(Math.toRadians(Math.rint(Math.toDegrees(theta))),
            centerX, centerY);
          aGraphics2D.drawString(I_NAMES[index], centerX
            - m_I_Names_Centers[index], centerY - length - 2);

          aGraphics2D.setTransform(savedTransform);
        }
      }

      // Restore the state of the graphics.
      aGraphics2D.setFont(savedFont);
      aGraphics2D.setStroke(savedStroke);
    }

    /**
     * @return maximum length
     */
    private int getArrowLength() {
      // The arrow length is half the smaller padded dimension, minus 5% to leave room for labels.
      // Example 400x300: panes 368 and 268, 268 / 2 = 134, 134 - 6 = 128.
      final int paneHSize = (getWidth() - (2 * HORIZ_SPACE));
      final int paneVSize = (getHeight() - (2 * VERTI_SPACE));

      int len = 100;

      if(paneVSize > paneHSize) {
        len = paneHSize;
      } else {
        len = paneVSize;
      }

      len = len / 2;

      // the real 0 graph should be reduces so the labels fits next to the end
      // of
      // the lines
      len -= len / 20;

      return len;
    }

    private void calculateLabelPos(Graphics2D aGraphics2d) {
      final FontMetrics fmsb = aGraphics2d.getFontMetrics(LABEL_FONT);

      // Half the font height, doubled again when axis labels are placed.
      m_UNamesHeights = (int) (fmsb.getHeight() / 2.0);

      int index = 0;

      for(index = 0; index < 5; index++) {
        m_U_Names_Centers[index] =
          (int) (fmsb.stringWidth(U_NAMES[index]) / 2.0);
      }

      for(index = 0; index < 5; index++) {
        m_I_Names_Centers[index] =
          (int) (fmsb.stringWidth(I_NAMES[index]) / 2.0);
      }

      for(index = 0; index < 3; index++) {
        m_Deg_Names_Centers[index] =
          (int) (fmsb.stringWidth(DEG_NAMES[index]) / 2.0);
      }
    }
  }

  ////////////////////////////////////////////////////////////////////////
  // Printable Methods
  ////////////////////////////////////////////////////////////////////////
  public int print(Graphics graphics, PageFormat pf, int pageIndex)
    throws PrinterException {

    int result = NO_SUCH_PAGE;

    // Only page 0 exists; any other index reports NO_SUCH_PAGE.
    if(pageIndex == 0) {
      Graphics2D g2d = (Graphics2D) graphics;

      // shift drawing area
      g2d.translate(pf.getImageableX(), pf.getImageableY());

      // Scaling the image so it fits withn the imageable area of the printer
      double scaleX = pf.getImageableWidth() / (this.getWidth() + 4);
      double scaleY = pf.getImageableHeight() / (this.getHeight() + 4);

      double scale = scaleX < scaleY ? scaleX : scaleY;

      g2d.scale(scale, scale);

      // give the graph an integer space to the top an left edge
      g2d.translate(2, 2);

      // The printout is drawn from copies of the angle and magnitude arrays taken here. The
      // maxima, flags and component size are still read live from this component.
      final double[] data_U_Angle = new double[5];
      System.arraycopy(m_Data_U_Angle, 0, data_U_Angle, 0, 5);

      final double[] data_U_Abs = new double[5];
      System.arraycopy(m_Data_U_Abs, 0, data_U_Abs, 0, 5);

      final double[] data_I_Angle = new double[5];
      System.arraycopy(m_Data_I_Angle, 0, data_I_Angle, 0, 5);

      final double[] data_I_Abs = new double[5];
      System.arraycopy(m_Data_I_Abs, 0, data_I_Abs, 0, 5);

      PhasorGraphPainter aPhasorGraphPainter =
        new PhasorGraphPainter(data_U_Angle, data_U_Abs, data_I_Angle,
          data_I_Abs);

      aPhasorGraphPainter.paint(g2d);

      g2d.translate(-2, -2);

      result = PAGE_EXISTS;
    }

    return result;
  }

  void copy() {
    final ActionEvent event = new ActionEvent(this, 0, "COPY"); //$NON-NLS-1$

    // Here should be used the copy and past stuff from the JDK classes.
    final Action copy = TransferHandler.getCopyAction();

    // The copy action acts on the event source, so the source must be this component.
    copy.actionPerformed(event);
  }
}
