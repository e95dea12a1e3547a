/*
 * Draws a fixed picture of a segment display: labels L1 to L3, cap/cos/ind, an up and a down
 * arrow, four digit outlines with a line above them, and unit labels. Each element tied to a
 * segment is black when its segment is in the shown set and gray otherwise. setDisplaySegments
 * swaps which element this panel listens to, propertyChange asks for a repaint when a segment
 * property changes, and paint reads the current set from the element and hands it to
 * paintGraphics. The panel keeps no set of its own, so each repaint reflects the element's value
 * at that moment.
 */
package de.telranix.pasw.device.ui.configuration.displayconfig2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplaySettings2;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.GroupLayout;

/**
 * Der Painting-Bereich für das User-defined Display.
 */
public class UserDefinedDisplayPainterPanel extends javax.swing.JPanel implements PropertyChangeListener {

    /**
     * Die anzuzeigenden Segmente.
     */
    private Element<Set<IDisplaySettings2.DisplaySegments>> m_DisplaySegments;


    /**
     * Instanziiert ein Objekt dieser Klasse. Erzeugt zunächst alle GUI-Elemente.
     */
    public UserDefinedDisplayPainterPanel(){
        initComponents();
    }


    /**
     * Setzt die anzuzeigenden Segmente.
     * @param displaysegments
     */
    public void setDisplaySegments(Element<Set<IDisplaySettings2.DisplaySegments>> displaysegments){
        // The old element is deregistered before it is replaced, so it stops triggering repaints
        // of this panel. Passing null detaches the panel entirely.
        if(m_DisplaySegments != null){
            // den Listener deregistrieren.
            m_DisplaySegments.removePropertyChangeListener(this);
        }

        m_DisplaySegments = displaysegments;

        if(m_DisplaySegments != null){
            // den Listener registrieren
            m_DisplaySegments.addPropertyChangeListener(this);
        }
    }


    /**
     * Fängt Ereignisse ab.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt){
        // Any property name that starts with this prefix triggers a repaint; all other property
        // changes are ignored.
        if(evt.getPropertyName().startsWith("PROPERTY_SEGMENTS")){
            repaint();
        }
    }


    /**
     * Zeichnet die Panels.
     *
     * @param g
     */
    @Override
    public void paint(Graphics g){
        // The background is painted first so the segment drawing lies on top of it.
        super.paint(g);

        // Constanten
        int pictop = 1;
        int picleft = 0;

        // Segmente, die gezeichnet werden müssen
        Set<IDisplaySettings2.DisplaySegments> displaysegments = null;
        // With no element set, the set stays null and paintGraphics draws every element gray.
        if(m_DisplaySegments != null){
            displaysegments = m_DisplaySegments.getValue();
        }

        paintGraphics(g, picleft, pictop, displaysegments);
    }


    /**
     * Draws six 2-pixel bars forming the outline of one digit cell, about 22 wide and 44 tall
     * around (x, y): left upper and lower, bottom, right lower and upper, then top, with no middle
     * bar. For example, with x=100 and y=11 the left bars cover x 99 to 100, at y 12 to 31 and y
     * 33 to 52.
     */
    private void drawSegment(Graphics g, int x, int y, boolean drawwithpoint){
        g.fillRect(x - 1, y + 1, 2, 20);
        g.fillRect(x - 1, y + 22, 2, 20);
        g.fillRect(x + 1, y + 42, 20, 2);
        g.fillRect(x + 21, y + 22, 2, 20);
        g.fillRect(x + 21, y + 1, 2, 20);
        g.fillRect(x + 1, y - 1, 20, 2);

        // The optional point is a 4x4 square right of the cell at x+25, y+40, next to the lower
        // right corner.
        if(drawwithpoint)
            g.fillRect(x + 20 + 5, y + 40, 4, 4);
    }


