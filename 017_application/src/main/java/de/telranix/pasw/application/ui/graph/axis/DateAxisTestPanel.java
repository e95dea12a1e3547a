/*
 * Swing panel for trying date axes by hand, with date axes on the top and bottom and integer axes
 * on the left and right. A combo box picks a scale step and a slider picks how many steps the date
 * range spans. Changing either runs updateAxis, which rescales both date axes from m_StartTime and
 * repaints. Resizing sets every axis length to the space left between the axes across from it.
 * paintComponent draws the four axes, vertical grid lines at the bottom-axis ticks, and a green
 * staircase that rises one integer unit per scale step across that range.
 */
package de.telranix.pasw.application.ui.graph.axis;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;

import javax.swing.event.ChangeEvent;

public class DateAxisTestPanel extends javax.swing.JPanel {
    
    /**
     * Top and bottom get the same date range; left and right are integer axes that give the
     * staircase heights.
     */
    private final IAxis m_AxisTop;
    private final IAxis m_AxisBottom;
    private final IAxis m_AxisLeft;
    private final IAxis m_AxisRight;
    /**
     * Start of every range: the millisecond clock times 1,000,000, which fits a long while the
     * clock stays below about 9.2e12.
     */
    private final long m_StartTime = System.currentTimeMillis() * 1000000;

