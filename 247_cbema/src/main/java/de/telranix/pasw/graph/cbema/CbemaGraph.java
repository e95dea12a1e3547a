/*
 * Plots measured voltage events as dots on a chart whose x axis is event duration on a logarithmic
 * scale from 1 µs to 1000 s and whose y axis is voltage as a percent of nominal, from 0 to 500 %.
 * Two shaded polygons are drawn from ProhibitedRegion and DropOutRegion, and the number of events
 * that fall in each region is printed. Setters only store the events, the input filter and the
 * nominal voltage. update(), a resize or a show renders everything through the inner painter into
 * an off-screen buffer, which is swapped into the buffer that paint() copies to the screen.
 * print() renders a fresh copy scaled to the page, and every coordinate comes from the component's
 * current width and height.
 */
package de.telranix.pasw.graph.cbema;

import de.telranix.pasw.graph.GraphColorManager;
import de.telranix.pasw.graph.cbema.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.IEvent;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

public class CbemaGraph extends JComponent implements ComponentListener, Printable {
    
    private static final long serialVersionUID = 1L;

    /** standard font for labels in this component */    
    private static final Font LABEL_FONT = new Font("Monospaced", Font.PLAIN, 11);
    
    /** margin on the left side of the graph */
    private static final int LEFTMARGIN = 70;
    
    /** margin on the right side of the graph */
    private static final int RIGHTMARGIN = 30;
    
    /** margin on the top of the graph */
    private static final int TOPMARGIN = 30;
        
    /** margin on the bottom of the graph */
    private static final int BOTTOMMARGIN = 50;
    
    /** ticklength for duration axis */
    private static final int TICKLENGTH_DURAXIS = 7;
    
    /** short ticklength for duration axis */
    private static final int SHORTTICKLENGTH_DURAXIS = 3;
    
    /** short ticklength 2 for duration axis */
    private static final int SHORTTICKLENGTH2_DURAXIS = 5;
    
    /** start value for duration axis */
    private static final float STARTVALUE_DURAXIS = 1.0E-6f;
    
    /** end value for duration axis */
    private static final float ENDVALUE_DURAXIS = 1.0E3f;
    
    /** ticklength for voltage axis */
    private static final int TICKLENGTH_VOLTAXIS = 5;
    
    /** short ticklength for voltage axis */
    private static final int SHORTTICKLENGTH_VOLTAXIS = 1;
    
    /** short ticklength 2 for voltage axis */
    private static final int SHORTTICKLENGTH2_VOLTAXIS = 2;
    
    /** start value for voltage axis */
    private static final float STARTVALUE_VOLTAXIS = 0.0f;
    
    /** end value for voltage axis */
    private static final float ENDVALUE_VOLTAXIS = 500.0f;
    
    /** tickinterval for voltage axis */
    private static final float TICKINTVL_VOLTAXIS = 100.0f;
    
    /**
     * Double buffer: updateGraphics draws into m_PaintBuffer and then swaps the two references, so
     * paint() always copies a finished image from m_DisplayBuffer.
     */
    private BufferedImage m_PaintBuffer = null;
    private BufferedImage m_DisplayBuffer = null;
    
    /**
     * When null, no event dots are drawn and the two event counts are not printed.
     */
    private List<? extends IEvent> m_Events = null;
    
    /**
     * Filter used by painting and both counters: null or Overall lets every event through, while
     * any other value keeps only events whose input equals it.
     */
    private Input m_SelectedInput = Input.Overall;
    
    /**
     * Divisor that turns an event's average voltage into a fraction of nominal, for example 253 V
     * / 230 V = 1.1, which is plotted at 110 %.
     */
    private float m_NomVolt = 230.0f;
    
    private final CbemaGraphPainter m_CbemaGraphPainter;
    
    /**
     * May be null when the toolkit has no such desktop property, so updateGraphics checks it
     * before adding the hints.
     */
    private final Map m_DesktopHints;
    
