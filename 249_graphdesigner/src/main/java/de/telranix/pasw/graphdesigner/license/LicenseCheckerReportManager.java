/*
 * Checks the report manager, which needs at least STANDARD when the toggle is on. When it is off,
 * the decision is handed to the security helper.
 */
package de.telranix.pasw.graphdesigner.license;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.graphdesigner.ConstantsPool;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.premo.edition.EPremoEdition;

public class LicenseCheckerReportManager extends LicenseChecker {

    private static final String REPORT_MANAGER_NOT_LICENSED = "i18n_reportmanager.table.error.not.licensed";

    public LicenseCheckerReportManager() {
        super(EPremoEdition.STANDARD, REPORT_MANAGER_NOT_LICENSED, ConstantsPool.LOGGER_REPORTS);
    }

    /**
     * Check only for Edition -> Service
     */
    @Override
    void handlePremoNotActive() {
        // Unlike the editor checkers, this throws nothing itself; any refusal for a missing
        // SERVICE edition comes from checkForEdition.
        ServerLkp.lookup(ISecurityHelperProvider.class).checkForEdition(Edition.SERVICE);
    }

}
