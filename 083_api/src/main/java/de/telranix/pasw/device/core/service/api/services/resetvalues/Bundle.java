package de.telranix.pasw.device.core.service.api.services.resetvalues;

import org.openide.util.NbBundle;

/**
 * Each accessor looks up its key in this package's resource bundle through NbBundle on every call.
 */
class Bundle {

    static String IResetValuesService_ResetItem_RESET_SEQUENCE_RECORDINGS() {
        return NbBundle.getMessage(Bundle.class, "IResetValuesService.ResetItem.RESET_SEQUENCE_RECORDINGS");
    }

    private Bundle() {
    }
}
