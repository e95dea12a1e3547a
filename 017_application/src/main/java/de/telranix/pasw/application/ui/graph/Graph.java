package de.telranix.pasw.application.ui.graph;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.ui.graph.axis.AxisOrientation;
import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.application.ui.graph.mousemodifier.IMouseModifier;
import de.telranix.pasw.application.ui.graph.painter.IPainter;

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
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

import org.apache.commons.configuration.Configuration;

/**
 * Diese Klasse ist der Swing Graph, der im Programm benutzt wird. Hier werden zu verschiedenen <code>IPainter</code>
 * (Zeichen-Listener) deren Zeichenanforderungen aufeinander abgestimmt, um z.B. verschiedenen Werte auf einem
 * gemeinsamen Graphen anzuzeigen. Außerdem verwaltet der Graph die Mausinteraktion, die zum Zoomen der Achsen genutzt
 * wird.
 *
 * Es müssen folgende Punkte bei der Erzeugung des Graphen beachtet werden:
 * - <b>Innere Verwaltung der Y Achsen</b>
 *          Nur eine y-Achse pro Graph.
 * - <b>Innere Verwaltung der X Achsen</b>
 *          Maximal zwei x-Achsen mit unterschiedlicher Orientierung.
 */
@SuppressWarnings({"serial", "FeatureEnvy"})
public class Graph extends JComponent implements ComponentListener, Printable {
    /**
     * Die Hintergrundfarbe, die der Graph beim erzeugen haben soll.
     */
    public static final String CONFIGURATION_BACKGROUND = "PASW.GraphDefaultBackground";
    /** Höhe des Bereichs für Zeitmarker unterhalb des Graphen. */
    private static final int TIMEMARKER_HEIGHT = 4;
    
    /** Die Desktop-Hints für den Zeichenpuffer. */
    private final Map m_DesktopHints;
    
    /** Ob ohne Bildschirmkontext auf einen eigenen Puffer gezeichnet werden darf. */
    private final boolean m_IsBackbuffer;
    
    /** Der Puffer, auf den gezeichnet wird. */
    private BufferedImage m_PaintBuffer = null;
    
    /** Der Puffer, der angezeigt wird. */
    private BufferedImage m_DisplayBuffer = null;
    
    /** Die Verwaltung der Einträge in der Zeichenfläche. */
    private final IGraphManager m_Manager;
    
    /** Der aktive MouseModifier für die Interaktionen mit dem Graph. */
    private IMouseModifier m_MouseModifier;
    
    /** Ob die Werte anstelle der Graphik angezeigt werden sollen. */
    private boolean m_ShowValues;
    
    /** Der Offset von der linken Kante des Graphen bis zum Beginn der Zeichenfläche. */
    private int m_LeftOffset = 0;
    
    /** Die Größe des Bereich, der mit dem Graphen beschrieben wird. */
    private int m_GraphWidth = 0;
    /** Die Höhe des Bereiches, der mit dem Graphen beschrieben wird. */
    private int m_GraphHeight = 0;
    /** Der Offset von der rechten Kante des Graphen bis zum Ende der Zeichenfläche. */
    private int m_RightOffset = 0;
    
    /**
     * Erzeugt einen Graphen ohne Backbuffer.
     */
    public Graph()
    {
        this(false);
    }
    
    /**
     * Erzeugt einen Graphen, der je nach Flag einen Backbuffer hat oder nicht. Mit Backbuffer kann auch ohne
     * Bildschirmanzeige gezeichnet werden.
     * 
     * @param backbuffer
     *            den Backbuffer des Graphen nutzen
     */
    
    public Graph(boolean backbuffer)
    {
        // Font hints of the desktop; the property can be missing, so update() only applies them
        // when they are not null.
        m_DesktopHints = (Map)Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
        
        m_IsBackbuffer = backbuffer;
        m_Manager = new GraphManager(this);
        
        setOpaque(true);
        // Swing's double buffering is off because update() renders into its own pair of images and
        // paint() only copies the finished one.
        setDoubleBuffered(false);
        setPreferredSize(new Dimension(600, 600));
        
        GraphMouseListener mouseListener = new GraphMouseListener(this);
        
        addMouseListener(mouseListener);
        addMouseMotionListener(mouseListener);
        addMouseWheelListener(mouseListener);
        addComponentListener(this);
        
        // The user configuration is only read at runtime; in a GUI builder the default background
        // stays.
        if (!Beans.isDesignTime())
        {
            final Configuration configuration = Global.getUserConfiguration();
            
            // The stored value is a packed RGB integer; when the key is missing, white is used.
            setBackground(new Color(configuration.getInt(CONFIGURATION_BACKGROUND, Color.WHITE.getRGB())));
            
        }
        
    }
    
