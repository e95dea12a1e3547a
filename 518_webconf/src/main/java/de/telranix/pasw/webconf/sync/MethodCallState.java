/*
 * Lists the three call states that IMethodTransport reports through state().
 */
package de.telranix.pasw.webconf.sync;

public enum MethodCallState {
    NotCalledAtAll,
    Ok,
    Error;
}
