package de.telranix.pasw.project.base.hooks.umg801;

import java.util.HashMap;
import java.util.Map;

//Storing enums that correspond to supported modules and plugged module types
public enum SupportedModuleTypes {
    UMG801_800_CT8_A("800-CT8-A"),
    UMG801_800_DI14("800-DI14"),
    UMG801_800_CT24_LP("800-CT24-LP"),
    UMG801_800_CT12_SVD("800-CT12-SVD"),
    UMG801_800_CT8_LP("800-CT8-LP"),
    UNKNOWN("UNKNOWN"),
    ;
    
    private String name;
    /**
     * Filled by the static block after all constants exist. Keyed by the display name, so
     * "800-DI14" maps to UMG801_800_DI14; the constant name is not a key.
     */
    private static final Map<String, SupportedModuleTypes> map = new HashMap<>();
    static {
        for (SupportedModuleTypes i : SupportedModuleTypes.values()) {
            map.put(i.name, i);
        }
    }
    
    private SupportedModuleTypes(String name) {
      this.name = name;
    }
    
    public String getName() {
      return name;
    }
    
    // Mapping between string modulenames and the corresponding enum.
    // Returns null if there is no corresponding enum for the name.
    public static SupportedModuleTypes getFromName(String name) {
        // The match is exact and case-sensitive. "UNKNOWN" gives UNKNOWN, but any unlisted name
        // gives null.
        return map.get(name);
    }
}