    /**
     * Diese Methode ist leer überschrieben; gezeichnet wird über den Puffer.
     */
    @Override
    public void update(final Graphics g)
    {
    }
    
    /**
     * Die Methode ersellt ein Map von Achsen mit den jeweils kleinsten Min-Werten und den größten Max-Werten. Den Achsen
     * werden diese Werte übergeben und sie können sich darauf skalieren.
     * 
     * @param force
     *            <code>true</code>, um auch vom Benutzer gezoomte Achsen zurückzusetzen
     */
    protected void resetAxes(final boolean force)
    {
        @SuppressWarnings("CollectionWithoutInitialCapacity")
        final Map<IAxis, MinMaxNumber> axisMap = new HashMap<>(
                3);
        // Collects for each axis the smallest minimum and the largest maximum over all painters
        // that share it. Each painter recomputes its range before it is read.
        for (final IPainter painter : m_Manager.getPainter())
        {
            painter.calcMinMax();
            updateAxisMap(axisMap, painter.getAxisX(), painter.getMinValueX(), painter.getMaxValueX());
            updateAxisMap(axisMap, painter.getAxisY(), painter.getMinValueY(), painter.getMaxValueY());
        }
        for (final IAxis axis : axisMap.keySet())
        {
            final MinMaxNumber minmax = axisMap.get(axis);
            if (minmax != null)
            {
                // An axis whose minimum or maximum is null keeps its current scale.
                if ((minmax.max != null) && (minmax.min != null))
                {
                    // Axes the user zoomed keep their scale unless force is set. A reset also
                    // clears the offset and the zoom flag, so the next non-forced reset rescales
                    // the axis again.
                    if (!axis.isUserZoomed() || force)
                    {
                        axis.scaleAxis(minmax.min, minmax.max);
                        axis.setOffset(0);
                        axis.setUserZoomed(false);
                    }
                }
            }
        }
        
        // The buffer is redrawn with the new scales before repaint shows it.
        update();
        repaint();
    }
    
    /**
     * @return the manager
     */
    public IGraphManager getManager()
    {
        return m_Manager;
    }
    
    /**
     * Die Methode zeichnet alle Bestandteile des Graphen.
     * 
     * @param bg
     *            der GraphicsContext auf den gezeichnet wird
     */
    @SuppressWarnings({"MethodWithMultipleReturnPoints", "AssignmentToMethodParameter"})
    private void paintAll(final Graphics2D bg)
    {
        // Grundlegende Positionierungen
        calculateSizes();
        
        // The time axis only moves below the marker strip when a time marker painter is actually
        // painted.
        boolean showTimeMarker = false;
        for (final IPainter painter : m_Manager.getPainter())
        {
            showTimeMarker |= painter.isTimeMarker() && painter.isPainted();
        }
        
        final Color actColor = bg.getColor();
        // Axes, grid lines and frame use the inverse of the background colour. For example, a
        // white background (255,255,255) gives black (0,0,0).
        bg.setColor(new Color(255 - getBackground().getRed(), 255 - getBackground().getGreen(), 255 - getBackground()
                .getBlue()));
        // Each part draws from this base transform, and parts that translate are reset to it
        // afterwards.
        AffineTransform lBaseTransform = bg.getTransform();
        final Stroke actStroke = bg.getStroke();
        // X Achsen
        paintXAxes(bg, lBaseTransform);
        
        // paintXAxis can leave a translation to the right edge, which is undone before the time
        // axis is placed.
        bg.setTransform(lBaseTransform);
        
        // Y Achse
        paintYAxis(showTimeMarker, bg, lBaseTransform);
        
        // The tick strokes set by the axes are replaced by the original stroke for the frame
        // around the plot area.
        bg.setStroke(actStroke);
        bg.drawRect(getLeftOffset(), 0, getGraphWidth(), getGraphHeight());
        // The caller's colour is restored before the painters draw.
        bg.setColor(actColor);
        
        // Painters are only drawn when at least one x axis exists.
        if (!m_Manager.getPainter().isEmpty() && !m_Manager.getAxesManager().getXAxes().isEmpty())
        {
            paintPainters(bg, lBaseTransform);
        }
        
    }
    
