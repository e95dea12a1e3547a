/*
 * Three outcomes of a run: still running, succeeded or failed.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

public enum FinishState {
    RUNNING,
    SUCCESS,
    FAILURE    
}