    /**
     * Creates new form DateAxisTestPanel
     */
    public DateAxisTestPanel() {
        super();

        // The initial lengths of 100 are replaced whenever the panel is resized.
        m_AxisBottom = new DateAxis(AxisOrientation.Bottom, 100);
        m_AxisTop    = new DateAxis(AxisOrientation.Top,    100);
        m_AxisLeft   = new IntegerAxis(AxisOrientation.Left,  "Test", 100);
        m_AxisRight  = new IntegerAxis(AxisOrientation.Right, "Test", 100);

        initComponents();

        // The items must exist before updateAxis runs, because it casts the selected item and
        // reads its step.
        for (DateScaleEnum scale : DateScaleEnum.values()) {
            cbScale.addItem(scale);
        }
        
        updateAxis();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        Graphics2D g2 = (Graphics2D) g;
        FontRenderContext frc = g2.getFontRenderContext();
        // Saved so each axis can be painted from a fresh translation and the graphics state put
        // back at the end.
        AffineTransform oldTransform = g2.getTransform();
        Stroke oldStroke = g2.getStroke();
        Font oldFont = g2.getFont();
        Color oldColor = g2.getColor();
        
        // The side axes start below the top axis; the right one is shifted to the right edge minus
        // its own width.
        g.translate(0, m_AxisTop.getSize(frc));
        m_AxisLeft.paint(g2);
        g.translate(getWidth() - m_AxisRight.getSize(frc), 0);
        m_AxisRight.paint(g2);
        g2.setTransform(oldTransform);

        // The top axis starts to the right of the left axis; the bottom axis is then moved down to
        // the bottom edge minus its own height.
        g.translate(m_AxisLeft.getSize(frc), 0);
        m_AxisTop.paint(g2);

        g.translate(0, getHeight() - m_AxisBottom.getSize(frc));
        m_AxisBottom.paint(g2);

        g2.setTransform(oldTransform);
        // Origin of the plot area; the clip width and height subtract twice the left and top axis
        // sizes as margins.
        g.translate(m_AxisLeft.getSize(frc), m_AxisTop.getSize(frc));
        int clipHeight = getHeight() - (2 * m_AxisTop.getSize(frc));
        g.clipRect(0, 0, getWidth() - (2 * m_AxisLeft.getSize(frc)), clipHeight);

        // One vertical grid line per bottom-axis tick, dashed according to the row the tick
        // belongs to.
        for (int t = 0; t < m_AxisBottom.getTicks(); t++){
            g2.setStroke(m_AxisBottom.getTickStroke(t));
            
            int x = m_AxisBottom.getTickPosition(t);
            g2.drawLine(x, 0, x, clipHeight);
        }
        
        // Staircase: step m runs horizontally from time to time plus one scale step at height
        // oldValue, then rises by one. With the slider at 50 it has 50 steps and ends at the range
        // end passed to scaleAxis.
        int oldValue = 1;
        long time = m_StartTime;
        
        g2.setStroke(oldStroke);
        g2.setColor(Color.GREEN);
        
        for (int m = 0; m < sliderDelta.getValue(); m++) {
            int value = oldValue + 1;
            long deltaT = ((DateScaleEnum) cbScale.getSelectedItem()).getTime();
            long nextTime = time + deltaT;

            int picStart = m_AxisBottom.valueToJava2D(time);
            int picEnd = m_AxisBottom.valueToJava2D(nextTime);
            int picHeightA = m_AxisLeft.valueToJava2D(oldValue);
            int picHeightB = m_AxisLeft.valueToJava2D(value);

            g2.drawLine(picStart, picHeightA, picEnd, picHeightA);
            g2.drawLine(picEnd, picHeightA, picEnd, picHeightB);

            time = nextTime;
            oldValue = value;
        }
        
        // The stroke was already restored before the staircase; the transform, font and colour are
        // restored here.
        g2.setTransform(oldTransform);
        g2.setFont(oldFont);
        g2.setColor(oldColor);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The combo box stays empty here; the constructor fills it with every DateScaleEnum
        // constant.
        cbScale = new javax.swing.JComboBox();
        sliderDelta = new javax.swing.JSlider();
        lbDelta = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        // Resizing recomputes the axis lengths so the axes keep filling the panel.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        cbScale.setBackground(new java.awt.Color(255, 255, 255));
        cbScale.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbScaleActionPerformed(evt);
            }
        });

        sliderDelta.setBackground(new java.awt.Color(255, 255, 255));
        sliderDelta.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                sliderDeltaStateChanged(evt);
            }
        });

        lbDelta.setBackground(new java.awt.Color(255, 255, 255));
        lbDelta.setText("jLabel1");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(136, 136, 136)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(sliderDelta, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbDelta))
                    .addComponent(cbScale, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(99, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(73, 73, 73)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(lbDelta)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(cbScale, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sliderDelta, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(181, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void formComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        // A temporary Graphics is used only for its font render context and is released right
        // away.
        Graphics g = getGraphics();
        FontRenderContext frc = ((Graphics2D) g).getFontRenderContext();
        g.dispose();
        
        int sTop = m_AxisTop.getSize(frc);
        int sBottom = m_AxisBottom.getSize(frc);
        int sLeft = m_AxisLeft.getSize(frc);
        int sRight = m_AxisRight.getSize(frc);
        
        // Vertical axes get the height between the top and bottom axes, and horizontal ones the
        // width between the side axes.
        m_AxisLeft.setLength(getHeight() - sBottom- sTop);
        m_AxisRight.setLength(getHeight() - sBottom - sTop);
        m_AxisBottom.setLength(getWidth() - sLeft - sRight);
        m_AxisTop.setLength(getWidth() - sLeft - sRight);
        
        repaint();
    }//GEN-LAST:event_formComponentResized

    private void sliderDeltaStateChanged(ChangeEvent evt) {//GEN-FIRST:event_sliderDeltaStateChanged
        // Shows the new step count, then rescales the date axes.
        lbDelta.setText("" + sliderDelta.getValue());
        updateAxis();
    }//GEN-LAST:event_sliderDeltaStateChanged

    private void cbScaleActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbScaleActionPerformed
        updateAxis();
    }//GEN-LAST:event_cbScaleActionPerformed

    private void updateAxis() {
        long startTime = m_StartTime;
        // The range is the selected scale step times the slider value, for example 50 steps of the
        // chosen scale. Both date axes are rescaled to it.
        long deltaTime = ((DateScaleEnum) cbScale.getSelectedItem()).getTime() * sliderDelta.getValue();
        
        // Both date axes get the same range, so the top labels line up with the grid drawn from
        // the bottom axis.
        m_AxisBottom.scaleAxis(startTime, startTime + deltaTime);
        m_AxisTop.scaleAxis(startTime, startTime + deltaTime);
        repaint();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox cbScale;
    /**
     * Shows the current slider value as text.
     */
    private javax.swing.JLabel lbDelta;
    /**
     * Number of scale steps in the date range, and so in the staircase.
     */
    private javax.swing.JSlider sliderDelta;
    // End of variables declaration//GEN-END:variables
}