    /**
     * Zeichnet alle Painter. Dabei wird jeder Painter die Möglichkeit gegeben von 0 bis zu der Breite / Höhe des Graphen
     * mit den Koordinaten zu arbeiten.
     * 
     * @param bg
     *            der GraphicsContext , auf den gezeichnet wird.
     * @param startTransform
     *            die Basistransformation des GraphicsContextes
     *
     */
    private void paintPainters(final Graphics2D bg, final AffineTransform startTransform)
    {
        for (final IPainter painter : m_Manager.getPainter())
        {
            if (painter.isPainted())
            {
                // Every painter gets the current plot width and starts from the base transform. A
                // translation or clip left by the previous painter therefore has no effect.
                painter.setWidth(getGraphWidth());
                bg.setTransform(startTransform);
                
                /* Es gibt Graphen die im unteren Bereich Timemeter zeigen. Damit diese nur von diesem Bereich
                 * gezeichnet werden, wird mit einem Clip gearbeitet, der nur Events im angegebenen Bereich darstellt.
                 * Werden weitere Achsen unter dem Hauptschaft hinzugefügt, muß das hier beachtet werden, damit diese
                 * nicht vom Clip abgeschnitten werden
                 */
                if (painter.isTimeMarker())
                {
                    // Time marker painters draw in a strip TIMEMARKER_HEIGHT pixels high that
                    // starts one pixel below the plot. With a plot height of 500, the strip covers
                    // rows 501 to 504.
                    bg.translate(getLeftOffset(), getGraphHeight() + 1);
                    bg.setClip(0, 0, getGraphWidth(), TIMEMARKER_HEIGHT);
                }
                else
                {
                    bg.translate(getLeftOffset(), 0);
                    // Other painters are clipped to the plot area. The extra pixel keeps the
                    // bottom row at y = getGraphHeight() visible.
                    bg.setClip(0, 0, getGraphWidth(), getGraphHeight() + 1);
                    
                }
                // Painters draw with the origin at the top left corner of the plot, in coordinates
                // from 0 to the plot width and height.
                painter.paint(bg);
            }
        }
    }
    
    /**
     * Zeichnet alle neben dem Graphen befindlichen Achsen.
     * 
     * @param bg
     *            der GraphicsContext auf den gezeichnet wird
     * @param lBaseTransform
     *            die Basistransformation des GraphicsContextes
     *
     */
    private void paintXAxes(final Graphics2D bg, final AffineTransform lBaseTransform)
    {
        for (final IAxis xAxis : m_Manager.getAxesManager().getXAxes())
        {
            
            // Reset for every axis because paintXAxis translates a right axis to the right edge.
            bg.setTransform(lBaseTransform);
            
            paintXAxis(xAxis, bg);
        }
    }
    
    /**
     * Zeichnet die mitgegebene Achse.
     * 
     * @param axis
     *            die darzustellende Achse
     * @param bg
     *            der GraphicsContext, auf den gezeichnet werden soll
     *
     */
    private void paintXAxis(final IAxis axis, final Graphics2D bg)
    {
        
        // An x axis runs vertically, so its length is the plot height.
        axis.setLength(getGraphHeight());
        if (axis.getOrientation().equals(AxisOrientation.Right))
        {
            // A right axis is placed at the right end of the plot. For example, a component width
            // of 600 and a right offset of 40 put it at x = 560.
            bg.translate(getWidth() - getRightOffset(), 0);
        }
        axis.paint(bg);
        
        final int ticks = axis.getTicks();
        int startTick = 0;
        // Grid lines of a right axis run leftwards from its position across the plot width. Those
        // of a left axis run from the left offset to the right end of the plot.
        int endTick = -getGraphWidth();
        if (AxisOrientation.Left.equals(axis.getOrientation()))
        {
            startTick = getLeftOffset();
            endTick = getLeftOffset() + getGraphWidth();
        }
        
        for (int tickLoopIndex = 0; tickLoopIndex < ticks; ++tickLoopIndex)
        {
            bg.setStroke(axis.getTickStroke(tickLoopIndex));
            final int tickPosition = axis.getTickPosition(tickLoopIndex);
            
            // Nur Ticks innerhalb des Graphen zeichnen
            if ((tickPosition >= 0) && (tickPosition <= getGraphHeight()))
            {
                bg.drawLine(startTick, tickPosition, endTick, tickPosition);
            }
        }
    }
    
