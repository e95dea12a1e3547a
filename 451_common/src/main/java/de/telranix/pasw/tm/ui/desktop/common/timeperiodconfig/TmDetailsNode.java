/*
 * A leaf node for one ITMDetails object, which it also places in its lookup. Both the name and the
 * display name are the details' group name. The icon depends on the optional details kind.
 * Equality and hash code follow the wrapped ITMDetails, so two nodes for equal details compare
 * equal.
 */
package de.telranix.pasw.tm.ui.desktop.common.timeperiodconfig;

import de.telranix.pasw.tm.configuration.api.TMDetailsKind;
import de.telranix.pasw.tm.core.api.ITMDetails;

import java.awt.Image;
import java.util.Objects;
import java.util.Optional;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.ImageUtilities;
import org.openide.util.lookup.Lookups;

public class TmDetailsNode extends AbstractNode
{
    /**
     * Both images are loaded once, when the class loads, and are shared by all nodes whatever the
     * icon type requested.
     */
    private final static Image IMAGE_TIMEPERIOD = ImageUtilities.loadImage( "de/telranix/pasw/tm/ui/desktop/TimePeriodManagement16.png" );
    private final static Image IMAGE_TIMEINSTANT = ImageUtilities.loadImage( "de/telranix/pasw/tm/ui/desktop/TimeInstantManagement16.png" );

    private final ITMDetails m_TmDetails;
    private final Optional<TMDetailsKind> m_DetailsKind;

    public TmDetailsNode( ITMDetails tmDetails, Optional<TMDetailsKind> detailsKind )
    {
        super( Children.LEAF, Lookups.fixed( tmDetails ) );
        this.m_TmDetails = tmDetails;
        this.m_DetailsKind = detailsKind;
    }

    @Override
    public Image getIcon( int type )
    {
        // An empty kind returns null, the same result as an unknown kind.
        return m_DetailsKind.map( this::findIcon ).orElse( null );
    }

    private Image findIcon( TMDetailsKind detailsKind )
    {
        final Image result;
        // Instant maps to the instant image, Period to the period image, and any other kind to
        // null.
        if( TMDetailsKind.Instant.equals( detailsKind ) )
        {
            result = IMAGE_TIMEINSTANT;
        }
        else if( TMDetailsKind.Period.equals( detailsKind ) )
        {
            result = IMAGE_TIMEPERIOD;
        }
        else
        {
            result = null;
        }
        return result;
    }

    @Override
    public String getDisplayName()
    {
        return m_TmDetails.getGroupName();
    }

    @Override
    public String getName()
    {
        return m_TmDetails.getGroupName();
    }

    public ITMDetails getITMDetails()
    {
        return m_TmDetails;
    }

    @Override
    public boolean equals( Object obj )
    {
        if( obj == this )
        {
            return true;
        }
        if( obj == null )
        {
            return false;
        }
        // An exact class comparison means a subclass instance never equals a plain TmDetailsNode,
        // which keeps equals symmetric.
        if( this.getClass() != obj.getClass() )
        {
            return false;
        }
        final TmDetailsNode other = (TmDetailsNode) obj;
        return Objects.equals( this.getITMDetails(), other.getITMDetails() );
    }

    @Override
    public int hashCode()
    {
        // This hashes the same field that equals compares, and null details give 0.
        return Objects.hashCode( m_TmDetails );
    }

}
