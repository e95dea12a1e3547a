/*
 * Sort or rating direction with a sign factor: +1 for Ascending, -1 for Descending, readable only
 * inside this package through value().
 */
package de.telranix.pasw.energy.wars.rest.kpi.helper;

public enum Rating
{
    Ascending( 1 ),
    Descending( -1 );

    private final double m_Value;

    Rating( final double value )
    {
        this.m_Value = value;
    }

    double value()
    {
        return m_Value;
    }

    @Override
    public String toString()
    {
        return "Rating{" +
            "value=" + m_Value +
            '}';
    }
}
