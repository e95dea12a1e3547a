package de.telranix.pasw.graphdesigner;

import de.telranix.pasw.project.api.IProject;

/**
 * Helper class to split a UniqueId into the project UUID and the Config ID (if
 * the UniqueId contains the former)
 *
 */
public class ItemIdParts {

    private final IProject m_Project;
    private final String m_Item;

    public ItemIdParts(String reportId) {
        // String.split drops trailing empty strings, so "abc_" gives one part, "abc", and uses the
        // main project.
        final String[] idParts = reportId.split(ConstantsPool.PROJECT_CONFIG_ID_SEPARATOR);

        switch (idParts.length) {
            case 1:
                // do not throw any exception here!
                m_Project = ProjectHelper.getMainProject().map(p -> p).orElse(null);
                m_Item = idParts[0];
                break;
            case 2:
                m_Project = ProjectHelper.resolveProjectByUUID(idParts[0]);
                m_Item = idParts[1];
                break;
            // Three or more parts: no project, and the whole string is kept as the item id.
            default:
                m_Project = null;
                m_Item = reportId;
                break;
        }
    }

    /**
     * Takes the part after the separator only for exactly two parts. Otherwise it takes the first
     * part, so "a_b_c" yields "a".
     */
    public static String getItemIdSecure(String maybeWithProject) {
        String[] idParts = maybeWithProject.split(ConstantsPool.PROJECT_CONFIG_ID_SEPARATOR);
        return idParts.length == 2 ? idParts[1] : idParts[0];
    }

    public IProject getProject() {
        return m_Project;
    }

    public String getItemId() {
        return m_Item;
    }
}
