/*
 * Marks the start time of each transient in a list with a small triangle at the top edge of the
 * plot, and acts as a time marker that can be hit by the mouse. Time runs on the Y axis, mapped to
 * horizontal pixels. The time range is taken from the first transient's start and the last
 * transient's end. The hit test binary-searches the same list, so the list must be sorted by time
 * with non-overlapping ranges. The display name and device information come from the first
 * transient only. The list is kept by reference as passed to the constructor.
 */
package de.telranix.pasw.graph.painter;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.graph.tools.ResourceTool;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

/**
 * Painter for transient Data<br>
 * This painters draw only the start time of a wave using fixed width
 */
public class TransientTimePainter extends AbstractPainter {
    /**
     * Shared comparator that treats overlapping time ranges as equal; the hit test uses it to find
     * a transient that overlaps the mouse window.
     */
    private static final TimeRangeComparator COMPERATOR = new TimeRangeComparator();
    private String m_LoaderClass = null;
    private ConfigurationNode m_ConfigurationNode = null;
    /**
     * Taken from the first transient and null for an empty list, in which case the display name
     * has no device part.
     */
    private final DeviceInformation m_DeviceInformation;
    private final List<Transient> m_Transients;
    private final Lookup m_Lookup;
    private IValueNameFormatter m_ValueNameFormatter;
    
    public TransientTimePainter( final List<Transient> transients, final Lookup lookup ) {
        if( transients.isEmpty() ) {
            m_DeviceInformation = null;
        } else {
            m_DeviceInformation = transients.get( 0 ).getDeviceInformation();
        }
        m_Transients = transients;
        m_Lookup = lookup;
        // The lookup must hold an IValueNameFormatterFactory; if it does not and assertions are
        // disabled, the next line throws NullPointerException.
        final IValueNameFormatterFactory valueNameFormatterFactory = m_Lookup.lookup( IValueNameFormatterFactory.class );
        assert valueNameFormatterFactory != null : "No instance of IValueNameFormatterFactory in lookup!";
        m_ValueNameFormatter = valueNameFormatterFactory.forValueTypeDefault();
    }
    
    @Override
    public void updateLanguage( ) {
        super.updateLanguage();
    }
    
    public void paint( final Graphics2D g2d ) {
        final Color oldColor = g2d.getColor();
        g2d.setColor( getColor() );

        // Each marker has four rows 1, 3, 5 and 7 pixels wide at y = 0..3, centred on x, forming a
        // triangle that points up to the top edge.
        for( final Transient trans : m_Transients ) {
            final int x = getAxisY().valueToJava2D( trans.getStartTime() );
            g2d.drawLine( x, 0, x, 0 );
            g2d.drawLine( x - 1, 1, x + 1, 1 );
            g2d.drawLine( x - 2, 2, x + 2, 2 );
            g2d.drawLine( x - 3, 3, x + 3, 3 );
        }

        g2d.setColor( oldColor );
    }

    public void setWidth( final int width ) {
        // nothing to do here
    }

    public void calcMinMax() {
        // nothing to do here
    }

    public Number getMaxValueX() {
        return null;
    }

    public Number getMinValueX() {
        return null;
    }

    /**
     * Uses the last element's end time, so the list is expected to be ordered by time; returns 0
     * for an empty list.
     */
    public Number getMaxValueY() {
        long endTime = 0;

        if( !m_Transients.isEmpty() ) {
            endTime = m_Transients.get( m_Transients.size() - 1 ).getEndTime();
        }

        return endTime;
    }

    public Number getMinValueY() {
        long startTime = 0;

        // Uses the first element's start time; 0 for an empty list.
        if( !m_Transients.isEmpty() ) {
            startTime = m_Transients.get( 0 ).getStartTime();
        }

        return startTime;
    }

    public String getDisplayName( ) {
        String rest = "";
        if( !m_Transients.isEmpty() ) {
            final Transient trans = m_Transients.get( 0 );
            final IValue usedValue = trans.getValue();
            // For example, a value formatted as "U1" on device "D" gives title + " U1[D]", with no
            // space before the bracket.
            rest = String.format( " %s%s", m_ValueNameFormatter.format( usedValue ),
                    (m_DeviceInformation == null)
                    ? ""
                    : String.format( "[%s]", m_DeviceInformation.getDisplayName() ) );
        }
        return ResourceTool.getResource( "TransientPanel.Title" ) + rest;
    }

    public boolean isTimeMarker( ) {
        return true;
    }

    /**
     * Converts the pixels two to the left and two to the right of the mouse into times, builds a
     * probe transient spanning that window, and reports a hit if any transient overlaps it. For
     * example, a mouse at xPos 100 probes the times of pixels 98 to 102. yPos is ignored.
     */
    public boolean isTimeMarkerHit( final int xPos, final int yPos ) {
        boolean result = false;

        final long time1 = getAxisY().java2DToValue( xPos - 2 ).longValue();
        final long time2 = getAxisY().java2DToValue( xPos + 2 ).longValue();

        final Transient searchTransient = new Transient();
        searchTransient.setStartTime( time1 );
        searchTransient.setEndTime( time2 );
        // binarySearch gives a reliable answer only when m_Transients is sorted in the
        // comparator's order; a non-negative index means an overlapping transient was found.
        result = Collections.binarySearch( m_Transients, searchTransient, COMPERATOR ) >= 0;
        return result;
    }

    public void setMousePosition( final int horzPos, final int vertPos ) {
        //empty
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

    public void setConfigurationNode( final ConfigurationNode configurationNode ) {
        m_ConfigurationNode = configurationNode;
    }

    public void setLoaderClass( final String loaderClass ) {
        m_LoaderClass = loaderClass;
    }

    @Override
    public String getLoaderClass( ) {
        return m_LoaderClass;
    }

    @Override
    public ConfigurationNode getConfigurationNode( ) {
        return m_ConfigurationNode;
    }

    @Override
    public void setValueNameFormatter( final Optional<IValueNameFormatter> formatter ) {
        formatter.ifPresent( f -> m_ValueNameFormatter = f );
    }

    @Override
    public String getDisplayNameFromValueNameFormatter( ) {
        // Returns only the formatted value of the first transient, with no title or device, or an
        // empty string when there are no transients.
        String rest = "";
        if( !m_Transients.isEmpty() ) {
            final Transient trans = m_Transients.get( 0 );
            trans.getValueType();
            final IValue value = trans.getValue();
            rest = m_ValueNameFormatter.format( value );
        }
        return rest;
    }

    /**
     * Orders ranges by position on the time axis. The result is -1 when o1 ends before o2 starts,
     * 1 when o1 starts after o2 ends, and 0 otherwise. Touching ranges count as equal: [10,20]
     * against [20,30] gives 0. This is not a total order, so it only works for searching sorted,
     * non-overlapping ranges.
     */
    public static class TimeRangeComparator implements Comparator<Transient>, Serializable {
        private static final long serialVersionUID = 1;

        public int compare( final Transient o1, final Transient o2 ) {
            int result = 0;

            if( o1.getEndTime() < o2.getStartTime() ) {
                result = -1;
            }
            if( o1.getStartTime() > o2.getEndTime() ) {
                result = 1;
            }

            return result;
        }
    }
}
