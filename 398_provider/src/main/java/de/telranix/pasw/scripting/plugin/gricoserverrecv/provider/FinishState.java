/*
 * Three outcomes for an operation: still running, succeeded or failed.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

public  enum FinishState 
{  
    RUNNING,
    SUCCESS, 
    FAILURE;
}
