/*
 * A Runnable carrying a protected running flag that callers change through setRunning.
 */
package de.telranix.pasw.gridvis.plugin.gricoconf.provider;

public class MyRunnable implements Runnable {

    protected boolean running;

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