    /**
     * Methode zum Malen der Segemente.
     *
     * @param g
     */
    private void paintGraphics(Graphics g, int picleft, int pictop, Set<IDisplaySettings2.DisplaySegments> displaysegments){
        int textwidth;
        int textlefta;
        int textleft;

        // The caller's font is kept and restored at the end, because the same Graphics may be used
        // for later painting.
        Font oldfont = g.getFont();
        // Adds bold to the existing style bits and fixes the size at 12.
        Font newfont = oldfont.deriveFont(oldfont.getStyle() | Font.BOLD, 12);
        g.setFont(newfont);
        FontMetrics fontmetrics = g.getFontMetrics();
        int textheight = fontmetrics.getHeight();

        textleft = picleft + 5;
        // Three text rows share these baselines: upper sits one text height plus 5 below the top,
        // middle is centered on pictop+31 by half the ascent, lower is fixed at pictop+52. For
        // example, with pictop 1 and ascent 12 the middle baseline is 1+31+6=38.
        int baseuppertext = pictop + 5 + textheight;
        int basemiddletext = pictop + 31 + fontmetrics.getAscent() / 2;
        int baselowertext = pictop + 26 + 26;

        Color color = Color.GRAY;
        // Each label uses the same rule: gray by default, black only when the set is non-null and
        // contains its segment.
        if(displaysegments != null && displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_L1))
            color = Color.BLACK;
        g.setColor(color);
        g.drawString("L1", textleft, baseuppertext);
        // rightbound tracks the widest label of this column, so the next column starts clear of
        // all three.
        int rightbound = textleft + fontmetrics.stringWidth("L1");

        color = Color.GRAY;
        if(displaysegments != null && displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_L2))
            color = Color.BLACK;
        g.setColor(color);
        g.drawString("L2", textleft, basemiddletext);
        rightbound = Math.max(rightbound, textleft + fontmetrics.stringWidth("L2"));

        color = Color.GRAY;
        if(displaysegments != null && displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_L3))
            color = Color.BLACK;
        g.setColor(color);
        g.drawString("L3", textleft, baselowertext);
        rightbound = Math.max(rightbound, textleft + fontmetrics.stringWidth("L3"));

        // The second column starts 5 pixels right of the widest of L1, L2 and L3.
        textleft = rightbound + 5;

        color = Color.GRAY;
        if(displaysegments != null && displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_CAP))
            color = Color.BLACK;
        g.setColor(color);
        // The cap, cos and ind labels are drawn 2 pixels further right, but their rightbound is
        // measured without those 2 pixels.
        g.drawString("cap", textleft + 2, baseuppertext);
        rightbound = textleft + fontmetrics.stringWidth("cap");

        color = Color.GRAY;
        if(displaysegments != null && displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_COS))
            color = Color.BLACK;
        g.setColor(color);
        g.drawString("cos", textleft + 2, basemiddletext);
        rightbound = Math.max(rightbound, textleft + fontmetrics.stringWidth("cos"));

        color = Color.GRAY;
        if(displaysegments != null && displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_IND))
            color = Color.BLACK;
        g.setColor(color);
        g.drawString("ind", textleft + 2, baselowertext);
        rightbound = Math.max(rightbound, textleft + fontmetrics.stringWidth("ind"));

        // The arrows sit 10 pixels right of the second column's measured width.
        int xleft = rightbound + 10;

        color = Color.GRAY;
        if(displaysegments != null && displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_ARROWUP))
            color = Color.BLACK;
        g.setColor(color);
        int xpos[] = new int[3];
        int ypos[] = new int[3];

        // The up arrow has its apex at xleft+4, pictop+14 and an 8-pixel base at pictop+26. The
        // down arrow below mirrors it, with its apex at pictop+51 and its base at pictop+39.
        xpos[0] = xleft + 4;
        xpos[1] = xleft;
        xpos[2] = xleft + 8;
        ypos[0] = pictop + 14;
        ypos[1] = pictop + 26;
        ypos[2] = pictop + 26;
        g.fillPolygon(xpos, ypos, 3);

        color = Color.GRAY;
        if(displaysegments != null && displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_ARROWDOWN))
            color = Color.BLACK;
        g.setColor(color);
        xpos[0] = xleft + 4;
        xpos[1] = xleft;
        xpos[2] = xleft + 8;
        ypos[0] = pictop + 51;
        ypos[1] = pictop + 39;
        ypos[2] = pictop + 39;
        g.fillPolygon(xpos, ypos, 3);

