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
     * temp counts seconds since the last reset; reset keeps the largest count in max_temp.
     */
    private long temp;
    private long max_temp;
    private long cont;
    private volatile boolean running;
    private boolean stopped = true;

    public void startTimer() {
        running=true;
        // A Thread can be started only once, so a stopped Timer cannot be restarted.
        start();
    }

    public void stopTimer() {
        running=false;
        reset();
    }

    public long get() {
        return temp;
    }

    public void reset(){
        if(max_temp< temp){
            max_temp= temp;
        }
        temp=0;
    }

    @Override
   public void run(){
        while (running){
            try {
                stopped=false;
                Thread.sleep(1000);
                temp++;
                cont++;
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        temp=0;
   }

}
