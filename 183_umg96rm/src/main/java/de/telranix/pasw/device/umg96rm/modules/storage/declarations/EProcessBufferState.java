package de.telranix.pasw.device.umg96rm.modules.storage.declarations;

/**
 *
 * State of the processbuffer during processing
 * 
 */
public enum EProcessBufferState {
    /**
     * Fewer bytes buffered than the next record needs; more data must arrive.
     */
    STATE_RECORDINCOMPLETE,
    STATE_RECORDREADY,
    /**
     * A record size of zero marks the end of the data.
     */
    STATE_NOMOREDATA
}
