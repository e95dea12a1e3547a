/*
 * Declares the one operation that runs a connection test: executeConnectionTest.
 */
package de.telranix.pasw.device.ui.connection.connectiontest;

public interface IConnectionTestWorker {

    public void executeConnectionTest();

}
