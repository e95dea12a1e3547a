/*
 * Maps each template category constant to an internal name string and resolves the constant back
 * from that name.
 */
package de.telranix.pasw.graphdesigner.spi.dashboard.templates;

public enum TemplateCategory
{
    EnergyManagment("Energiemanagement"), PowerQuality("Power Quality");

    private final String m_InternalCategoryName;

    TemplateCategory(final String internalCategoryName)
    {
        m_InternalCategoryName = internalCategoryName;
    }

    public String getInternalCategoryName()
    {
        return m_InternalCategoryName;
    }

    /**
     * Searches values() in declaration order using equals, so matching is exact and
     * case-sensitive: "Power Quality" resolves, but "power quality" does not. A null argument
     * matches nothing and also throws IllegalArgumentException; this method never returns null.
     */
    public static TemplateCategory getByInternalCategoryName(final String internalCategoryName)
    {
        TemplateCategory templateCatFound = null;

        for (final TemplateCategory category : TemplateCategory.values())
        {
            if (category.getInternalCategoryName().equals(internalCategoryName))
            {
                templateCatFound = category;
                break;
            }
        }
        if (templateCatFound == null)
        {
            throw new IllegalArgumentException(
                String.format("Unknown Template Category: %s (needs to be added)", internalCategoryName));
        }
        return templateCatFound;
    }

}
