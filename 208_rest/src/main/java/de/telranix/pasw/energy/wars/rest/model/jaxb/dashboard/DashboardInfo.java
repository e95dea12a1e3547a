/*
 * Holds one dashboard's descriptive data as a plain bean: an id, path, name and description, a
 * permissions string, a fixed string and two flags. JAXB reads and writes it through its getter
 * and setter pairs, as PROPERTY access directs. It satisfies IEnergyEntity through getId, getName,
 * getDescription and getPath, so callers can handle it by those four values alongside other
 * entities. No method validates or derives anything, and each setter stores its argument as given,
 * null included.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * JAXB RestServices DataType for Dashboards
 *
 */
@XmlAccessorType (XmlAccessType.PROPERTY)
public class DashboardInfo implements IEnergyEntity
{

    private String m_ID;

    private String m_Path;

    private String m_Name;

    private String m_Description;

    private String m_Permissions;

    // Kept as text rather than a boolean; setFixed and getFixed pass it through unchanged.
    private String m_fixed;

    // These two flags are primitives, so an instance made by the no-argument constructor reports
    // false for both until they are set.
    private boolean m_Favorite;
    
    private boolean m_Editable;

    // CHECKSTYLE IGNORE RedundantModifier FOR NEXT 3 LINES
    public DashboardInfo ( )
    {
        // empty for JAXB
    }

    public String getId ( )
    {
        return m_ID;
    }

    public void setId ( String id )
    {
        m_ID = id;
    }

    public String getPath ( )
    {
        return m_Path;
    }

    public void setPath ( String path )
    {
        m_Path = path;
    }

    public String getName ( )
    {
        return m_Name;
    }

    public void setName ( String name )
    {
        m_Name = name;
    }

    public String getDescription ( )
    {
        return m_Description;
    }

    public void setDescription ( String description )
    {
        m_Description = description;
    }

    public String getPermissions ( )
    {
        return m_Permissions;
    }

    public void setPermissions ( String readAccess )
    {
        m_Permissions = readAccess;
    }

    public boolean isFavorite ( )
    {
        return m_Favorite;
    }

    public void setFavorite ( boolean favorite )
    {
        m_Favorite = favorite;
    }

    public void setFixed ( String fixed )
    {
        this.m_fixed = fixed;
    }

    public String getFixed ( )
    {
        return m_fixed;
    }


    /**
     * @return the editable
     */
    public boolean isEditable()
    {
        return m_Editable;
    }

    /**
     * @param editable the editable to set
     */
    public void setEditable ( boolean editable )
    {
        this.m_Editable = editable;
    }

    // Lists every field; null values are printed as the text null by string concatenation.
    @Override
    public String toString ( )
    {
        return "DashboardInfo{" + 
            "m_ID=" + this.m_ID + 
            ", m_Path=" + this.m_Path + 
            ", m_Name=" + this.m_Name + 
            ", m_Description=" + this.m_Description + 
            ", m_Permissions=" + this.m_Permissions + 
            ", m_fixed=" + this.m_fixed + 
            ", m_Favorite=" + this.m_Favorite + 
            ", m_Editable=" + this.m_Editable + "}";
    }

}
