/*
 * Counts elapsed seconds on its own thread, adding one to runSeconds and totalSeconds after each
 * one-second sleep while running is true. startTimer sets the flag and starts the thread, and
 * stopTimer clears it and calls reset, so the loop ends within about a second.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

import org.openide.util.Exceptions;

//TODO verwenden?

/**
 *
 * Timer
 * Transfertimer
 */
class Timer extends Thread implements Runnable {

    /**
     * runSeconds counts seconds since the last reset; reset keeps the largest count in maxRunSeconds.
     */
    private long runSeconds;
    private long maxRunSeconds;
    private long totalSeconds;
    private volatile boolean running;
    private boolean stopped = true;

    public void startTimer() {
        // Set before start so the loop is entered on the first check.
        running=true;
        // Thread.start works once per instance, so a second startTimer throws
        // IllegalThreadStateException.
        start();
    }

    public void stopTimer() {
        running=false;
        reset();
    }

    public long get() {
        return runSeconds;
    }

    public void reset(){
        if(maxRunSeconds< runSeconds){
            maxRunSeconds= runSeconds;
        }
        runSeconds=0;
    }

    @Override
   public void run(){
        // running is volatile, so the flag cleared by stopTimer on another thread is seen here.
        while (running){
            try {
                stopped=false;
                Thread.sleep(1000);
                runSeconds++;
                totalSeconds++;
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        // Zeroed on exit; the maximum was already recorded by stopTimer's reset.
        runSeconds=0;
   }

}
