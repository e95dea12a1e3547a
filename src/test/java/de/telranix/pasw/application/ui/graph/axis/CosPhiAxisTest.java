package de.telranix.pasw.application.ui.graph.axis;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The pixel positions of a cos phi axis.
 */
public class CosPhiAxisTest {

    @Test
    public void valueIsPlacedWhereTheAxisLabelsIt() {
        final CosPhiAxis axis = new CosPhiAxis(AxisOrientation.Left, "", 400);
        axis.scaleAxis(-0.8, 0.8);
        // the axis labels pixel 300 with 0.90cap; a value of 0.9 is drawn there
        assertEquals(0.9, axis.java2DToValue(300).doubleValue(), 1e-9);
        assertEquals(300, axis.valueToJava2D(0.9), 1);
    }
}
