/*
 * Swing test bench that frames a plot area with date axes on the top and bottom and integer axes
 * on the left and right. A combo box picks a DateScaleEnum and a slider picks a count; updateAxis
 * rescales both date axes to count × scale units from a fixed start time. Resizing recomputes each
 * axis length from the sizes of the crossing axes. paintComponent draws the four axes, vertical
 * grid lines at the bottom axis's ticks, and a green staircase that advances one scale unit and
 * one value per step. initComponents must run before any handler, since the handlers read the
 * combo box and slider.
 */
package de.telranix.pasw.graph.axis;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

public class DateAxisTestPanel extends JPanel {

    private final IAxis m_AxisTop;
    private final IAxis m_AxisBottom;
    private final IAxis m_AxisLeft;
    private final IAxis m_AxisRight;

    /**
     * Fixed start in nanoseconds (milliseconds × 1,000,000); every rescale and the staircase begin
     * here, so the plot does not drift between repaints.
     */
    private final long m_StartTime = System.currentTimeMillis() * 1000000;

    public DateAxisTestPanel() {
        m_AxisBottom = new DateAxis(AxisOrientation.Bottom, 100);
        m_AxisTop = new DateAxis(AxisOrientation.Top, 100);
        m_AxisLeft = new IntegerAxis(AxisOrientation.Left, "Test", 100);
        m_AxisRight = new IntegerAxis(AxisOrientation.Right, "Test", 100);

        // Components are created before the combo box is filled and before updateAxis reads the
        // selected scale.
        initComponents();

        for (DateScaleEnum dse : DateScaleEnum.values()) {
            cbScale.addItem(dse);
        }

        // The date axes get their first range here; updateAxis casts the selected item, so the
        // combo box must already hold scales.
        updateAxis();

    }

    @Override
    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        Graphics2D g2d = (Graphics2D) graphics;
        FontRenderContext frc = g2d.getFontRenderContext();
        AffineTransform oldAT = g2d.getTransform();

        Font oldFont = g2d.getFont();
        Color oldColor = g2d.getColor();

        // graphics and g2d are the same object, so each translate shifts both; the left axis is
        // moved below the top axis, then the right axis is moved to the far edge.
        graphics.translate(0, m_AxisTop.getSize(frc));
        m_AxisLeft.paint(g2d);
        graphics.translate(getWidth() - m_AxisRight.getSize(frc), 0);
        m_AxisRight.paint(g2d);
        // The transform is reset before the horizontal axes are drawn; they are shifted right past
        // the left axis, and the bottom axis is then moved down to the lower edge.
        g2d.setTransform(oldAT);
        graphics.translate(m_AxisLeft.getSize(frc), 0);
        m_AxisTop.paint(g2d);
        graphics.translate(0, getHeight() - m_AxisBottom.getSize(frc));
        m_AxisBottom.paint(g2d);
        g2d.setTransform(oldAT);
        // The origin moves to the top-left corner of the plot area for the grid and the staircase.
        graphics.translate(m_AxisLeft.getSize(frc), m_AxisTop.getSize(frc));

        
        int height = getHeight() - 2 * m_AxisTop.getSize(frc);
        // The clip uses twice the top axis size and twice the left axis size as the total margins.
        graphics.clipRect(0, 0, getWidth() - 2 * m_AxisLeft.getSize(frc), height);

        // There is one grid line per tick across all three label lines of the bottom axis, indexed
        // as getTickPosition expects.
        for (int i = 0; i < m_AxisBottom.getTicks(); i ++) {
            int tickPos = m_AxisBottom.getTickPosition(i);
            g2d.drawLine(tickPos, 0, tickPos, height);
        }


        int lastValue = 1;
        long lastTime = m_StartTime;
        g2d.setColor(Color.GREEN);
        // Each step advances one unit of the selected scale and one integer value, drawn as a
        // horizontal segment and then a vertical one; the slider value sets the number of steps.
        for (int i = 0; i < sliderDelta.getValue(); i++) {

            int value = lastValue + 1;
            long time = lastTime + ((DateScaleEnum) cbScale.getSelectedItem()).getTime();

            int x_1 = m_AxisBottom.valueToJava2D(lastTime);
            int x_2 = m_AxisBottom.valueToJava2D(time);

            int y_1 = m_AxisLeft.valueToJava2D(lastValue);
            int y_2 = m_AxisLeft.valueToJava2D(value);



            g2d.drawLine(x_1, y_1, x_2, y_1);
            g2d.drawLine(x_2, y_1, x_2, y_2);

            lastTime = time;
            lastValue = value;
        }

