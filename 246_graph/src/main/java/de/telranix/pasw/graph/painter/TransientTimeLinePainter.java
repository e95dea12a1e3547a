/*
 * Draws one vertical line in the painter colour, red by default, at the start time of a single
 * transient. The Y axis carries time and maps to horizontal pixels, so the Y min/max report the
 * transient's start and end times. The X range is reported as 0 to 0. The display name comes from
 * a value-name formatter fetched from the Lookup at construction; setValueNameFormatter can
 * replace it later. The loader class and configuration node are only stored and returned to
 * callers.
 */
package de.telranix.pasw.graph.painter;

import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.graph.tools.ResourceTool;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Optional;

import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

public class TransientTimeLinePainter extends AbstractPainter {
    // <editor-fold defaultstate="collapsed" desc=" Initialisations ">
    private long m_StartTimeDelta = 0;
    /**
     * Loader class and configuration node stay null until their setters are called.
     */
    private String m_LoaderClass = null;
    private ConfigurationNode m_ConfigNode = null;
    private final Transient m_Transient;
    private final Lookup m_Lookup;
    /**
     * Not final, because setValueNameFormatter may swap in another formatter after construction.
     */
    private IValueNameFormatter m_ValueNameFormatter;

    /**
     * The lookup must contain an IValueNameFormatterFactory; if it does not and assertions are
     * disabled, the formatter call below throws NullPointerException instead of the assert
     * message.
     */
    public TransientTimeLinePainter( final Transient transi, final Lookup lookup ) {
        setColor( Color.RED );
        m_Transient = transi;
        m_Lookup = lookup;
        final IValueNameFormatterFactory valueNameFormatterFactory = m_Lookup.lookup( IValueNameFormatterFactory.class );
        assert valueNameFormatterFactory != null : "No instance of IValueNameFormatterFactory in lookup!";
        m_ValueNameFormatter = valueNameFormatterFactory.forValueTypeDefault();
    }

    @Override
    public String getDisplayName( ) {
        // The result is the resource title followed directly, with no added separator, by
        // "formatted value (type translation) [device display name]".
        String formatted = m_ValueNameFormatter.format( m_Transient.getValue() );                
        final String rest = String.format( "%s (%s) [%s]", formatted, m_Transient.getType().getTranslation(), m_Transient.getDeviceInformation().getDisplayName() );
        return ResourceTool.getResource( "TransientPanel.Title" ) + rest;
    }

    public void paint( final Graphics2D g2d ) {
        final Color oldColor = g2d.getColor();
        g2d.setColor( getColor() );

        // Time maps through the Y axis to a horizontal pixel, offset by m_StartTimeDelta, which
        // starts at 0.
        final int posX = getAxisY().valueToJava2D( ( m_Transient.getStartTime() + m_StartTimeDelta ) );
        // The vertical extent runs from the X axis minimum to its maximum, so the line spans the
        // whole plot height whatever the data range is.
        final int posY1 = getAxisX().valueToJava2D( getAxisX().getMinValue() );
        final int posY2 = getAxisX().valueToJava2D( getAxisX().getMaxValue() );

        g2d.drawLine( posX, posY1, posX, posY2 );

        g2d.setColor( oldColor );
    }

    public void setWidth( final int width ) {
        // nothing to do here
    }

    public void calcMinMax() {
        // nothing to do here
    }

    /**
     * A fixed 0 to 0 X range adds no value range to the plot.
     */
    public Number getMaxValueX() {
        return 0;
    }

    public Number getMinValueX() {
        return 0;
    }

    /**
     * The transient's start to end time span is reported as the Y range so the time axis covers
     * it.
     */
    public Number getMaxValueY() {
        return m_Transient.getEndTime();
    }

    public Number getMinValueY() {
        return m_Transient.getStartTime();
    }

    /**
     * Not a time marker, so hits are never reported and mouse positions are ignored.
     */
    public boolean isTimeMarker() {
        return false;
    }

    public boolean isTimeMarkerHit( final int xPos, final int yPos ) {
        return false;
    }

    public void setMousePosition( final int horzPos, final int vertPos ) {
        // nothing to do here
    }

    public String getValueString( ) {
        return "";
    }

    public String getMinValueString( ) {
        return "";
    }

    public String getMaxValueString( ) {
        return "";
    }

    public void setLoaderClass( final String loaderClass ) {
        m_LoaderClass = loaderClass;
    }

    @Override
    public String getLoaderClass( ) {
        return m_LoaderClass;
    }

    public void setConfigurationNode( final ConfigurationNode confignode ) {
        m_ConfigNode = confignode;
    }

    @Override
    public ConfigurationNode getConfigurationNode( ) {
        return m_ConfigNode;
    }

    // </editor-fold>
    @Override
    public void setValueNameFormatter( final Optional<IValueNameFormatter> formatter ) {
        // An empty Optional keeps the current formatter.
        formatter.ifPresent( f -> m_ValueNameFormatter = f );
    }

    @Override
    public String getDisplayNameFromValueNameFormatter( ) {
        // yet not needed => not yet implemented
        throw new UnsupportedOperationException( "Not supported yet." );
    }
}
