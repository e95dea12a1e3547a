/*
 * Draws voltage and current phasors for up to five phases into an off-screen image that paint
 * copies onto the component. setValueMap supplies numbers keyed by measured values. update then
 * collects the real and imaginary parts per phase into two ValueContainers, lets them process the
 * shown phase count, renders into the back buffer and swaps it to the front. Resizing, showing,
 * rotation and phase-mode changes re-render only after update has run once. The color manager
 * comes from the project lookup, falling back to the default singleton. Printing renders with its
 * own painter built from new ValueContainer instances.
 */
package de.telranix.pasw.graph;

import com.google.common.collect.Lists;

import de.telranix.pasw.graph.phasorgraph.PhasorGraphPainter;
import de.telranix.pasw.graph.phasorgraph.ValueContainer;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.lightweight.IValueToken;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Common;
import de.telranix.pasw.value.core.common.values.Current;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.common.values.Voltage;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import org.openide.util.Lookup;

/**
 * Graph-Komponente zum Darstellen der Messwerte als Zeiger-Diagramme.
 *
 */
public class PhasorGraph extends JComponent implements ComponentListener, Printable {

    /**
     * The list index is the phase number passed to setRawData, so L1 to L5 must stay in this
     * order.
     */
    private static final List<IType> M_TYPES = Lists.newArrayList(TypeBuilder.of(Type.L1).build(), TypeBuilder.of(Type.L2).build(), TypeBuilder.of(Type.L3).build(),
                                                                  TypeBuilder.of(Type.L4).build(), TypeBuilder.of(Type.L5).build());

    /**
     * updateGraphics draws into the paint buffer and then swaps it with the display buffer. paint
     * therefore only ever shows a finished image, and the old front image is reused when its size
     * still matches.
     */
    private BufferedImage m_PaintBuffer = null;
    private BufferedImage m_DisplayBuffer = null;
    private Map<IValue, Float> m_ValueDataMap = new HashMap<>();
    /**
     * Caches, for each built key, the similar key found in m_ValueDataMap, or an Unknown value
     * when none matches. It is cleared whenever a new map is set.
     */
    private final Map<IValue, IValue> m_TempValueValueMap = new HashMap<>();
    private boolean m_ShowL4 = false;
    private boolean m_RotationDir = false;
    /**
     * Set by the first update. Before that, resizes and setting changes only repaint, and paint
     * draws nothing because no display buffer exists yet.
     */
    private boolean m_ValuesPresent = false;
    private final PhasorGraphPainter m_PhasorGraphPainter;
    /**
     * Desktop font rendering hints. They may be null and are applied on each render.
     */
    private final Map m_DesktopHints;
    private final ValueContainer m_ValueContainerU = new ValueContainer();
    private final ValueContainer m_ValueContainerI = new ValueContainer();
    private Optional<Lookup> m_ProjectLookup = Optional.empty();

    public PhasorGraph() {
        Toolkit tk = Toolkit.getDefaultToolkit();
        m_DesktopHints = (Map)tk.getDesktopProperty("awt.font.desktophints");
        m_PhasorGraphPainter = new PhasorGraphPainter(m_ValueContainerU, m_ValueContainerI, M_TYPES);
        m_PhasorGraphPainter.setColorManager(DefaultGraphColorManager.singleton());
        addComponentListener(this);
    }

    /**
     * A lookup without an IGraphColorManager yields an empty Optional, so the default singleton is
     * used.
     */
    public void setProjectLookup(Lookup projectLookup) {
        m_ProjectLookup = Optional.of(projectLookup);
        m_PhasorGraphPainter.setColorManager(lookupColorManager());
    }

    private IGraphColorManager lookupColorManager() {
        return m_ProjectLookup.map(lookup -> lookup.lookup(IGraphColorManager.class)).orElseGet(DefaultGraphColorManager::singleton);
    }

    public void updateLanguage() {
        repaint();
    }

    /**
     * The map is kept as given. The cache is cleared because keys resolved against the previous
     * map may not exist in this one.
     */
    public void setValueMap(Map<IValue, Float> valuedatamap) {
        m_ValueDataMap = valuedatamap;
        m_TempValueValueMap.clear();
    }

    /**
     * Order matters: raw values must be read before the containers process them, and both must
     * finish before rendering.
     */
    public void update() {
        updateValues();
        processValues();
        updateGraphics();
        repaint();
    }

    @Override
    public void paint(Graphics graphics) {
        Graphics2D g2d = (Graphics2D)graphics;
        final AffineTransform oldAT = g2d.getTransform();
        // Nothing is drawn before the first successful render or while the component is not
        // showing.
        if ((m_DisplayBuffer != null) && (isShowing())) {
            g2d.drawRenderedImage(m_DisplayBuffer, AffineTransform.getTranslateInstance(0.0, 0.0));
        }
        g2d.setTransform(oldAT);
    }

    @Override
    public void componentResized(ComponentEvent evt) {
        if (m_ValuesPresent) {
            updateGraphics();
        }
        repaint();
    }

    @Override
    public void componentMoved(ComponentEvent evt) {
    }

    @Override
    public void componentShown(ComponentEvent evt) {
        if (m_ValuesPresent) {
            updateGraphics();
        }
        repaint();
    }

    @Override
    public void componentHidden(ComponentEvent evt) {
    }

    public void setRotationDirection(boolean rotdir) {
        m_RotationDir = rotdir;
        if (m_ValuesPresent) {
            updateGraphics();
        }
        repaint();
    }

    /**
     * The phase mode changes how many phases processValues uses, so the containers are reprocessed
     * before re-rendering, unlike in setRotationDirection.
     */
    public void setExtPhaseMode(boolean showL4) {
        m_ShowL4 = showL4;
        if (m_ValuesPresent) {
            processValues();
            updateGraphics();
        }
        repaint();
    }

