/*
 * Runs the inherited CorrectUMG20CMEnergyValues upgrade, passing 31 as the version number.
 */
package de.telranix.pasw.database.mysql.upgrade;

import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.CorrectUMG20CMEnergyValues;

public class Upgrade30To31 extends CorrectUMG20CMEnergyValues {

    public Upgrade30To31(ConnectionHandler connHandler) {
        super(connHandler, 31);
    }
    
}
