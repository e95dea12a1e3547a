/*
 * Runs queued Runnables with at most MAX_THREADS of them executing at once. The run loop, itself
 * run on its own thread, checks every 500 ms and starts one worker when there is room and queued
 * work. Each worker takes one task, runs it on a fresh thread, waits for it and then removes it
 * from the running list. kill stops the loop from scheduling more, while tasks already running
 * continue.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Exceptions;

public class ThreadQueue implements Runnable {

    private final List<Runnable> queue;
    private final List<Thread> run;
    
    private int runningThreads = 0;
    private final int MAX_THREADS;
    
    /**
     * volatile so the run loop on another thread sees kill within one 500 ms sleep.
     */
    private volatile boolean kill = false;

    public void add(Runnable e) {
        this.queue.add(e);
    }

    public boolean isEmpty() {
        // Also true once killed, so a caller waiting for the queue to drain stops waiting after
        // kill.
        return (queue.isEmpty() && run.isEmpty()) || kill;
    }
    
    public void kill() {
        this.kill = true;
    }
    
    public ThreadQueue(int maxthreads) {
        this.queue = Collections.synchronizedList(new ArrayList<Runnable>());
        this.run = Collections.synchronizedList(new ArrayList<Thread>());
        MAX_THREADS = maxthreads;
    }
    
    private Runnable pollQueue() {
        synchronized (queue) {
            // Holding the list's lock makes the empty check and the removal one step, so two
            // workers cannot both take the last task.
            return queue.isEmpty() ? null : queue.remove(0);
        }
    }

    public synchronized void startThread() {
        this.runningThreads++;
        Thread t = new Thread(new Runnable() {
            
            @Override
            public void run() {
                final Runnable r = pollQueue();
                if (r != null) {
                    Thread t = new Thread(r);
                    run.add(t);
                    // The name uses the counter's value at this moment, so names can repeat.
                    t.setName("import_" + runningThreads);
                    Logger.getLogger(ThreadQueue.class.getName()).log(Level.INFO, "starting thread {0}", t.getName());
                    t.start();
                    try {
                        t.join();
                        Logger.getLogger(ThreadQueue.class.getName()).log(Level.INFO, "thread {0} finished", t.getName());
                    } catch (InterruptedException ex) {
                        Exceptions.printStackTrace(ex);
                    } finally {
                        // Runs even when the join is interrupted, so the slot is freed.
                        run.remove(t);
                        runningThreads--;
                    }
                } else {
                    Logger.getLogger(ThreadQueue.class.getName()).log(Level.WARNING, "queue empty");
                }
            }
        });
        t.setName("ThreadQueue Item " + runningThreads);
        t.start();
    }
    
    @Override
    public void run() {
        while (!kill) {
            Logger.getLogger(ThreadQueue.class.getName()).log(Level.FINER, "running import threads  {0} ", run.size());
            try {
                // At most one worker starts per pass, so filling N free slots takes N passes.
                if (run.size() < MAX_THREADS && queue.size() > 0) {
                    startThread();
                }
                Thread.sleep(500);
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        Logger.getLogger(ThreadQueue.class.getName()).log(Level.INFO, "Thread queue killed!");
    }
}