    public CbemaGraph() {
        // obtain desktop hints from toolkit to make the font readable
        Toolkit tk = Toolkit.getDefaultToolkit();
        // Raw Map cast of the desktop font hints, which are later added to the off-screen graphics
        // so label text matches the desktop's text rendering.
        m_DesktopHints = (Map)tk.getDesktopProperty("awt.font.desktophints");

        m_CbemaGraphPainter = new CbemaGraphPainter();
        // The component listens to its own resize and show events so the off-screen image is
        // rebuilt whenever its size can change.
        addComponentListener(this);
    }

    /**
     * Like the other setters, this only stores the value, and nothing on screen changes until
     * update() (or a resize or show) re-renders the buffer.
     */
    public void setEvents(List<? extends IEvent> events) {
        this.m_Events = events;
    }

    public void setSelectedInput(Input input) {
        this.m_SelectedInput = input;
    }

    public void setNominalVoltage(float nomvolt) {
        this.m_NomVolt = nomvolt;
    }

    /**
     * update everything
     */
    public void update() {
        // The buffer has to be rendered before repaint, because paint() only copies whatever image
        // m_DisplayBuffer currently holds.
        updateGraphics();
        repaint();
    }
    
    @Override
    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        AffineTransform oldAT = g2.getTransform();

        // Nothing is drawn before the first successful render or while the component is not on
        // screen.
        if (m_DisplayBuffer != null && isShowing()) {
            g2.drawRenderedImage(m_DisplayBuffer, 
                    AffineTransform.getTranslateInstance(0, 0));
        }

