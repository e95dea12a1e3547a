/*
 * Runnable that imports a temporary database through a ValuesImporter and records success or
 * failure as the importer's finish state. It always stops the importer's timer afterwards.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

import de.telranix.pasw.database.IDatabase;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

class Importer implements  Runnable
{
    

    ValuesImporter imp;
    IDatabase tempDatabase;

    
    public Importer(ValuesImporter valImp,IDatabase db)
    {
         this.imp=valImp;
         this.tempDatabase=db;
    }
    
    @Override
    public void run() {
      boolean ok=false;
       
        
                try {
                    ok=imp.importTempDatabase(this.tempDatabase);
                    // The import result goes straight into the finish state, so a false return is
                    // recorded as failure but still prints "State.Finished".
                    imp.setFinishState(ok);
                    
                    imp.printCurrentState("State.Finished");
                } catch (IOException ex) {
                    imp.setFinishState(false);
                    Logger.getLogger(Receiver.class.getName()).log(Level.SEVERE,"import crashed "+ex);
                }
                finally
            {
                // Runs after success, after IOException and also after any runtime exception, so
                // the timer never stays running.
                imp.getTimer().stopTimer();
            }
    }
     
    
    
    
    
}
