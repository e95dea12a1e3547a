/*
 * Declares the single start operation that a server reload job implementation provides.
 */
package de.telranix.pasw.project.base.server.reload;

public interface IServerReloadHandlerManagerJob {

    public void start();
    
}
