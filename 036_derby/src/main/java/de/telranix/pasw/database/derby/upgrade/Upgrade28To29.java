/*
 * Uses the shared energy-value correction unchanged, with 29 as its target version.
 */
package de.telranix.pasw.database.derby.upgrade;

import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.CorrectUMG20CMEnergyValues;

public class Upgrade28To29 extends CorrectUMG20CMEnergyValues {

    public Upgrade28To29(ConnectionHandler handler) {
	super(handler, 29);
    }
    
}
