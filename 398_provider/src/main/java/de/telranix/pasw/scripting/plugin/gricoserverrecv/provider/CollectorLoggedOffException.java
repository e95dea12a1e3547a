/*
 * Checked exception that CommandQueue.readObject throws when its queue is aborted or times out.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

public class CollectorLoggedOffException extends Exception
{
   

    @Override
    public String getMessage() {
        return super.getMessage();
    }
  
}
