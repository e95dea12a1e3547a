/*
 * Interactive Swing panel that draws four axes around a white plot area and lets sliders and a
 * checkbox change their ranges, offset and zero centring. Slider and checkbox handlers push new
 * settings into the axes through updateAxis, setOffset or setCenterZero and then call repaint. A
 * resize listener sets each axis length to the panel size minus the thickness of the two axes that
 * cross it. paintComponent moves the graphics origin to each edge before the axis paints itself,
 * then draws two test rectangles in the clipped plot area using the axes' value-to-pixel
 * conversion.
 */
package de.telranix.pasw.application.ui.graph.axis;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AxisTestPanel extends JPanel {

    /**
     * Left axis with decimal values; the next three fields hold the right, top and bottom axes.
     * All four are created once in the constructor and read by painting, resizing and the slider
     * handlers.
     */
    private final IAxis m_Axis1;
    private final IAxis m_Axis2;
    private final IAxis m_Axis3;
    private final IAxis m_Axis4;

    /**
     * Creates new form AxisTestPanel
     */
    public AxisTestPanel() {
        // Must run before updateAxis below, which reads the slider values; without it the slider
        // fields would still be null.
        initComponents();
        
        // Create axises
        m_Axis1 = new DoubleAxis(AxisOrientation.Left, "A", 100);
        // Right and bottom axes are integer axes while left and top are decimal. The length 100 is
        // only a starting value until formComponentResized sets lengths from the panel size.
        m_Axis2 = new IntegerAxis(AxisOrientation.Right, "A", 100);
        m_Axis3 = new DoubleAxis(AxisOrientation.Top, "A", 100);
        m_Axis4 = new IntegerAxis(AxisOrientation.Bottom, "A", 100);
        
        // set following axises
        m_Axis1.addFollowingAxis(m_Axis2);
        // The checkbox and the size slider later change only m_Axis1 and m_Axis4, the two axes
        // that receive a following axis here.
        m_Axis4.addFollowingAxis(m_Axis3);
        
        // Applies the initial slider values: 0..200 gives the left axis 0.0..20.0 and the other
        // three axes 0..200.
        updateAxis();
    }
    
    @Override
    protected void paintComponent(Graphics graphic) {
        // Fills the white background first so that drawings from the previous paint do not remain.
        super.paintComponent(graphic);

        Graphics2D graphics = (Graphics2D) graphic;
        // Get the font render context to calculate the constraints
        final FontRenderContext constraints = graphics.getFontRenderContext();
        
        // backup orginal transformation matrix
        AffineTransform originalTransformation = graphics.getTransform();
        
        // Left Axis
        // Set the correct position for the horizontal axis
        graphics.translate(0, m_Axis3.getSize(constraints));
        // paint axis
        m_Axis1.paint(graphics);
        
        // Right axis
        graphics.translate(getWidth() - m_Axis2.getSize(constraints), 0);
        // This translate adds to the first one, so the right axis starts at x = width minus its
        // own thickness and y = top axis thickness, level with the left axis.
        m_Axis2.paint(graphics);
        
        // reset
        graphics.setTransform(originalTransformation);
        
        // Top axis
        graphics.translate(m_Axis1.getSize(constraints), 0);
        // After the reset the top axis is shifted right by the left axis thickness, so it starts
        // where the plot area starts. The bottom axis then adds a shift down to height minus its
        // own thickness.
        m_Axis3.paint(graphics);
        
        // Bottom axis
        graphics.translate(0, getHeight() - m_Axis4.getSize(constraints));
        m_Axis4.paint(graphics);
        
        // reset
        graphics.setTransform(originalTransformation);
        
        // move the origin to the plot area between the axes
        graphics.translate(m_Axis1.getSize(constraints), m_Axis3.getSize(constraints));
        
        // Set clipping area to prevent overlapping of lines and axis
        graphics.clipRect(0, 0, getWidth() - m_Axis1.getSize(constraints) - m_Axis2.getSize(constraints), getHeight() - m_Axis3.getSize(constraints) - m_Axis4.getSize(constraints));
        
        // Despite their names, the x-values come from the left (vertical) axis and are used as y
        // pixel coordinates. The y-values come from the top axis and are used as x pixel
        // coordinates in the drawLine calls below. All of them are relative to the plot-area
        // origin set above.
        int xStart = m_Axis1.valueToJava2D(-50);
        int xEnd = m_Axis1.valueToJava2D(50);
        int yStart = m_Axis3.valueToJava2D(-50);
        int yEnd = m_Axis3.valueToJava2D(50);
        // Draw rect 1
        graphics.drawLine(yStart, xStart, yStart, xEnd);
        graphics.drawLine(yStart, xEnd, yEnd, xEnd);
        graphics.drawLine(yEnd, xEnd, yEnd, xStart);
        graphics.drawLine(yEnd, xStart, yStart, xStart);
        // Rect 2
        xStart = m_Axis2.valueToJava2D(-60);
        // The second rectangle uses the right axis (second slider pair) and the bottom axis (first
        // slider pair, unscaled) with -60..60, in the same swapped coordinate pattern.
        xEnd = m_Axis2.valueToJava2D(60);
        yStart = m_Axis4.valueToJava2D(-60);
        yEnd = m_Axis4.valueToJava2D(60);
        graphics.drawLine(yStart, xStart, yStart, xEnd);
        graphics.drawLine(yStart, xEnd, yEnd, xEnd);
        graphics.drawLine(yEnd, xEnd, yEnd, xStart);
        graphics.drawLine(yEnd, xStart, yStart, xStart);
        
        // reset
        graphics.setTransform(originalTransformation);
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Every form field is assigned here, before any listener is registered below, so no
        // handler can meet an unassigned field.
        sliderSize = new JSlider();
        sliderMin = new JSlider();
        sliderMax = new JSlider();
        lbSize = new JLabel();
        lbMin = new JLabel();
        lbMax = new JLabel();
        sliderMin2 = new JSlider();
        sliderMax2 = new JSlider();
        lbMin2 = new JLabel();
        lbMax2 = new JLabel();
        cbCenterZero = new JCheckBox();

        setBackground(new Color(255, 255, 255));
        // frame.pack() in main uses this preferred size for the window.
        setPreferredSize(new Dimension(600, 800));
        // Resizing recomputes the axis lengths so that they follow the panel size.
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        sliderSize.setBackground(new Color(255, 255, 255));
        // The size slider spans -1200..1200, and its value is passed unchanged to setOffset of the
        // left and bottom axes.
        sliderSize.setMaximum(1200);
        sliderSize.setMinimum(-1200);
        sliderSize.setValue(0);
        sliderSize.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                sliderSizeStateChanged(evt);
            }
        });

        sliderMin.setBackground(new Color(255, 255, 255));
        // The min sliders span -1000..1000. The max sliders keep JSlider's default minimum of 0,
        // go up to 1100 and start at 200.
        sliderMin.setMaximum(1000);
        sliderMin.setMinimum(-1000);
        sliderMin.setValue(0);
        sliderMin.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                sliderMinStateChanged(evt);
            }
        });

        sliderMax.setBackground(new Color(255, 255, 255));
        sliderMax.setMaximum(1100);
        sliderMax.setValue(200);
        sliderMax.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                sliderMaxStateChanged(evt);
            }
        });

        lbSize.setText("lbSize");

        lbMin.setText("lbMin");

        lbMax.setText("lbMax");

        sliderMin2.setBackground(new Color(255, 255, 255));
        sliderMin2.setMaximum(1000);
        sliderMin2.setMinimum(-1000);
        sliderMin2.setValue(0);
        sliderMin2.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                sliderMin2StateChanged(evt);
            }
        });

        sliderMax2.setBackground(new Color(255, 255, 255));
        sliderMax2.setMaximum(1100);
        sliderMax2.setValue(200);
        sliderMax2.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                sliderMax2StateChanged(evt);
            }
        });

        lbMin2.setText("lbMin2");

        lbMax2.setText("lbMax2");

        cbCenterZero.setText("center Zero");
        cbCenterZero.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbCenterZero.setMargin(new Insets(0, 0, 0, 0));
        // A checkbox ChangeListener also fires on rollover and press, not only on selection. The
        // handler therefore reads isSelected each time and reapplies the same value when nothing
        // changed.
        cbCenterZero.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                cbCenterZeroStateChanged(evt);
            }
        });

        // Generated group layout: fixed gaps of about 100 pixels inset the controls, the first
        // three sliders stretch to fill their column, and each slider has its value label beside
        // it.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(105, 105, 105)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(cbCenterZero)
                        .addContainerGap())
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(sliderMax2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(lbMax2)
                            .addGap(108, 108, 108))
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(sliderMin2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lbMin2)
                                .addGap(108, 108, 108))
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(sliderMax, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(sliderMin, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(sliderSize, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(lbSize, GroupLayout.Alignment.TRAILING)
                                        .addComponent(lbMin, GroupLayout.Alignment.TRAILING))
                                    .addComponent(lbMax))
                                .addGap(116, 116, 116))))))
        );
        // Vertically the rows start 98 pixels down in the order size, min, max, min2, max2,
        // checkbox, with a flexible gap at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(98, 98, 98)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(lbSize)
                    .addComponent(sliderSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(sliderMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbMin))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(sliderMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbMax))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(sliderMin2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbMin2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(sliderMax2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbMax2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbCenterZero)
                .addContainerGap(77, Short.MAX_VALUE))
        );
    }

    private void cbCenterZeroStateChanged(ChangeEvent evt) {
        // Only the left and bottom axes receive the centring flag; repaint then draws them with
        // it.
        m_Axis1.setCenterZero(cbCenterZero.isSelected());
        m_Axis4.setCenterZero(cbCenterZero.isSelected());
        repaint();
    }

    private void sliderMax2StateChanged(ChangeEvent evt) {
        // The label is set before clamping, so it shows the value the slider was dragged to.
        lbMax2.setText("" + sliderMax2.getValue());
        
        // Keeps min2 below max2 by pulling min2 down: with max2 dragged to 50 while min2 is 80,
        // min2 becomes 49. That setValue fires sliderMin2StateChanged, which relabels, finds the
        // order valid and rescales again.
        if(sliderMin2.getValue() > sliderMax2.getValue()) {
            sliderMin2.setValue(sliderMax2.getValue() - 1);
        }
        updateAxis();
        repaint();
    }

    private void sliderMin2StateChanged(ChangeEvent evt) {
        lbMin2.setText("" + sliderMin2.getValue());
        
        // Dragging min2 above max2 resets it to max2 - 1. With max2 at 200 and min2 dragged to
        // 250, min2 returns to 199, and the nested change event rescales with that value.
        if(sliderMin2.getValue() > sliderMax2.getValue()) {
            sliderMin2.setValue(sliderMax2.getValue() - 1);
        }
        updateAxis();
        repaint();
    }

    private void formComponentResized(ComponentEvent evt) {
        // A temporary graphics context is taken only for its font render context, which the axis
        // thickness calculations need, and is disposed straight away.
        final Graphics2D resizeGraphics = (Graphics2D) getGraphics();
        final FontRenderContext constraints = resizeGraphics.getFontRenderContext();
        resizeGraphics.dispose();
        int axis1Size = m_Axis1.getSize(constraints);
        int axis2Size = m_Axis2.getSize(constraints);
        int axis3Size = m_Axis3.getSize(constraints);
        int axis4Size = m_Axis4.getSize(constraints);
        
        // Vertical axes get the panel height minus the top and bottom thicknesses, and horizontal
        // axes get the width minus the left and right thicknesses. This matches the clip area used
        // in paintComponent.
        m_Axis2.setLength(getHeight() - axis3Size - axis4Size);
        m_Axis1.setLength(getHeight() - axis3Size - axis4Size);
        m_Axis3.setLength(getWidth() - axis1Size - axis2Size);
        m_Axis4.setLength(getWidth() - axis1Size - axis2Size);
    }

    private void sliderMaxStateChanged(ChangeEvent evt) {
        lbMax.setText("" + sliderMax.getValue());
        
        // The max slider pushes the min slider down: max 30 with min 40 gives min 29. Since max
        // stops at 0, min can end at -1.
        if(sliderMin.getValue() > sliderMax.getValue()) {
            sliderMin.setValue(sliderMax.getValue() - 1);
        }
        updateAxis();
        repaint();
    }

    private void sliderMinStateChanged(ChangeEvent evt) {
        lbMin.setText("" + sliderMin.getValue());
        
        // Raising min past max pushes max up instead: min 300 with max 200 sets max to 301.
        if(sliderMax.getValue() < sliderMin.getValue()) {
            sliderMax.setValue(sliderMin.getValue() + 1);
        }
        updateAxis();
        repaint();
    }

    private void updateAxis() {
        // The left axis gets the first slider pair divided by 10, so 0..200 becomes 0.0..20.0. The
        // bottom axis gets the same pair unscaled, and the right and top axes share the second
        // pair.
        m_Axis1.scaleAxis(sliderMin.getValue() / 10D, sliderMax.getValue() / 10D);
        m_Axis2.scaleAxis(sliderMin2.getValue(), sliderMax2.getValue());
        m_Axis3.scaleAxis(sliderMin2.getValue(), sliderMax2.getValue());
        m_Axis4.scaleAxis(sliderMin.getValue(), sliderMax.getValue());
    }
    
    private void sliderSizeStateChanged(ChangeEvent evt) {
        lbSize.setText("" + sliderSize.getValue());
        // Offset goes only to the left and bottom axes; the ranges stay as they are, so only a
        // repaint follows.
        m_Axis1.setOffset(sliderSize.getValue());
        m_Axis4.setOffset(sliderSize.getValue());
        
        repaint();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Window
        JFrame frame = new JFrame("Axis test");
        // pack sizes the frame from the panel's 600 x 800 preferred size.
        frame.add(new AxisTestPanel());
        frame.pack();
        frame.setVisible(true);
    }

    // Form components
    private JCheckBox cbCenterZero;
    private JLabel lbMax;
    private JLabel lbMax2;
    private JLabel lbMin;
    private JLabel lbMin2;
    private JLabel lbSize;
    private JSlider sliderMax;
    private JSlider sliderMax2;
    private JSlider sliderMin;
    private JSlider sliderMin2;
    private JSlider sliderSize;

}