        g2.setTransform(oldAT);
    }
    
    @Override
    public void componentResized(ComponentEvent evt) {
        // The chart is laid out in pixels from getWidth/getHeight, so a new size needs a full
        // re-render rather than a scaled copy.
        updateGraphics();
        repaint();
    }
    
    @Override
    public void componentMoved(ComponentEvent evt) {
    }
    
    @Override
    public void componentShown(ComponentEvent evt) {
        // Re-renders on show so a component that was laid out while hidden gets a current image.
        updateGraphics();
        repaint();
    }
    
    @Override
    public void componentHidden(ComponentEvent evt) {
    }
    
    /**
     * update the paint buffer
     */
    private void updateGraphics() {
        // The buffer is reallocated only when it is missing or its size differs from the
        // component's, and otherwise it is reused and cleared.
        if (m_PaintBuffer == null || 
                m_PaintBuffer.getWidth() != getWidth() || 
                m_PaintBuffer.getHeight() != getHeight()) {
            // Before layout the size can be zero, and returning here skips both drawing and the
            // buffer swap.
            if (getWidth() <= 0 || getHeight() <= 0) return;
            // The cast relies on createImage returning a BufferedImage for this component.
            m_PaintBuffer = (BufferedImage)createImage(getWidth(), getHeight());
        }
        
        if (m_PaintBuffer != null) {
            Graphics2D g2d = m_PaintBuffer.createGraphics();
    
            if (m_DesktopHints != null) {
                g2d.addRenderingHints(m_DesktopHints);
            }
    
            g2d.setBackground(getBackground());
            // Clears to the component background because a reused buffer still holds an older
            // frame.
            g2d.clearRect(0, 0, getWidth(), getHeight());
            m_CbemaGraphPainter.paint(g2d);

            g2d.dispose();
        }
        
        // After the swap, the former display image becomes the next paint target. On the first
        // call that is null, so the next call allocates a new one.
        BufferedImage temp = m_DisplayBuffer;
        m_DisplayBuffer = m_PaintBuffer;
        m_PaintBuffer = temp;
    }

    @Override
    public int print(Graphics gc, PageFormat pf, int pageIndex)
            throws PrinterException {
        
        // Only page index 0 exists. Later indexes return NO_SUCH_PAGE, which tells the print
        // system that the job has one page.
        int result = Printable.NO_SUCH_PAGE;
        
        if (pageIndex == 0) {
            Graphics2D g2d = (Graphics2D)gc;

            g2d.translate(pf.getImageableX(), pf.getImageableY());
                      
            // The component is treated as 4 px larger in each direction, giving a 2 px border, and
            // the smaller ratio keeps the aspect. Example: a 468 x 648 imageable area and a 600 x
            // 400 component give 468/604 ≈ 0.775 and 648/404 ≈ 1.60, so 0.775 is used.
            double scaleWidth = pf.getImageableWidth() / (getWidth() + 4);
            double scaleHeight = pf.getImageableHeight() / (getHeight() + 4);
            double scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
            g2d.scale(scale, scale);

            // Shifts the drawing by the 2 px border inside the scaled area.
            g2d.translate(2, 2);
            // A separate painter draws straight onto the printer graphics, so the screen buffers
            // are left untouched.
            CbemaGraphPainter cbemagraphpainter = new CbemaGraphPainter();
            cbemagraphpainter.paint(g2d);

            g2d.translate(-2, -2);
            result = Printable.PAGE_EXISTS;
        }
        return result;
    }
            
    /**
     * draw background for this graph
     * @param g2d graphics object to use
     */
    private void drawBackground(Graphics2D g2d) {
        Color oldColor = g2d.getColor();

        g2d.setColor(getForeground());
        // Plot frame: all axis, region and event coordinates lie inside this rectangle.
        g2d.drawRect(LEFTMARGIN, TOPMARGIN, 
                    getWidth()-LEFTMARGIN-RIGHTMARGIN, 
                    getHeight()-TOPMARGIN-BOTTOMMARGIN);

        paintDurationAxis(g2d);
        paintVoltageAxis(g2d);

        paintRegions(g2d);
        
        g2d.setColor(oldColor);
    }

    /**
     * paint the duration axis.
     * @param graphics graphics object to use
     */
    private void paintDurationAxis(Graphics2D graphics) {
        Color oldColor = graphics.getColor();

        graphics.setColor(getForeground());

        int ticklabelFontHeight = graphics.getFontMetrics().getAscent();        
        // log10(1e3 * 1e6) = 9, and after +0.4 and rounding this gives 9, so the loop draws 10
        // decade ticks from 1 µs up to 1000 s.
        int tickCount = (int)Math.round(Math.log10(ENDVALUE_DURAXIS * 1.0E6f) + 0.4);
        
        int bottomLinePosY = getHeight() - BOTTOMMARGIN;
        int tickEndPosY = bottomLinePosY + TICKLENGTH_DURAXIS;
        // The label baseline sits one font ascent below the tick end, plus 1 px, so label tops
        // clear the ticks.
        int ticklabelPosY = bottomLinePosY + 1 + TICKLENGTH_DURAXIS + ticklabelFontHeight;        
        int lengthXAxis = getWidth() - LEFTMARGIN - RIGHTMARGIN;
        
        double duration = STARTVALUE_DURAXIS;
        
        for (int tick=0; tick <= tickCount; tick++) {
            int tickPosX = duration2AxisValue(duration);
            
            if (tickPosX <= lengthXAxis+LEFTMARGIN && tickPosX >= RIGHTMARGIN) {
                graphics.drawLine(tickPosX, bottomLinePosY, tickPosX, tickEndPosY);
                
                String txt;
                // Each decade index maps to a unit: ticks 0 to 2 read 1, 10 and 100 µs, ticks 3 to
                // 5 read 1, 10 and 100 ms, and ticks 6 to 8 read 1, 10 and 100 s.
                if (tick <= 2) {
                    // uSec range
                    txt = String.format("%dµs", Math.round(Math.pow(10, tick)));
                } else if (tick > 2 && tick <= 5) {
                    // mSec range
                    txt = String.format("%dms", Math.round(Math.pow(10, tick-3)));    
                } else if (tick > 5 && tick <= 8) {
                    // Sec range
                    txt = String.format("%ds", Math.round(Math.pow(10, tick-6)));
                } else {
                    // Tick 9 (1000 s) gets an empty label.
                    txt = "";
                }
                
                // calc and paint label
                int txtLen = (int)
                        LABEL_FONT.getStringBounds(txt, 
                                graphics.getFontRenderContext()).getBounds().width;
                int ticklabelPosX = tickPosX - txtLen/2;
                graphics.drawString(txt, ticklabelPosX, ticklabelPosY);
                
                // print short ticks, if this is not the last tick
                if (tick < tickCount) {
                    // Minor ticks at 1x to 9x the decade start, placed logarithmically. The i == 1
                    // tick falls on the major tick, and 5x is drawn longer as a mid-decade mark.
                    for (int i=1; i < 10; i++) {
                        int smalltickPosX = duration2AxisValue(duration * i);
    
                        // if it is the middle one, make it longer
                        int shortticklength = (i == 5) ? SHORTTICKLENGTH2_DURAXIS : SHORTTICKLENGTH_DURAXIS;
                        graphics.drawLine(smalltickPosX, bottomLinePosY, 
                                smalltickPosX, bottomLinePosY+shortticklength);
                    }                
                }     
                // Advances to the next decade. This happens inside the range check, so duration
                // only grows for ticks that were drawn.
                duration *= 10.0;
            }
        }
        
        // write axis caption
        String axiscaption = ResourceTool.getResource("ItiCbemaStatisticPanel.DurationAxis.Title");
        // calc location of text
        Rectangle textdimension =
            LABEL_FONT.getStringBounds(axiscaption, graphics.getFontRenderContext()).getBounds();
        int txtLen = textdimension.width;
        int txtHeight = textdimension.height;
        // Centres the caption under the axis, and it is drawn one text height below the tick
        // labels.
        int captionPosX = LEFTMARGIN + (lengthXAxis - txtLen) / 2;
        graphics.drawString(
                axiscaption, 
                captionPosX, 
                ticklabelPosY + txtHeight);
        
        // draw 100%-line
        int posY = voltage2AxisValue(100.0);
        int posX1 = duration2AxisValue(STARTVALUE_DURAXIS);
        int posX2 =  duration2AxisValue(ENDVALUE_DURAXIS);
        graphics.setColor(getForeground());
        graphics.drawLine(posX1, posY, posX2, posY);
        
        graphics.setColor(oldColor);
    }

    /**
     * paint the voltage axis.
     * @param graphics graphics object to use
     */
    private void paintVoltageAxis(Graphics2D graphics) {
        Color oldColor = graphics.getColor();

        graphics.setColor(getForeground());

        // (500 - 0) / 100 gives 5 intervals, so the loop labels 0.0 up to 500.0 in steps of 100.
        int tickCount = Math.round( 
            (ENDVALUE_VOLTAXIS - STARTVALUE_VOLTAXIS) / TICKINTVL_VOLTAXIS);

        int leftLinePosX = LEFTMARGIN;
        int tickEndPosX = LEFTMARGIN-TICKLENGTH_VOLTAXIS;
        int lengthYAxis = getHeight() - TOPMARGIN - BOTTOMMARGIN;

        for (int tick=0; tick <= tickCount; tick++) {
            double voltage = STARTVALUE_VOLTAXIS + tick * TICKINTVL_VOLTAXIS;
            int tickPosY = voltage2AxisValue(voltage);

            if (tickPosY <= lengthYAxis+TOPMARGIN && tickPosY >= TOPMARGIN) {
                graphics.drawLine(leftLinePosX, tickPosY, tickEndPosX, tickPosY);
    
                String txt = String.format("%.1f", voltage);
                Rectangle textdim =
                    LABEL_FONT.getStringBounds(txt, graphics.getFontRenderContext()).getBounds();
                // Right-aligns the label 2 px left of the tick end.
                int ticklabelPosX = LEFTMARGIN - TICKLENGTH_VOLTAXIS - 2 - textdim.width;
                // Adds half the ascent so the text is roughly centred vertically on the tick.
                int ticklabelPosY = tickPosY + graphics.getFontMetrics().getAscent()/2;
                graphics.drawString(txt, ticklabelPosX, ticklabelPosY);
    
                // print short ticks, if this is not the last tick
                if (tick < tickCount) {
                    for (int i=1; i < 10; i++) {
                        // Minor ticks every 10 %, with the 50 % one longer. They are drawn across
                        // the axis line, on both sides of it.
                        double tickvolt = voltage + (i/10.0f)*TICKINTVL_VOLTAXIS;
                        tickPosY = voltage2AxisValue(tickvolt);
                        
                        int shortticklength = (i == 5) ? SHORTTICKLENGTH2_VOLTAXIS : SHORTTICKLENGTH_VOLTAXIS;
    
                        graphics.drawLine(LEFTMARGIN-shortticklength, tickPosY, 
                                LEFTMARGIN+shortticklength, tickPosY);
                    }
                }
            }
        }

        // write axis caption
        String axiscaption = ResourceTool.getResource("ItiCbemaStatisticPanel.VoltageAxis.Title");
        
        AffineTransform oldAT = graphics.getTransform();
       
        // paint axis caption on the left side of the graph
        int stringWidth = graphics.getFontMetrics().stringWidth(axiscaption)/2;
        int fontHeight = graphics.getFontMetrics().getHeight();
        int fontDescent = graphics.getFontMetrics().getDescent();
        // After a -90° rotation, a point (a, b) lands at device (b, -a), so the caption reads
        // bottom to top. Its centre sits lengthYAxis/2 from the top edge, and its x is set by the
        // font height.
        graphics.rotate(-Math.PI/2);
        graphics.drawString(axiscaption, -(lengthYAxis/2 + stringWidth), fontHeight-fontDescent+10);
       
        graphics.setTransform(oldAT);
        graphics.setColor(oldColor);
    }

    /**
     * paint prohibited and dropout regions
     * @param graphics graphics object to use
     */
    private void paintRegions(Graphics2D graphics) {
        Color oldColor = graphics.getColor();
        
        // Both regions are ordered polygon outlines in seconds and percent, where Double.MAX_VALUE
        // or Double.MIN_VALUE marks a point at the edge of the plotted range.
        double[] overdurations = ProhibitedRegion.getDurations();
        double[] overvolts = ProhibitedRegion.getVoltages();

        int[] durations = new int[overdurations.length];
        int[] volts = new int[overvolts.length];
        
        // paint prohibited region
        graphics.setColor(new Color(255, 192, 192));
        for (int i=0; i < overdurations.length; i++) {
            // MAX_VALUE stands for an open end and is pinned to the right end of the axis instead
            // of being passed through the log mapping.
            if (Double.MAX_VALUE == overdurations[i]) {
               durations[i] = duration2AxisValue(ENDVALUE_DURAXIS);
            } else {
                durations[i] = duration2AxisValue(overdurations[i]);
            }
            
            if (Double.MAX_VALUE == overvolts[i]) {
                volts[i] = voltage2AxisValue(ENDVALUE_VOLTAXIS);
            } else {
                volts[i] = voltage2AxisValue(overvolts[i]);
            }
            
            // 500 % maps exactly onto TOPMARGIN, so the outline is pushed 1 px down to stay inside
            // the frame rather than on its top line.
            if (volts[i] <= TOPMARGIN) {
                volts[i] = TOPMARGIN + 1;
            }
        }
        // Fill first, then the black outline over it, so the edge stays visible.
        graphics.fillPolygon(durations, volts, durations.length);
        graphics.setColor(Color.BLACK);
        graphics.drawPolyline(durations, volts, durations.length);

        // paint dropout region
        double[] underdurations = DropOutRegion.getDurations();
        double[] undervolts = DropOutRegion.getVoltages();        

        durations = new int[underdurations.length];
        volts = new int[undervolts.length];
        
        graphics.setColor(new Color(255, 255, 192));
        for (int i=0; i < underdurations.length; i++) {
            if (Double.MAX_VALUE == underdurations[i]) {
                durations[i] = duration2AxisValue(ENDVALUE_DURAXIS);
            } else {
                durations[i] = duration2AxisValue(underdurations[i]);
            }
            // MIN_VALUE marks the bottom corner, which is pinned to 0 % on the bottom line of the
            // frame.
            if (Double.MIN_VALUE == undervolts[i]) {
                volts[i] = voltage2AxisValue(STARTVALUE_VOLTAXIS);
            } else {
                volts[i] = voltage2AxisValue(undervolts[i]);
            }
        }
        graphics.fillPolygon(durations, volts, durations.length);
        graphics.setColor(Color.BLACK);
        graphics.drawPolyline(durations, volts, durations.length);
        
        
        graphics.setColor(oldColor);
    }

    /**
     * convert duration in seconds to x axis value in pixel
     * @param duration duration in seconds
     * @return pixel in x position
     */
    private int duration2AxisValue(double duration) {
        // Log scale: x = LEFTMARGIN + round(len * ln(d / 1e-6) / ln(1e9) + 0.4). With a width of
        // 600, len = 500, and d = 1 ms gives 1/3 * 500 + 0.4 = 167.07, so 167 + 70 = 237. A
        // duration below 1 µs yields x < LEFTMARGIN.
        int lengthXAxis = getWidth() - LEFTMARGIN - RIGHTMARGIN;
        double fracX = Math.log(duration / STARTVALUE_DURAXIS);
        fracX /= Math.log(ENDVALUE_DURAXIS / STARTVALUE_DURAXIS);
        return (int)Math.round(fracX * lengthXAxis + 0.4) + LEFTMARGIN;
    }

    /**
     * convert voltage in percent in y axis value in pixel
     * @param voltperc voltage in percent
     * @return pixel in y position
     */
    private int voltage2AxisValue(double voltperc) {
        // Linear and flipped so larger percentages go up. With a height of 400, len = 320, and 100
        // % gives fracY = 0.8, so round(256.4) + 30 = 286. 0 % lands at 350 (the bottom line) and
        // 500 % at 30 (the top line).
        int lengthYAxis = getHeight() - TOPMARGIN - BOTTOMMARGIN;
        double fracY = voltperc - STARTVALUE_VOLTAXIS;
        fracY /= (ENDVALUE_VOLTAXIS - STARTVALUE_VOLTAXIS);
        fracY = 1.0 - fracY;
        return (int)Math.round(fracY * lengthYAxis + 0.4) + TOPMARGIN;
    }
    
    /**
     * paint the cbema events to the graph
     * @param graphics graphics object to paint with
     */
    private void paintEvents(Graphics2D graphics) {
        if (m_Events != null) {
            Color oldColor = graphics.getColor();

            for (IEvent event : m_Events) {
                // Same input filter as both counters, so the dots and the printed counts always
                // describe the same events.
                if (m_SelectedInput != null && !Input.Overall.equals(m_SelectedInput) && !m_SelectedInput.equals(event.getInput())) continue;

                graphics.setColor(getEventColor(event.getInput()));
                
                float volt = event.getAvg();
                // Times are taken as nanoseconds, since the difference is divided by 1.0E9 to get
                // seconds.
                float duration = (event.getEndTime() - event.getStartTime());
                
                // convert to fraction of nominal voltage
                float voltperc = volt / m_NomVolt;

                // Events longer than the 1000 s axis end are not drawn, while shorter ones are
                // always plotted.
                if (duration / 1.0E9f <= ENDVALUE_DURAXIS) {
                    int posX = duration2AxisValue(duration/1.0E9f);
                    int posY = voltage2AxisValue(voltperc*100.0f);
                    // 4 x 4 dot centred on the mapped point.
                    graphics.fillOval(posX-2, posY-2, 4, 4);
                }
            }
            graphics.setColor(oldColor);
        }
    }
    
    /**
     * calculate the number of prohibited events for the events of 
     * the current selected input
     */
    private int calcProhibitedEvents() {
        int result = 0;
        
        if (m_Events != null) {
            for (IEvent event : m_Events) {
                if (m_SelectedInput != null && !Input.Overall.equals(m_SelectedInput) && !m_SelectedInput.equals(event.getInput())) continue;
                
                float volt = event.getAvg();
                float duration = (event.getEndTime() - event.getStartTime());
                
                // Duration in seconds and voltage in percent of nominal. Example: 0.2 s at 280 V
                // with 230 V nominal is about 121.7 %, which is in the prohibited band at or above
                // 120 % for 3 ms to 0.5 s.
                if (ProhibitedRegion.isInRegion(duration / 1.0E9f, volt / m_NomVolt * 100.0f)) {
                    result++;
                }
            }
        }
        
        return result;
    }
    
    /**
     * calculate the number of dropout events for the events of 
     * the current selected input
     */
    private int calcDropOutEvents() {
        int result = 0;
        
        if (m_Events != null) {
            for (IEvent event : m_Events) {
                if (m_SelectedInput != null && !Input.Overall.equals(m_SelectedInput) && !m_SelectedInput.equals(event.getInput())) continue;
                
                float volt = event.getAvg();
                float duration = (event.getEndTime() - event.getStartTime());

                // Example: 1 s at 170 V with 230 V nominal is about 73.9 %, which is at or below
                // the 80 % limit for 0.5 s to 10 s, so it counts as dropout.
                if (DropOutRegion.isInRegion(duration / 1.0E9f, volt / m_NomVolt * 100.0f)) {
                    result++;
                }
            }
        }        
        
        return result;
    }
    
    private Color getEventColor(Input input) {
        GraphColorManager gcMgr = GraphColorManager.getGraphColorManager();
        ValueType vType;
        
        // Maps each phase input to the colour of its effective-voltage value type. Overall and any
        // other value fall back to the L1 colour.
        switch (input) {
        case L1:
            vType = ValueType.valueOf(Values.U_Effective, Types.L1);
            break;
        case L2:
            vType = ValueType.valueOf(Values.U_Effective, Types.L2);
            break;
        case L3:
            vType = ValueType.valueOf(Values.U_Effective, Types.L3);
            break;
        case L4:
            vType = ValueType.valueOf(Values.U_Effective, Types.L4);
            break;
        case L5:
            vType = ValueType.valueOf(Values.U_Effective, Types.L5);
            break;
        default:
            vType = ValueType.valueOf(Values.U_Effective, Types.L1);
            break;
        }

        return gcMgr.getValueColor(vType);
    }

    /**
     * Non-static inner class, so it reads the outer component's size, events and filter. This lets
     * the same code render both the screen buffer and a printed page.
     */
    private class CbemaGraphPainter {
        public CbemaGraphPainter() {        
        }
        
        public void paint(Graphics2D g2d) {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                 RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setFont(LABEL_FONT);
            // Background and regions are drawn first and the events after them, so the dots stay
            // visible over the shaded areas.
            drawBackground(g2d);
            paintEvents(g2d);
            
            if (m_Events != null) {
                // if there are events paint number of prohibited and dropout events
             
                String string;
                Rectangle textDim;
                
                // prohibited events
                int prohitedEvents = calcProhibitedEvents();
                string = String.format("%d %s", prohitedEvents, ResourceTool.getResource("ItiCbemaStatisticPanel.Events"));
                textDim = LABEL_FONT.getStringBounds(string, g2d.getFontRenderContext()).getBounds();
                // The prohibited count is placed at the top right inside the frame, right-aligned
                // to the right margin.
                g2d.drawString(string, getWidth() - RIGHTMARGIN - textDim.width, TOPMARGIN + textDim.height);
    
                // dropout events
                int dropOutEvents = calcDropOutEvents();
                string = String.format("%d %s", dropOutEvents, ResourceTool.getResource("ItiCbemaStatisticPanel.Events"));
                textDim = LABEL_FONT.getStringBounds(string, g2d.getFontRenderContext()).getBounds();
                // The dropout count is placed at the bottom right, 5 px above the frame's bottom
                // line.
                g2d.drawString(string, getWidth() - RIGHTMARGIN - textDim.width, getHeight() - BOTTOMMARGIN - 5);
            }
        }
    }
}