    /**
     * Zeichnet die zeitliche Achse.
     * 
     * @param showTimeMarker
     *            ob Zeitmarker unterhalb des Graphen angezeigt werden
     * @param bg
     *            der Graphicscontext auf den Gezeichnet wird.
     * @param baseTransform
     *            die Basistransformation für den Graphen
     *
     */
    private void paintYAxis(final boolean showTimeMarker, final Graphics2D bg, final AffineTransform baseTransform)
    {
        final IAxis timeAxis = m_Manager.getAxesManager().getYAxis();
        if (timeAxis != null)
        {
            // When time markers are shown, the time axis moves down below their strip.
            final int subY = showTimeMarker ? TIMEMARKER_HEIGHT : 0;
            final int axisPosY = getGraphHeight() + subY;
            
            timeAxis.setLength(getGraphWidth());
            // The origin is moved to the lower left corner of the plot, so grid lines go upwards
            // to negative y, ending at -getGraphHeight().
            bg.translate(getLeftOffset(), axisPosY);
            timeAxis.paint(bg);
            
            final int ticks = timeAxis.getTicks();
            // The loop asks for three indices beyond getTicks(). Any position outside 0 to
            // getGraphWidth() is skipped by the check below.
            for (int tickLoopIndex = 0; tickLoopIndex < ticks + 3; ++tickLoopIndex)
            {
                bg.setStroke(timeAxis.getTickStroke(tickLoopIndex));
                final int tickPosition = timeAxis.getTickPosition(tickLoopIndex);
                
                // Nur Ticks innerhalb des Graphen zeichnen
                if ((tickPosition >= 0)
                        && (tickPosition <= getGraphWidth()))
                {
                    bg.drawLine(tickPosition, 0, tickPosition, -getGraphHeight());
                }
            }
            // The translation is undone so the frame and the painters start from the base
            // transform.
            bg.setTransform(baseTransform);
            
        }
        
    }
    
    /**
     * Eine Hilfsmethode, um die Minimal- und Maximalwerte einer Achse in die Map einzutragen bzw. die vorhandenen Werte
     * zu erweitern.
     * 
     * @param axisMap
     *            Map mit den Minimal- und Max- Werten und der Achsen
     * @param axis
     *            die gerade ausgewertete Achse
     * @param min
     *            der übergebene Minimalwert von der Achse
     * @param max
     *            der übergebene Maximalwert von der Achse
     */
    @SuppressWarnings("MethodWithMultipleReturnPoints")
    private void updateAxisMap(final Map<IAxis, MinMaxNumber> axisMap, final IAxis axis, final Number min, final Number max)
    {
        // Painters without an axis in this direction add nothing.
        if (axis == null)
        {
            return;
        }
        final MinMaxNumber abw = axisMap.get(axis);
        if (abw == null)
        {
            // The first painter on an axis sets its range as given, null values included.
            MinMaxNumber minMax;
            minMax = new MinMaxNumber();
            minMax.max = max;
            minMax.min = min;
            axisMap.put(axis, minMax);
            
        }
        else
        {
            // Later painters on the same axis can only widen its range.
            abw.max = findMax(abw.max, max);
            abw.min = findMin(abw.min, min);
        }
    }
    
    /**
     * Errechnet die Werte für den zu bemalenden Bereich.
     */
    @SuppressWarnings("MethodWithMultipleReturnPoints")
    private void calculateSizes()
    {
        int leftWidth = 0;
        int rightWidth = 0;
        
        // Font metrics need a graphics context. Without one (not displayed and no backbuffer), all
        // offsets and sizes keep their previous values.
        final Graphics2D g2d = (Graphics2D)getGraphics();
        if (g2d != null)
        {
            FontRenderContext frc = g2d.getFontRenderContext();
            // Space for the time marker strip is reserved whenever any painter is a time marker,
            // whether it is painted or not.
            boolean showTimeMarker = false;
            
            for (final IPainter painter : m_Manager.getPainter())
            {
                showTimeMarker |= painter.isTimeMarker();
            }
            for (final IAxis xAxis : m_Manager.getAxesManager().getXAxes())
            {
                if (xAxis.getOrientation().equals(AxisOrientation.Left))
                {
                    // Axes on the same side share the width of the widest one.
                    leftWidth = Math.max(leftWidth, xAxis.getSize(frc));
                }
                else if (xAxis.getOrientation().equals(AxisOrientation.Right))
                {
                    rightWidth = Math.max(rightWidth, xAxis.getSize(frc));
                }
            }
            
            m_LeftOffset = leftWidth;
            m_RightOffset = rightWidth;
            
            // Example: width 600 with a left axis 50 wide and a right axis 40 wide gives a plot
            // width of 510. Height 600, minus a 4 pixel strip and a 30 pixel time axis, gives a
            // plot height of 566.
            m_GraphWidth = getWidth() - leftWidth - rightWidth;
            m_GraphHeight = getHeight();
            m_GraphHeight -= showTimeMarker ? TIMEMARKER_HEIGHT : 0;
            final IAxis timeAxis = m_Manager.getAxesManager().getYAxis();
            // Without a time axis, only the strip is taken off the height.
            if (timeAxis == null)
            {
                return;
            }
            
            m_GraphHeight -= timeAxis.getSize(frc);
        }
    }
    