        // Transform, font and colour are restored so later painting on this Graphics is
        // unaffected.
        g2d.setTransform(oldAT);
        g2d.setFont(oldFont);
        g2d.setColor(oldColor);
    }

    private JComboBox cbScale;
    private JLabel lbDelta;
    private JSlider sliderDelta;

    /**
     * Builds the controls, routes their events to the handlers below, and places the combo box
     * above the slider with the label beside it, at fixed gaps from the top-left corner.
     */
    private void initComponents() {
        cbScale = new JComboBox();
        sliderDelta = new javax.swing.JSlider();
        lbDelta = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setName("Form"); // NOI18N
        addComponentListener(new java.awt.event.ComponentAdapter() {

            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        cbScale.setBackground(new java.awt.Color(255, 255, 255));
        cbScale.setName("cbScale"); // NOI18N
        cbScale.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbScaleActionPerformed(evt);
            }
        });

        sliderDelta.setBackground(new java.awt.Color(255, 255, 255));
        sliderDelta.setName("sliderDelta"); // NOI18N
        sliderDelta.addChangeListener(new javax.swing.event.ChangeListener() {

            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                sliderDeltaStateChanged(evt);
            }
        });

        lbDelta.setBackground(new java.awt.Color(255, 255, 255));
        lbDelta.setText("jLabel1");
        lbDelta.setName("lbDelta"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.
                createSequentialGroup()
                .addGap(136, 136, 136)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(sliderDelta, javax.swing.GroupLayout.PREFERRED_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(lbDelta))
                .addComponent(cbScale, javax.swing.GroupLayout.PREFERRED_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(99, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.
                createSequentialGroup()
                .addGap(73, 73, 73)
                .addGroup(layout.
                createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(lbDelta).addGroup(layout
                .createSequentialGroup().addComponent(cbScale, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.
                GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.
                LayoutStyle.ComponentPlacement.RELATED).addComponent(sliderDelta, javax.swing.GroupLayout.
                PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(181, Short.MAX_VALUE)));
    }

    private void formComponentResized(java.awt.event.ComponentEvent evt) {
        // The Graphics is used only for its FontRenderContext, on which the axis sizes depend, and
        // is disposed straight away.
        Graphics2D g2d = (Graphics2D) getGraphics();
        FontRenderContext frc = g2d.getFontRenderContext();
        g2d.dispose();
        int axisTop = m_AxisTop.getSize(frc);
        int axisBottom = m_AxisBottom.getSize(frc);
        int axisLeft = m_AxisLeft.getSize(frc);
        int axisRight = m_AxisRight.getSize(frc);
        // Vertical axes span the height between the horizontal axes, and horizontal axes span the
        // width between the vertical ones.
        m_AxisLeft.setLength(getHeight() - axisBottom - axisTop);
        m_AxisRight.setLength(getHeight() - axisBottom - axisTop);

        m_AxisBottom.setLength(getWidth() - axisLeft - axisRight);
        m_AxisTop.setLength(getWidth() - axisLeft - axisRight);
        repaint();
    }

    private void sliderDeltaStateChanged(javax.swing.event.ChangeEvent evt) {
        // The label is updated first to show the step count, then the axes are rescaled.
        lbDelta.setText(Integer.toString(sliderDelta.getValue()));
        updateAxis();
    }

    private void cbScaleActionPerformed(java.awt.event.ActionEvent evt) {
        updateAxis();
    }

    private void updateAxis() {
        long now = m_StartTime;
        long delta = sliderDelta.getValue();
        // The span is the slider value × the scale unit, so a slider at 50 spans fifty units of
        // the selected scale.
        delta *= ((DateScaleEnum) cbScale.getSelectedItem()).getTime();
        // Both date axes are rescaled to the plotted time span.
        m_AxisBottom.scaleAxis(now, now + delta);
        m_AxisTop.scaleAxis(now, now + delta);

        repaint();
    }
}
