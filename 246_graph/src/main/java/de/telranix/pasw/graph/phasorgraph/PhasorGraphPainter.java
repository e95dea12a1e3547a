/*
 * Paints a phasor diagram of up to five voltage and current phasors onto a caller's Graphics2D.
 * The caller sets width, height, extended-phase mode and rotation direction, then calls paint,
 * which measures the labels, draws the white background with two circles and three degree spokes,
 * and then draws one voltage and one current arrow per shown phase. Both ValueContainer objects
 * must already be processed, because arrow lengths are scaled against their getMaxData. Colours
 * are looked up per phase at construction and again whenever the colour manager changes.
 */
package de.telranix.pasw.graph.phasorgraph;

import de.telranix.pasw.graph.DefaultGraphColorManager;
import de.telranix.pasw.graph.IGraphColorManager;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Current;
import de.telranix.pasw.value.core.common.values.Voltage;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class PhasorGraphPainter {
    /**
     * Three phases are drawn normally and five in extended-phase mode; every per-phase array here
     * is sized for five.
     */
    private static final int PHASENR_THREEPHASE = 3;
    private static final int PHASENR_EXT        = 5;

    /**
     * Indexed by phase 0 to 4, so they must hold PHASENR_EXT entries.
     */
    private static final String[] U_NAMES = {"U₁", "U₂", "U₃", "U₄", "U₅"};
    private static final String[] I_NAMES = {"I₁", "I₂", "I₃", "I₄", "I₅"};
    /**
     * Spoke labels in drawing order: the quarter-turn pre-rotation puts the first at the right,
     * and each following one is turned by ±120° according to the rotation direction.
     */
    private static final String[] DEG_NAMES = {
        "0⁰", "120⁰", "240⁰"
    };

    private static final Stroke FAT_STROKE = new BasicStroke(2);
    private static final Stroke BACKGROUND_STROKE = new BasicStroke(1);
    private static final Font LABEL_FONT =
        new Font(Font.SANS_SERIF, Font.PLAIN, 14);

    private static final int HORIZ_SPACE = 16;
    private static final int VERTI_SPACE = 16;

    /**
     * Radius of the current arrows and the inner circle as a fraction of the voltage radius, e.g.
     * a 128 px voltage arrow gives (int) 76.8 = 76 px for current.
     */
    private static final double U_I_PROPORTION = 0.6;
    private static final double ANGLE_120DEGREE = 2 * Math.PI / 3;
    private static final double ANGLE_90DEGREE = Math.PI / 2;

    /**
     * Half label widths and half font height, refreshed by calculateLabelPos on every paint and
     * used to centre labels on arrow and spoke tips.
     */
    private final int[] m_U_Names_Centers = new int[PHASENR_EXT];
    private int m_UNamesHeights = 0;
    private final int[] m_I_Names_Centers = new int[PHASENR_EXT];
    private final int[] m_Deg_Names_Centers = new int[PHASENR_THREEPHASE];

    private int m_GraphWidth, m_GraphHeight;
    private boolean m_ShowL4 = false;
    //false für links herum
    private boolean m_RotationDir = false;
    private final ValueContainer m_ValueContainerU, m_ValueContainerI;
    private final List<IType> m_Types;
    /**
     * Empty means the shared default colour manager is used, see setColors.
     */
    private Optional<IGraphColorManager> m_ColorMgr = Optional.empty();
    private final Color[] m_ColorU = new Color[PHASENR_EXT];
    private final Color[] m_ColorI = new Color[PHASENR_EXT];
    
    public PhasorGraphPainter(
        final ValueContainer valueContainerU,
        final ValueContainer valueContainerI,
        final List<IType> types) {
        m_ValueContainerU = valueContainerU;
        m_ValueContainerI = valueContainerI;
        // Wraps rather than copies, and setColors reads indices 0 to 4 on every call, so the list
        // needs at least five types for as long as this painter lives.
        m_Types = Collections.unmodifiableList(types);
        // With fewer than five types List.get throws already here.
        setColors();
    }

    public void setColorManager(final IGraphColorManager colorManager) {
        // Passing null falls back to the default manager; colours are rebuilt at once so the next
        // paint uses them.
        m_ColorMgr = Optional.ofNullable(colorManager);
        setColors();
    }
    
    private void setColors() {
        final IGraphColorManager colorMgr = m_ColorMgr.orElseGet(DefaultGraphColorManager::singleton);
        // For each phase an effective voltage and an effective current value tagged with that
        // phase's type are built only to ask the manager for their colours.
        for (int i = 0; i < PHASENR_EXT; ++i) {
            final IType type = m_Types.get(i);
            final IValue valueU = ValueBuilder.of(Voltage.Effective)
                    .type(type).build();
            m_ColorU[i] = colorMgr.getValueColor(valueU);
            final IValue valueI = ValueBuilder.of(Current.Effective)
                    .type(type).build();
            m_ColorI[i] = colorMgr.getValueColor(valueI);
        }
    }

    public void setExtPhaseMode(final boolean showL4) {
        this.m_ShowL4 = showL4;
    }
    
    public void setRotationDir(final boolean rotationDir) {
        this.m_RotationDir = rotationDir;
    }

    public void setGraphWidth(final int graphWidth) {
        this.m_GraphWidth = graphWidth;
    }

    private int getWidth() {
        return this.m_GraphWidth;
    }

    public void setGraphHeight(final int graphHeight) {
        this.m_GraphHeight= graphHeight;
    }

    private int getHeight() {
        return this.m_GraphHeight;
    }

    /**
     * Width and height must be set before this; label measurement runs first because both drawing
     * steps read its results.
     */
    public void paint(final Graphics2D g2d) {
        g2d.setRenderingHint(
            RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON
        );
        calculateLabelPos(g2d);
        drawBackground(g2d);
        drawArrows(g2d);
    }

    /**
     * Fills the area white, then draws the current-scale circle, the voltage-scale circle and
     * three labelled spokes, leaving the transform as it found it.
     */
    private void drawBackground(final Graphics2D g2D) {
        final int centerX = getWidth() / 2;
        final int centerY = getHeight()  / 2;
        
        g2D.setFont(LABEL_FONT);
        g2D.setColor(Color.WHITE);
        g2D.fillRect(0, 0, getWidth(), getHeight());

        g2D.setColor(Color.BLACK);
        Stroke oldStroke = g2D.getStroke();
        // Only the inner circle gets the thin stroke; the outer circle and the spokes use the
        // caller's stroke, restored below.
        g2D.setStroke(BACKGROUND_STROKE);
        
        final int arrowLength = getArrowLength();
        // Top-left of the outer circle's bounding box, which centres the circle: width 400 and
        // arrowLength 128 give xpos (400 − 256) / 2 = 72.
        final int xpos = (getWidth() - (2 * arrowLength)) / 2;
        final int ypos = (getHeight() - (2 * arrowLength)) / 2;

        // With m_RotationDir false the step becomes +120°, which Graphics2D turns clockwise on
        // screen; true gives −120°, counter-clockwise.
        double rotateDirection = -ANGLE_120DEGREE;
        if (m_RotationDir == false) {
            rotateDirection *= -1;//Rechtsdrehfeld
        }
        
        // Inset by 0.4 of the radius with 0.6 of the diameter, so its radius equals the current
        // arrow length: arrowLength 128 gives an inset of 51 and a diameter of 153.
        g2D.drawOval(
            (int)(xpos + (arrowLength * (1 - U_I_PROPORTION))),
            (int)(ypos + (arrowLength * (1 - U_I_PROPORTION))),
            (int)(arrowLength * 2 * U_I_PROPORTION),
            (int)(arrowLength * 2 * U_I_PROPORTION)
        );

        g2D.setStroke(oldStroke);

        g2D.drawOval(
            xpos,
            ypos,
            arrowLength * 2,
            arrowLength * 2
        );
        
        // Spokes are drawn pointing up, so this quarter turn clockwise makes the first one, 0⁰,
        // point right.
        g2D.rotate(ANGLE_90DEGREE, centerX, centerY);

        for (int i = 0; i < DEG_NAMES.length; i++) {
            g2D.drawLine(
                centerX,
                centerY,
                centerX,
                centerY - arrowLength
            );
            // Centred on the spoke by half its width and lifted about one font height past the
            // tip; it turns together with the spoke.
            g2D.drawString(
                DEG_NAMES[i],
                centerX - m_Deg_Names_Centers[i],
                centerY - arrowLength - (2 * m_UNamesHeights)
            );
            g2D.rotate(rotateDirection, centerX, centerY);
        }

        // The three ±120° steps add up to a full turn, so undoing the quarter turn returns the
        // transform to where it started.
        g2D.rotate(-ANGLE_90DEGREE, centerX, centerY);
    }

    /**
     * Draws the voltage arrow and then the current arrow for each shown phase with the fat stroke
     * and label font, restoring both afterwards.
     */
    private void drawArrows(final Graphics2D g2D) {
        final Stroke oldStroke = g2D.getStroke();
        g2D.setStroke(FAT_STROKE);
        final int endphase = m_ShowL4 ? PHASENR_EXT : PHASENR_THREEPHASE;
        int uArrowLength = getArrowLength();
        int iArrowLength = (int)(uArrowLength * U_I_PROPORTION);
        final int centerX = getWidth() / 2;
        final int centerY = getHeight() / 2;

        final Font oldFont = g2D.getFont();
        g2D.setFont(LABEL_FONT);
        // Without U₁ the reference is 0, so the other phases are still drawn.
        final double refAngle = Double.isNaN(m_ValueContainerU.getAngle(0, m_RotationDir)) ? 0.0 : m_ValueContainerU.getAngle(0, m_RotationDir);
        // Both painters share U₁'s angle as reference, so U₁ lies on the 0⁰ spoke and every
        // voltage and current keeps its angle relative to it.
        final PhasorArrowPainter painterU = new PhasorArrowPainter(g2D, uArrowLength, refAngle, centerX, centerY);
        final PhasorArrowPainter painterI = new PhasorArrowPainter(g2D, iArrowLength, refAngle, centerX, centerY);
        for (int i = 0; i < endphase; i++) {
            // Voltage and current are each scaled against their own container's maximum, so the
            // largest shown voltage and the largest shown current both reach their full radius.
            painterU.drawArrow(
                m_ValueContainerU.getAbs(i),
                m_ValueContainerU.getAngle(i, m_RotationDir),
                m_ValueContainerU.getMaxData(),
                m_ColorU[i],
                U_NAMES[i],
                m_U_Names_Centers[i]
            );
            painterI.drawArrow(
                m_ValueContainerI.getAbs(i), 
                m_ValueContainerI.getAngle(i, m_RotationDir),
                m_ValueContainerI.getMaxData(),
                m_ColorI[i],
                I_NAMES[i],
                m_I_Names_Centers[i]
            );   
        }

        g2D.setFont(oldFont);
        g2D.setStroke(oldStroke);
    }

    /**
     * Half the smaller usable side after the 16 px margins, less a twentieth: 400 × 300 gives
     * min(368, 268) / 2 = 134, then 134 − 6 = 128.
     */
    private int getArrowLength() {
        final int width = getWidth() - (HORIZ_SPACE * 2);
        final int height = getHeight() - (VERTI_SPACE * 2);
        final int result = Math.min(height, width) / 2;
        return result - (result / 20);//dient dazu dass die Pfeile kürzer
                                      //werden, damit es nicht bis an den Rand
                                      //des Graphen geht.
    }

    private void calculateLabelPos(final Graphics2D g2d) {
        // Measures LABEL_FONT directly, independent of the font currently set on g2d; results are
        // halved and truncated for centring.
        FontMetrics fontMtr = g2d.getFontMetrics(LABEL_FONT);
        m_UNamesHeights = (int)(fontMtr.getHeight() / 2.0);
        for (int i = 0; i < PHASENR_EXT; i++) {
            m_U_Names_Centers[i] =
                (int)(fontMtr.stringWidth(U_NAMES[i]) / 2.0);
            m_I_Names_Centers[i] =
                (int)(fontMtr.stringWidth(I_NAMES[i]) / 2.0);
        }
        for (int i = 0; i < PHASENR_THREEPHASE; i++) {
            m_Deg_Names_Centers[i] = 
                (int)(fontMtr.stringWidth(DEG_NAMES[i]) / 2.0);
        }
    }

    /**
     * Draws single arrows from a fixed centre at a fixed full length; within one paint, one
     * instance serves the voltages and another the currents.
     */
    private class PhasorArrowPainter {
        private final Graphics2D m_G2D;
        private final int m_ArrowLength;
        private final double m_ReferenceAngle;
        private final int m_CenterX, m_CenterY;
        
        private PhasorArrowPainter(
            final Graphics2D g2D,
            final int arrowLength,
            final double referenceAngle,
            final int centerX,
            final int centerY) {
            this.m_G2D = g2D;
            this.m_ArrowLength = arrowLength;
            this.m_ReferenceAngle = referenceAngle;
            this.m_CenterX = centerX;
            this.m_CenterY = centerY;
        }
        
        private void drawArrow(
            final double partAbs,
            final double partAngle,
            final double maxData,
            final Color arrowColor,
            final String arrowName,
            final int nameCenter) {

            // Phases without data get neither line nor label.
            if (Double.isNaN(partAbs) || Double.isNaN(partAngle))
                return;

            // Arrow and label are each drawn in a rotated frame, and the transform is restored
            // after each so rotations never pile up.
            final AffineTransform saveAT = m_G2D.getTransform();
            final int scale = scale(maxData, m_ArrowLength, partAbs);
            // Arrows are drawn upward and the added quarter turn maps a relative angle of 0 to the
            // right; a phase 2π/3 from the reference ends 90° + 120° = 210° from straight up.
            final double rot = ANGLE_90DEGREE + partAngle - m_ReferenceAngle;
            m_G2D.rotate(rot, m_CenterX, m_CenterY);
            m_G2D.setColor(arrowColor);
            m_G2D.drawLine(
                m_CenterX,
                m_CenterY,
                m_CenterX,
                m_CenterY - scale
            );
            m_G2D.setTransform(saveAT);

            m_G2D.setColor(Color.BLACK);
            // The label frame uses the arrow angle rounded to a whole degree, e.g. 90.4° becomes
            // 90°, and the text sits 2 px beyond the tip, centred by half its width.
            final double textangle = Math.toRadians(Math.rint(Math.toDegrees(rot)));
            m_G2D.rotate(textangle, m_CenterX, m_CenterY);
            m_G2D.drawString(
                arrowName,
                m_CenterX - nameCenter,
                (m_CenterY - scale) - 2
            );
            m_G2D.setTransform(saveAT);
        }

        private int scale(
            final double max,
            final int length,
            final double value) {
            // Truncates toward zero: value 115, max 230 and length 128 give 64; a zero value
            // against a zero maximum gives 0/0 = NaN, which the int cast turns into 0.
            return (int) (value / max * length);
        }        
    }
}
