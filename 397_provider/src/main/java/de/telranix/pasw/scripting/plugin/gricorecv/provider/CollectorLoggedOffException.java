/*
 * Checked exception that CommandQueue.readObject throws on abort or timeout.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

public class CollectorLoggedOffException extends Exception{
    
    @Override
    public String getMessage() {
        return super.getMessage();
    }
    
}
