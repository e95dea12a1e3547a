/*
 * Holds one KPI row for an overview list as plain strings. JAXB serializes it through its
 * getter/setter pairs. The factory copies identity, name, description and permissions from a
 * JaxbKPI. Person, value, rating and both tooltips stay null until a caller sets them. toString
 * prints every field for logging.
 */
package de.telranix.pasw.energy.wars.rest.kpi.jaxb;

import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * PROPERTY access makes JAXB bind each public getter/setter pair rather than the private m_
 * fields. Renaming an accessor therefore changes the serialized element name.
 */
@XmlAccessorType( XmlAccessType.PROPERTY )
public class OverviewKpi
{
    private String m_Id;
    private String m_Name;
    private String m_Description;
    private String m_Person;
    private String m_Value;
    private String m_ValueTooltip;
    /**
     * Held as free text, unlike the Rating enum, so any label or number the caller formats can go
     * here.
     */
    private String m_Rating;
    private String m_RatingTooltip;
    private String m_Permissions;

    public String getId()
    {
        return m_Id;
    }

    public void setId( final String id )
    {
        this.m_Id = id;
    }

    public String getName()
    {
        return m_Name;
    }

    public void setName( final String name )
    {
        this.m_Name = name;
    }

    public String getDescription()
    {
        return m_Description;
    }

    public void setDescription( final String description )
    {
        this.m_Description = description;
    }

    public String getPerson()
    {
        return m_Person;
    }

    public void setPerson( final String person )
    {
        this.m_Person = person;
    }

    public String getValue()
    {
        return m_Value;
    }

    public void setValue( final String value )
    {
        this.m_Value = value;
    }

    public String getRating()
    {
        return m_Rating;
    }

    public void setRating( final String rating )
    {
        this.m_Rating = rating;
    }

    public String getPermissions()
    {
        return m_Permissions;
    }

    public void setPermissions( final String permissions )
    {
        this.m_Permissions = permissions;
    }

    public String getValueTooltip()
    {
        return m_ValueTooltip;
    }

    public void setValueTooltip( final String valueToolip )
    {
        this.m_ValueTooltip = valueToolip;
    }

    public String getRatingTooltip()
    {
        return m_RatingTooltip;
    }

    public void setRatingTooltip( final String ratingTooltip )
    {
        this.m_RatingTooltip = ratingTooltip;
    }

    /**
     * The kpi must not be null. Its getDesc value fills the description. Only four fields are
     * copied, so callers fill in the remaining ones afterwards.
     */
    public static OverviewKpi of( final JaxbKPI kpi )
    {
        final OverviewKpi overviewKpi = new OverviewKpi();
        overviewKpi.setId( kpi.getId() );
        overviewKpi.setName( kpi.getName() );
        overviewKpi.setDescription( kpi.getDesc() );
        overviewKpi.setPermissions( kpi.getPermissions() );
        return overviewKpi;
    }

    @Override
    public String toString()
    {
        return "OverviewKpi{" +
            "id=" + m_Id +
            ", m_Name=" + m_Name +
            ", m_Description=" + m_Description +
            ", m_Person=" + m_Person +
            ", value=" + m_Value +
            ", m_ValueTooltip=" + m_ValueTooltip +
            ", m_Rating=" + m_Rating +
            ", m_RatingTooltip=" + m_RatingTooltip +
            ", m_Permissions=" + m_Permissions +
            '}';
    }
}