    /**
     * Aktualisiert die Sprache eines Graphen.
     */
    public void updateLanguage()
    {
        final List<IPainter> painters = m_Manager.getPainter();
        for (final IPainter iPainter : painters)
        {
            iPainter.updateLanguage();
        }
    }
    
    /**
     * Stößt ein neues Zeichnen an.
     */
    public void update()
    {
        
        //damit in keinem Fall ein Flackern entsteht, wird Doublebuffer benutzt
        if ((m_PaintBuffer == null) || (m_PaintBuffer.getWidth() != getWidth())
                || (m_PaintBuffer.getHeight() != getHeight()))
        {
            // A component without a size gets no buffer. The method returns before the swap, so
            // the displayed image stays unchanged.
            if ((getWidth() <= 0) || (getHeight() <= 0))
            {
                return;
            }
            // When the component is not displayable, createImage only gives an image for a graph
            // created with a backbuffer.
            m_PaintBuffer = (BufferedImage)createImage(getWidth(), getHeight());
        }
        if (m_PaintBuffer != null)
        {
            
            final Graphics2D paintBufferGraphics = m_PaintBuffer.createGraphics();
            
            if (m_DesktopHints != null)
            {
                paintBufferGraphics.addRenderingHints(m_DesktopHints);
            }
            paintBufferGraphics.setBackground(getBackground());
            // Clears the whole buffer to the background colour, so a graph without painters shows
            // only the background.
            paintBufferGraphics.clearRect(0, 0, getWidth(), getHeight());
            
            if (!m_Manager.getPainter().isEmpty())
            {
                paintAll(paintBufferGraphics);
            }
            
            paintBufferGraphics.dispose();
        }
        // Displaybild anpassen
        final BufferedImage temp = m_DisplayBuffer;
        m_DisplayBuffer = m_PaintBuffer;
        m_PaintBuffer = temp;
    }
    
    /**
     * Liefert einen gültigen GraphicsContext, damit gezeichnet werden kann.
     */
    @Override
    public Graphics getGraphics()
    {
        // Without a screen context, a backbuffer graph hands out a context on the paint buffer so
        // calculateSizes can still measure fonts. This is the case while update() renders into
        // that buffer.
        Graphics g = super.getGraphics();
        if ((g == null) && (m_PaintBuffer != null) && m_IsBackbuffer)
        {
            g = m_PaintBuffer.createGraphics();
        }
        return g;
    }
    
    /**
     * Erzeugt oder liefert ein gültiges Image auf das gezeichnet werden kann.
     * 
     * @param width
     *            Breite des Images
     * @param height
     *            Höhe des Images
     */
    @Override
    public Image createImage(final int width, final int height)
    {
        Image image = super.createImage(width, height);
        if ((image == null) && m_IsBackbuffer)
        {
            // This image is RGB without alpha. A graph without a backbuffer gets null here.
            image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        }
        return image;
    }
    
    /**
     * Malt den Graphen auf einen Graphics Aufruf.
     * 
     * @param graphics
     *            der GraphicsContext, auf den gezeichnet wird
     */
    @Override
    public void paint(final Graphics graphics)
    {
        final Graphics2D g2d = (Graphics2D)graphics;
        final AffineTransform at = g2d.getTransform();
        // Only copies the finished image and renders nothing itself, so changes show only after
        // update().
        if (m_DisplayBuffer != null)
        {
            final AffineTransform transform = AffineTransform.getTranslateInstance(0, 0);
            g2d.drawRenderedImage(m_DisplayBuffer, transform);
            
            if (getMouseModifier() != null)
            {
                // The mouse modifier draws relative to the left edge of the plot.
                g2d.translate(getLeftOffset(), 0);
                getMouseModifier().paint(g2d);
            }
            
        }
        // The caller's transform is restored before Swing continues with the context.
        g2d.setTransform(at);
        
    }
    