// die 4 großen Segmente
        xleft = xleft + 15;
        // The four digit cells are always gray, whatever the set holds. They are spaced 33 pixels
        // apart, and only the first gets the point.
        g.setColor(Color.GRAY);
        drawSegment(g, xleft, pictop + 10, true);
        drawSegment(g, xleft + 33, pictop + 10, false);
        drawSegment(g, xleft + 66, pictop + 10, false);
        drawSegment(g, xleft + 99, pictop + 10, false);

// die Line in der Mitte
        color = Color.GRAY;
        if(displaysegments != null && displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_MIDDLELINE))
            color = Color.BLACK;
        g.setColor(color);

        // The line starts at the first cell's left edge, 122 pixels wide at pictop+2, just above
        // the cells' top bars at pictop+9.
        g.fillRect(xleft, pictop + 2, 122, 2);
        xleft = xleft + 120;

        color = Color.GRAY;
        if(displaysegments != null && displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_V))
            color = Color.BLACK;
        g.setColor(color);
        // V, A, r and h run left to right in the middle row with 2-pixel gaps; after h there is no
        // gap, so textleft ends at h's right edge.
        textleft = xleft + 10;
        g.drawString("V", textleft, basemiddletext);
        textwidth = fontmetrics.stringWidth("V");
        textleft = textleft + textwidth + 2;

        color = Color.GRAY;
        if(displaysegments != null && displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_A))
            color = Color.BLACK;
        g.setColor(color);
        g.drawString("A", textleft, basemiddletext);
        textwidth = fontmetrics.stringWidth("A");
        textleft = textleft + textwidth + 2;

        color = Color.GRAY;
        if(displaysegments != null && displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_R))
            color = Color.BLACK;
        g.setColor(color);
        g.drawString("r", textleft, basemiddletext);
        textwidth = fontmetrics.stringWidth("r");
        textleft = textleft + textwidth + 2;

        color = Color.GRAY;
        if(displaysegments != null && displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_H_MIDDLE))
            color = Color.BLACK;
        g.setColor(color);
        g.drawString("h", textleft, basemiddletext);
        textwidth = fontmetrics.stringWidth("h");
        textleft = textleft + textwidth;

        color = Color.GRAY;
        if(displaysegments != null && displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_H_TOP))
            color = Color.BLACK;
        g.setColor(color);
        // The upper h is right-aligned with the middle h, and W is placed directly left of it.
        textlefta = textleft - fontmetrics.stringWidth("h");
        g.drawString("h", textlefta, baseuppertext);

        color = Color.GRAY;
        if(displaysegments != null && displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_W))
            color = Color.BLACK;
        g.setColor(color);
        textlefta = textlefta - fontmetrics.stringWidth("W");
        g.drawString("W", textlefta, baseuppertext);

        color = Color.GRAY;
        if(displaysegments != null && displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_HZ))
            color = Color.BLACK;
        g.setColor(color);
        // Hz is right-aligned to the same right edge as the h labels, and % is placed directly
        // left of Hz.
        textlefta = textleft - fontmetrics.stringWidth("Hz");
        g.drawString("Hz", textlefta, baselowertext);

        color = Color.GRAY;
        if(displaysegments != null && displaysegments.contains(IDisplaySettings2.DisplaySegments.SEGMENT_PERCENT))
            color = Color.BLACK;
        g.setColor(color);
        textlefta = textlefta - fontmetrics.stringWidth("%");
        g.drawString("%", textlefta, baselowertext);

        // Restoring the font keeps the bold 12-point font from leaking into later painting with
        // this Graphics.
        g.setFont(oldfont);
    }


    // <editor-fold defaultstate="collapsed" desc=" Generierter Code ">
    private void initComponents(){
        setName("Form"); // NOI18N

        // Empty gaps give the panel a preferred size of 400x300 that can shrink to zero or grow
        // without limit.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 400, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 300, Short.MAX_VALUE)
                );
    }// </editor-fold>

}
