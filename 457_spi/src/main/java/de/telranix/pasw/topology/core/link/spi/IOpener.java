/*
 * Carries out a prepared link action when open is called; the action can fail with an IOException.
 */
package de.telranix.pasw.topology.core.link.spi;

import java.io.IOException;

public interface IOpener 
{
    public void open() throws IOException;    
}
