package de.telranix.pasw.kpi.project.migration;

import org.openide.util.NbBundle;

/**This class contains the Message Ids in order to localize them with Netbeans
 * 
 *
 */
class Bundle {

    /**
     * Reads the key "Statusmessage.Upgrade.KPI" from this package's Bundle resource.
     */
    static String Statusmessage_Upgrade_KPI() {
        return NbBundle.getMessage(Bundle.class, "Statusmessage.Upgrade.KPI");
    }

    private Bundle() { }
    
}