    /**
     * Erzzeugt ein gültiges Image, worauf auch gemalt wurde.
     * 
     * @return erzeugtes Bild
     */
    public Image getImage()
    {
        // Copies the current display buffer into a new image. Call update() first to get current
        // content.
        final Image out = createImage(getWidth(), getHeight());
        
        final Graphics2D g = (Graphics2D)out.getGraphics();
        paint(g);
        g.dispose();
        
        return out;
    }
    
    /**
     * Liefert die Liste der Painter an diesem Graphen.
     * 
     * @return eine Liste von Paintern, die sich am Graphen angemeldet haben
     */
    public List<IPainter> getPainters()
    {
        return m_Manager.getPainter();
    }
    
    /**
     * Liefert den Abstand vom Linken Achsenrand bis zum Graphenstart.
     * 
     * @return Linker Rand des Graphen
     */
    public int getLeftOffset()
    {
        return m_LeftOffset;
    }
    
    /**
     * Liefert den Abstand vom Rechten Achsenrand bis zum Graphenstart.
     * 
     * @return Rechter Rand des Graphen
     */
    public int getRightOffset()
    {
        return m_RightOffset;
    }
    
    /**
     * Länge des darzustellenden Bereiches.
     * 
     * @return Breite des nutzbaren Bereiches
     */
    public int getGraphWidth()
    {
        return m_GraphWidth;
    }
    
    /**
     * Höhe des darzustellenden Bereiches.
     * 
     * @return Höhe des nutzbaren Bereiches
     */
    public int getGraphHeight()
    {
        return m_GraphHeight;
    }
    
    /**
     * Liefert den zur Zeit aktiven MouseModifier für den Graphen.
     * 
     * @return das Objekt, welches auf die Events der Maus reagiert
     */
    public IMouseModifier getMouseModifier()
    {
        return m_MouseModifier;
    }
    
    /**
     * Legt fest bzw. ändert den MouseModifier an diesem Graphen.
     * 
     * @param modifier
     *            das interagierende Objekt mit der Maus
     */
    public void setMouseModifier(final IMouseModifier modifier)
    {
        m_MouseModifier = modifier;
    }
    
    /**
     * Wird gemeldet, sobald sich die Größe des Graphen ändert.
     * 
     * @param e
     *            das Ereignis
     */
    @Override
    public void componentResized(final ComponentEvent e)
    {
        // update() reallocates the buffer at the new size.
        update();
        repaint();
    }
    
    /**
     * Wird gemeldet, sobald sich der Graph bewegt.
     * 
     * @param e
     *            das Ereignis
     */
    @Override
    public void componentMoved(final ComponentEvent e)
    {
    }
    
    /**
     * Wird gemeldet, sobald dieser Graph gezeigt wird.
     * 
     * @param e
     *            das Ereignis
     */
    @Override
    public void componentShown(final ComponentEvent e)
    {
        // Redraws on showing, since the buffer cannot exist before the component has a size.
        update();
        repaint();
    }
    
    /**
     * Wird gemeldet, sobald dieser Graph versteckt wird.
     * 
     * @param e
     *            das Ereignis
     */
    @Override
    public void componentHidden(final ComponentEvent e)
    {
    }
    
    /**
     * Eine Hilfsmethode um je nach Zahlenformat den kleineren zu bekommen.
     * 
     * @param abw
     *            der bestehende Wert
     * @param n
     *            der neue Wert
     * @return den kleineren Wert von beiden
     */
    @SuppressWarnings({"MethodWithMultipleReturnPoints", "IfMayBeConditional"})
    private Number findMin(final Number abw, final Number n)
    {
        // The type of the existing value decides how both are compared, and the new value is
        // converted to that type. For example, an existing Integer 5 and a new Double 4.7 compare
        // as 5 and 4, so 4.7 is returned unchanged. A null existing value, or one of another
        // Number type, is always kept, so a null minimum stays null.
        Number lReturn = abw;
        if (n != null)
        {
            
            if (abw instanceof Long)
            {
                if (((Long)abw).compareTo(n.longValue()) > 0)
                {
                    lReturn = n;
                }
            }
            if (abw instanceof Integer)
            {
                if (((Integer)abw).compareTo(n.intValue()) > 0)
                {
                    lReturn = n;
                }
            }
            if (abw instanceof Double)
            {
                if (((Double)abw).compareTo(n.doubleValue()) > 0)
                {
                    lReturn = n;
                }
            }
            if (abw instanceof Float)
            {
                if (((Float)abw).compareTo(n.floatValue()) > 0)
                {
                    lReturn = n;
                }
            }
        }
        return lReturn;
        
    }
    
