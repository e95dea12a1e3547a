/*
 * Imports a temporary database through a ValuesImporter on its own thread, records success or
 * failure as the finish state, and always stops the importer's timer afterward.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import de.telranix.pasw.database.IDatabase;

import java.io.IOException;
import java.util.logging.Logger;

class Importer implements Runnable {

    ValuesImporter imp;
    IDatabase tempDatabase;

    public Importer(ValuesImporter valImp, IDatabase db) {
        imp = valImp;
        tempDatabase = db;
    }

    @Override
    public void run() {
        try {
            boolean ok = imp.importTempDatabase(tempDatabase);
            imp.setFinishState(ok);
            // Printed only when no exception occurred, whether the import returned true or false.
            imp.printCurrentState("State.Finished");

        } catch (IOException ex) {
            imp.setFinishState(false);
            Logger.getLogger(Receiver.class.getName()).log(java.util.logging.Level.SEVERE, "import crashed " + ex);

        } finally {
            imp.getTimer().stopTimer();
        }
    }

}
