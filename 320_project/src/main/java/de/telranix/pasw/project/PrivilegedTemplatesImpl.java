/*
 * Supplies a fixed list of template paths that the NetBeans project UI offers first when the user
 * creates a new file in this project.
 */
package de.telranix.pasw.project;

import java.util.Arrays;

import org.netbeans.spi.project.ui.PrivilegedTemplates;

public class PrivilegedTemplatesImpl implements PrivilegedTemplates {
    
    private static final String[] PRIVILEGED_NAMES = {
        "Templates/Telranix UMG 96 Series/UMG96S",
        "Templates/Telranix UMG 96 Series/UMG96RM",
        "Templates/Telranix UMG 96 Series/UMG96RM-E",
        "Templates/Telranix DIN Rail/UMG103",
        "Templates/Telranix UMG 500 Series/UMG509",
        "Templates/Telranix DIN Rail/UMG604",
        "Templates/Telranix UMG 500 Series/UMG512",
        "Templates/Telranix DIN Rail/UMG605",
        "Templates/Jasic/repeater.jas",
        "Templates/Topology/TopologyTemplate.xml"
    };
    
    /**
     * Returns a full copy, so a caller that changes the result cannot alter the shared static
     * array.
     */
    public String[] getPrivilegedTemplates() {
        return Arrays.copyOf( 
                PRIVILEGED_NAMES, 
                PRIVILEGED_NAMES.length );
    }
    
}
