/*
 * Lists five data modes, RECORD through FLAG, as plain enum constants.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

enum Datamode{
    RECORD,
    EVENT,
    TRANSIENT,
    SEQUENCE,
    FLAG
}
