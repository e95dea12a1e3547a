/*
 * Maps each DataExportCategory to one of two icon variants. The transparent variant uses fixed
 * circle-icon file names. The branded variant builds each file name from the category and a
 * branding string taken from the IBrandingProvider in the default Lookup. Both maps are filled
 * once in the static initializer and wrapped as unmodifiable maps. Only the four listed categories
 * are mapped; any other category, or null, returns null from the getters.
 */
package de.telranix.pasw.exports.ui.desktop.common.ui;

import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportCategory;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IBrandingProvider;

import java.awt.Image;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;

/**
 * Resolves the Icon associated with the {@link DataExportCategory}.
 */
public class ReWiIconRegistry{
    
    /**
     * Branded icons; they are resolved once when the class is initialised, so a later change of
     * branding is not reflected.
     */
    private static final Map<DataExportCategory, Icon> GROUP_TO_ICON_MAP;
    private static final Map<DataExportCategory, Icon> GROUP_TO_ICON_MAP_TRANSPARENT;
    
    static{
        
        Map<DataExportCategory, Icon>  groupToIconMapTrans = new HashMap<>();
        groupToIconMapTrans.put(DataExportCategory.PowerQuality, getIcon("Spannungsqualitaet-kreis-icon.png"));
        groupToIconMapTrans.put(DataExportCategory.EnergyManagement, getIcon("Energiemanagement-kreis-icon.png"));
        groupToIconMapTrans.put(DataExportCategory.ResidualCurrent, getIcon("Differenzstrom-kreis-icon.png"));
        groupToIconMapTrans.put(DataExportCategory.Others, getIcon("Andere-kreis-icon.png"));
        
        // Unmodifiable view, so callers of the getters cannot add or replace icons.
        GROUP_TO_ICON_MAP_TRANSPARENT = Collections.unmodifiableMap(groupToIconMapTrans);
        
        Map<DataExportCategory, Icon> groupToIconMap = new HashMap<>(4);
        // getBranding runs once per put; Lookup.lookup returns null when no IBrandingProvider is
        // registered, and the resulting exception during static initialisation surfaces as
        // ExceptionInInitializerError on first use of the class.
        groupToIconMap.put(DataExportCategory.PowerQuality, getIcon("Spannungsqualitaet_"+getBranding()+".png"));
        groupToIconMap.put(DataExportCategory.EnergyManagement, getIcon("Energiemanagement_"+getBranding()+".png"));
        groupToIconMap.put(DataExportCategory.ResidualCurrent, getIcon("Differenzstrom_"+getBranding()+".png"));
        groupToIconMap.put(DataExportCategory.Others, getIcon("Andere_"+getBranding()+".png"));
        GROUP_TO_ICON_MAP = Collections.unmodifiableMap(groupToIconMap);
    }
    
    private static String getBranding(){
       return Lookup.getDefault().lookup(IBrandingProvider.class).getBranding();
    }
    
    public static Icon getTransparentIconForCategory(DataExportCategory category){
       return GROUP_TO_ICON_MAP_TRANSPARENT.get(category); 
    }
    
    public static Icon getIconForCategory(DataExportCategory category){
       return GROUP_TO_ICON_MAP.get(category); 
    }

    private static Icon getIcon(String name) {
        // The name is resolved under the images package on the classpath, so
        // "Andere-kreis-icon.png" loads
        // de/telranix/pasw/exports/ui/desktop/common/images/Andere-kreis-icon.png.
        Image loadImage = ImageUtilities.loadImage(String.format("de/telranix/pasw/exports/ui/desktop/common/images/%s", name));
        return new ImageIcon(loadImage);
    }
}