    private void processValues() {
        // Phases 4 and 5 set the scale only when they are drawn.
        final int shownPhases = m_ShowL4 ? 5 : 3;
        m_ValueContainerU.processValues(shownPhases);
        m_ValueContainerI.processValues(shownPhases);
    }

    private void updateValues() {
        m_ValuesPresent = true;
        getValues();
    }

    /**
     * For phases 0 to 4, looks up the real and imaginary parts of voltage and current. Parts that
     * are missing arrive as NaN.
     */
    private void getValues() {
        int phase = 0;
        for (IType type : M_TYPES) {
            m_ValueContainerU.setRawData(phase, getValues(Voltage.Real, type), getValues(Voltage.Img, type));
            m_ValueContainerI.setRawData(phase, getValues(Current.Real, type), getValues(Current.Img, type));
            phase++;
        }
    }

    //Haben wir den Wert aktuell im Panel, so können wir den Wert entnehmen und als Double zurückgeben, sonst NaN.
    private Double getValues(IValueToken value, IType type) {
        // For example, Voltage.Real with type L2 builds a key, and the first similar key in the
        // map is cached. If several keys are similar, the HashMap iteration order decides which
        // one is used. If none is similar, Unknown is cached, and the result is NaN unless the map
        // holds a number for that key.
        IValue build = ValueBuilder.of(value).type(type).build();
        m_TempValueValueMap.computeIfAbsent(build, val -> m_ValueDataMap.keySet()
            .stream()
            .filter(RelationService.similarTo(val))
            .findFirst()
            .orElse(ValueBuilder.of(Common.Unknown).build()));
        Float f = m_ValueDataMap.get(m_TempValueValueMap.get(build));
        return (f != null) ? (double)f.floatValue() : Double.NaN;
    }

    private void updateGraphics() {
        // A new back buffer is created when none exists or its size differs from the component. At
        // zero or negative size, the method returns without swapping, so the previous display
        // buffer stays.
        if ((m_PaintBuffer == null) || (m_PaintBuffer.getWidth() != getWidth()) || (m_PaintBuffer.getHeight() != getHeight())) {
            if ((getWidth() <= 0) || (getHeight() <= 0)) {
                return;
            }
            // createImage returns null when the component is not displayable, which is why the
            // null check follows.
            m_PaintBuffer = (BufferedImage)createImage(getWidth(), getHeight());
        }
        if (m_PaintBuffer != null) {
            Graphics2D g2d = m_PaintBuffer.createGraphics();
            if (m_DesktopHints != null) {
                g2d.addRenderingHints(m_DesktopHints);
            }
            g2d.setBackground(getBackground());
            g2d.clearRect(0, 0,  getWidth(), getHeight());
            final Color oldColor = g2d.getColor();
            // The axis color is the RGB inverse of the background. For example, a white background
            // of (255,255,255) gives black (0,0,0).
            final Color axisColor = new Color((255 - getBackground().getRed()), (255 - getBackground().getGreen()), (255 - getBackground().getBlue()));
            g2d.setColor(axisColor);
            initGraphPainterBeforePaint(m_PhasorGraphPainter, g2d);
            g2d.setColor(oldColor);
            g2d.dispose();
        }
        // The fresh image becomes the display buffer, and the former display buffer becomes the
        // next paint buffer.
        BufferedImage temp = m_DisplayBuffer;
        m_DisplayBuffer = m_PaintBuffer;
        m_PaintBuffer = temp;
    }

    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        // Only page 0 exists.
        int result = NO_SUCH_PAGE;
        if (pageIndex == 0) {
            Graphics2D g2d = (Graphics2D)graphics;
            g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

            // The component plus a 2-pixel border on each side is scaled uniformly to fit. For
            // example, a 396x296 component on a 400x600 area gives scales 1.0 and 2.0, so 1.0 is
            // used.
            double scaleWidth = pageFormat.getImageableWidth() / (getWidth() + 4);
            double scaleHeight = pageFormat.getImageableHeight() / (getHeight() + 4);
            double scale = (scaleWidth < scaleHeight) ? scaleWidth : scaleHeight;
            g2d.scale(scale, scale);

            g2d.translate(2, 2);
            final ValueContainer valueContainerU = new ValueContainer(m_ValueContainerU);
            final ValueContainer valueContainerI = new ValueContainer(m_ValueContainerI);
            // A separate painter is used, so printing leaves the settings of the on-screen painter
            // unchanged.
            PhasorGraphPainter phasorgraphpainter = new PhasorGraphPainter(valueContainerU, valueContainerI, M_TYPES);
            phasorgraphpainter.setColorManager(lookupColorManager());
            initGraphPainterBeforePaint(phasorgraphpainter, g2d);
            g2d.translate(-2, -2);
            result = PAGE_EXISTS;
        }
        return result;
    }

    /**
     * Applies this component's size, rotation and phase mode before each paint, both for the
     * screen and for printing.
     */
    private void initGraphPainterBeforePaint(PhasorGraphPainter phasorGraphPainter, Graphics2D g2d) {
        phasorGraphPainter.setGraphWidth(getWidth());
        phasorGraphPainter.setGraphHeight(getHeight());
        phasorGraphPainter.setRotationDir(m_RotationDir);
        phasorGraphPainter.setExtPhaseMode(m_ShowL4);
        phasorGraphPainter.paint(g2d);
    }

    /**
     * Runs Swing's shared copy action with this component as the event source. The result depends
     * on the TransferHandler installed on the component.
     */
    void copy() {
        ActionEvent ae = new ActionEvent(this, 0, "COPY");
        TransferHandler.getCopyAction().actionPerformed(ae);
    }
}
