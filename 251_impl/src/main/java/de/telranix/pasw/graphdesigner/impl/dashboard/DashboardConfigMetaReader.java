/*
 * Builds a map of a dashboard configuration's metadata from the attributes stored on its file
 * object, plus the name of the project directory. The class is a static-only helper. Text
 * attributes are copied as they are and may be null. Timestamps are converted to long values
 * through SecureLongConverter. The three flags become real booleans, and an absent flag counts as
 * false. The flag attributes are the string values that DashboardConfigMetaWriter stores.
 */
package de.telranix.pasw.graphdesigner.impl.dashboard;

import de.telranix.pasw.graphdesigner.api.GraphDesignerConstants;
import de.telranix.pasw.graphdesigner.api.SecureLongConverter;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.openide.filesystems.FileObject;

/**
 * Helper class reads Meta information from file system
 * 
 */
public class DashboardConfigMetaReader {

    /**
     * A private constructor, so the class is used only through its static method.
     */
    private DashboardConfigMetaReader() {
    }

    /**
     * @param p Project
     * @return Returns all stored meta-data for a dashboard.
     * @throws java.io.IOException java.io.IOException
     */
    public static Map<String, Object> getDashboardConfigMetaInfoMap(FileObject fo, IProject p) throws NumberFormatException, IOException {

        // A HashMap accepts null values, so missing attributes appear as keys mapped to null
        // rather than being left out.
        Map<String, Object> attrMap = new HashMap<>();

        attrMap.put(GraphDesignerConstants.ATTR_UUID, fo.getAttribute(GraphDesignerConstants.ATTR_UUID));
        attrMap.put(GraphDesignerConstants.CONFIG_ATTR_NAME, fo.getAttribute(GraphDesignerConstants.CONFIG_ATTR_NAME));
        attrMap.put(GraphDesignerConstants.CONFIG_ATTR_DESCRIPTION, fo.getAttribute(GraphDesignerConstants.CONFIG_ATTR_DESCRIPTION));
        // Taken from the project directory name, not from a file attribute.
        attrMap.put(GraphDesignerConstants.CONFIG_ATTR_PROJECT_NAME, p.getProjectDirectory().getName());

        Object created = fo.getAttribute(GraphDesignerConstants.ATTR_CREATED);
        // The value is read under ATTR_CREATED but put into the map under CONFIG_ATTR_CREATED, so
        // the two constants name the stored attribute and the map key separately.
        long createdLong = SecureLongConverter.convertToLongSecure(GraphDesignerConstants.ATTR_CREATED, created);
        attrMap.put(GraphDesignerConstants.CONFIG_ATTR_CREATED, createdLong);
        Object lastChg = fo.getAttribute(GraphDesignerConstants.CONFIG_ATTR_LAST_CHANGE);
        long lastChgLong = SecureLongConverter.convertToLongSecure(GraphDesignerConstants.CONFIG_ATTR_LAST_CHANGE, lastChg);
        attrMap.put(GraphDesignerConstants.CONFIG_ATTR_LAST_CHANGE, lastChgLong);

        Object isFavorite = fo.getAttribute(GraphDesignerConstants.CONFIG_ATTR_IS_FAVORITE);
        // toString followed by parseBoolean accepts both a Boolean and a String; for example
        // "true" or "TRUE" gives true, while "yes" or a missing attribute gives false.
        attrMap.put(GraphDesignerConstants.CONFIG_ATTR_IS_FAVORITE, isFavorite != null && Boolean.parseBoolean(isFavorite.toString()));
        Object isTemplate = fo.getAttribute(GraphDesignerConstants.CONFIG_ATTR_IS_TEMPLATE);
        attrMap.put(GraphDesignerConstants.CONFIG_ATTR_IS_TEMPLATE, isTemplate != null && Boolean.parseBoolean(isTemplate.toString()));
        Object isPublic = fo.getAttribute(GraphDesignerConstants.CONFIG_ATTR_IS_PUBLIC);
        attrMap.put(GraphDesignerConstants.CONFIG_ATTR_IS_PUBLIC, isPublic != null && Boolean.parseBoolean(isPublic.toString()));

        // Copied without conversion, as the writer stores them.
        attrMap.put("language", fo.getAttribute("language"));
        attrMap.put("country", fo.getAttribute("country"));
        return attrMap;

    }
}
