/*
 * Enumerates the states a device can report during a file-based upgrade; each constant converts to
 * an IUpdateState whose ID is the constant's name.
 */
package de.telranix.pasw.device.opcua.upgrade;

public enum CommonUpdateState {
    Ready,
    FileTransferring,
    FileTransferTimeout,
    FileChecking,
    FileInvalid,
    FileSignatureInvalid,
    FileWouldDowngrade,
    UpdateStartable,
    UpdateInProgress,
    UpdateFailed,
    BootloaderUpdateFailed,
    UpdateFinishedRebootRequired,
    RebootFailed,
    HmiUpdateFailed;

    /**
     * Builds a new value on each call; the ID equals name(), for example "UpdateInProgress".
     */
    public IUpdateState getUpdateState(){
        return ImmutableIUpdateState.builder().iD(this.name()).build();
    }
}
