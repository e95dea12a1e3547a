package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.imagetransfer;

import java.util.function.Supplier;

/**
 * Decodes the value of the upgrade result register. As with the other UMG upgrades, 0 means done;
 * any value without a meaning of its own is a failure.
 */
public final class UpdateResultDecoder {

    private static final int CODE_OK = 0;
    private static final int CODE_IN_PROCESS = 1;
    private static final int CODE_OK_NOT_INITIALIZED = 2;
    private static final int CODE_UPDATE_PROHIBITED = 3;

    private UpdateResultDecoder() {
        // NOTHING
    }

    /**
     * @param stateCode value read from the result register
     * @param errMsg localized message for the user in case of a failure
     * @param logErrMsg message for the log file in case of a failure
     * @return the decoded result
     */
    public static IUpdateResultInfo decodeUpdateResult(int stateCode, Supplier<String> errMsg, Supplier<String> logErrMsg) {
        return ImmutableIUpdateResultInfo.builder()
                .updateResult(decode(stateCode))
                .stateCode(stateCode)
                .errMsg(errMsg.get())
                .logErrMsg(logErrMsg.get())
                .build();
    }

    private static UpdateResult decode(int stateCode) {
        switch (stateCode) {
            case CODE_OK:
                return UpdateResult.OK;
            case CODE_IN_PROCESS:
                return UpdateResult.IN_PROCESS;
            case CODE_OK_NOT_INITIALIZED:
                return UpdateResult.OK_NOT_INITIALIZED;
            case CODE_UPDATE_PROHIBITED:
                return UpdateResult.UPDATE_PROHIBITED;
            default:
                return UpdateResult.FAILURE;
        }
    }
}
