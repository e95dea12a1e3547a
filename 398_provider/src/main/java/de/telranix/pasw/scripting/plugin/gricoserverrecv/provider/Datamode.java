package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

/**
 * Names five data modes: RECORD, EVENT, TRANSIENT, SEQUENCE and FLAG.
 */
enum Datamode {
    RECORD,
    EVENT,
    TRANSIENT,
    SEQUENCE,
    FLAG
}
