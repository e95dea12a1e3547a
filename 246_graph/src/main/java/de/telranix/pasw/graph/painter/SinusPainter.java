/*
 * Draws two full periods of a sine curve as a connected polyline. The angle is mapped through the
 * Y axis, which gives the horizontal pixel, and the sine value is mapped through the X axis, which
 * gives the vertical pixel. The fixed min/max values match the loop bounds and the sine amplitude,
 * so the axes can be fitted to the curve. The remaining painter hooks either do nothing or return
 * constants, except the loader class, configuration node and formatter display name, which throw
 * UnsupportedOperationException.
 */
package de.telranix.pasw.graph.painter;

import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Optional;

import org.apache.commons.configuration.HierarchicalConfiguration;

public class SinusPainter extends AbstractPainter {

    public SinusPainter() {

    }

    public void paint( Graphics2D g2d ) {

        Color oldColor = g2d.getColor();
        g2d.setColor( getColor() );

        int oldX = -1;
        int oldY = -1;
        // Steps by 2π/500 from -2π up to just below 2π, giving about 1000 samples.
        for( double i = -2 * Math.PI; i < 2 * Math.PI; i += 2 * Math.PI / 500 ) {
            int x = getAxisX().valueToJava2D( Math.sin( i ) );
            int y = getAxisY().valueToJava2D( i );

            // oldX starts at -1, so the first sample only seeds the previous point; after that a
            // segment is drawn whenever the previous mapped X position is not negative.
            if( oldX >= 0 ) {
                // The arguments are swapped on purpose: the Y-axis position (angle) is the
                // horizontal screen coordinate and the X-axis position (sine) is the vertical one.
                g2d.drawLine( oldY, oldX, y, x );
            }

            oldX = x;
            oldY = y;
        }

        // Restores the caller's colour so later painters sharing this Graphics2D are not affected.
        g2d.setColor( oldColor );
    }

    public void setWidth( int width ) {
        // nothing to do here
    }

    public void calcMinMax() {
        // nothing to do here
    }

    /**
     * The X range of ±1 is the sine amplitude, and the Y range of ±2π is the loop span.
     */
    public Number getMaxValueX() {
        return 1d;
    }

    public Number getMinValueX() {
        return -1d;
    }

    public Number getMaxValueY() {
        return 2 * Math.PI;
    }

    public Number getMinValueY() {
        return -2 * Math.PI;
    }

    public String getDisplayName() {
        return "En schöner Sinus";
    }

    public boolean isTimeMarker() {
        return false;
    }

    public boolean isTimeMarkerHit( int xPos, int yPos ) {
        return false;
    }

    public void setMousePosition( int horzPos, int vertPos ) {
        
    }

    public String getValueString() {
        return "";
    }

    public String getMinValueString() {
        return "";
    }

    public String getMaxValueString() {
        return "";
    }

    @Override
    public String getLoaderClass() {
        // yet not needed => not yet implemented
        throw new UnsupportedOperationException( "Not supported yet." );
    }

    @Override
    public HierarchicalConfiguration.Node getConfigurationNode() {
        // yet not needed => not yet implemented
        throw new UnsupportedOperationException( "Not supported yet." );
    }
    
    @Override
    public void setValueNameFormatter( Optional<IValueNameFormatter> formatter ) {
        // nothing to do here
    }    

    @Override
    public String getDisplayNameFromValueNameFormatter( ) {
        // yet not needed => not yet implemented
        throw new UnsupportedOperationException( "Not supported yet." );
    }
}