    /**
     * Eine Hilfsmethode um aus beiden den größeren zu bekommen.
     * 
     * @param abw
     *            der bestehende Wert
     * @param n
     *            der neue Wert
     * @return den größeren Wert von beiden
     */
    @SuppressWarnings({"MethodWithMoreThanThreeNegations", "MethodWithMultipleReturnPoints", "IfMayBeConditional"})
    private Number findMax(final Number abw, final Number n)
    {
        // Same rules as findMin. The conversion truncates: an existing Long 5 and a new 5.9
        // compare as 5 and 5, so 5 is kept.
        Number lReturn = abw;
        if (n != null)
        {
            
            if (abw instanceof Long)
            {
                if (((Long)abw).compareTo(n.longValue()) < 0)
                {
                    lReturn = n;
                }
            }
            if (abw instanceof Integer)
            {
                if (((Integer)abw).compareTo(n.intValue()) < 0)
                {
                    lReturn = n;
                }
            }
            if (abw instanceof Double)
            {
                if (((Double)abw).compareTo(n.doubleValue()) < 0)
                {
                    lReturn = n;
                }
            }
            if (abw instanceof Float)
            {
                if (((Float)abw).compareTo(n.floatValue()) < 0)
                {
                    lReturn = n;
                }
            }
        }
        return lReturn;
    }
    
    /**
     * Druckt einen Graphen. Hierzu wird die Seite auf die gesamte Größe skaliert.
     */
    @Override
    public int print(final Graphics graphics, final PageFormat pageFormat, final int pageIndex) throws PrinterException
    {
        int retVal = Printable.NO_SUCH_PAGE;
        // The graph always fits on one page. Any other page index reports NO_SUCH_PAGE.
        if (pageIndex == 0)
        {
            final int borderWidth = 2;
            final Graphics2D graphics2D = (Graphics2D)graphics;
            graphics2D.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
            // Both directions use the smaller factor, which keeps the aspect ratio, with 2 units
            // of border on each side. For example, an imageable area of 468 x 648 and a 600 x 600
            // graph give 468/604 ≈ 0.775 and 648/604 ≈ 1.073, so 0.775 is used.
            double factorW = pageFormat.getImageableWidth() / (getWidth() + (borderWidth * 2));
            double factorH = pageFormat.getImageableHeight() / (getHeight() + (borderWidth * 2));
            factorW = factorW < factorH ? factorW : factorH;
            factorH = factorW;
            graphics2D.scale(factorW, factorH);
            graphics2D.translate(borderWidth, borderWidth);
            // graphics and graphics2D are the same object, so printAll draws with the scaling and
            // border translation set above.
            printAll(graphics);
            graphics2D.translate(-borderWidth, -borderWidth);
            retVal = Printable.PAGE_EXISTS;
        }
        return retVal;
    }
    
    /**
     * Liefert ob die Werte angezeigt werden sollen, anstelle der Graphik.
     * 
     * @return <code>true</code>, wenn die Werte angezeigt werden sollen, <code>false</code> sonst
     */
    public boolean getShowValues()
    {
        return m_ShowValues;
    }
    
    /**
     * Legt fest, ob die Werte angezeigt werden sollen, anstelle der Graphik.
     *
     * @param m_ShowValues
     *            <code>true</code>, wenn die Werte angezeigt werden sollen, <code>false</code> sonst
     */
    public void setShowValues(final boolean m_ShowValues)
    {
        // Only stores the flag; no redraw is started here.
        this.m_ShowValues = m_ShowValues;
    }
    
    /**
     * Wrapper zum abspeichern von Min und max.
     * 
     */
    private static class MinMaxNumber
    {
        /**
         * Either field can stay null, and resetAxes then leaves that axis unscaled.
         */
        public Number min;
        public Number max;
    }
}
