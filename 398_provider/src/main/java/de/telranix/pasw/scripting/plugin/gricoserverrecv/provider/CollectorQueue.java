/*
 * A TimerTask that, once started, fires every 5 seconds, prints queue status to each queued
 * Receiver and runs its waiting loop; a Receiver that throws IOException is dropped from the
 * queue. addCollector does not enqueue anything: it starts the receiver at once through
 * startTransmit, which runs it on a new thread and calls its start method. shift takes the next
 * queued receiver and starts it the same way. kill sends "kill" over the socket of every queued
 * receiver and of the running one. stop only sets a pause flag that run checks, so the timer keeps
 * firing.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Exceptions;

public class CollectorQueue extends TimerTask 
{
    /**
     * Receivers waiting their turn; the concurrent queue lets the timer thread iterate while other
     * threads add or remove.
     */
    private final ConcurrentLinkedQueue<Receiver> collectorQueue;
    /**
     * The receiver most recently started by startTransmit, or null after kill or after shift finds
     * the queue empty.
     */
    private Receiver collectorRunning;
    private final java.util.Timer timer;
    private boolean scheduled;
    private boolean paused;

    

    
    public CollectorQueue()
    {
        this.collectorRunning=null;
        this.collectorQueue=new ConcurrentLinkedQueue<>();
        // Daemon timer, so it does not keep the JVM alive.
        this.timer=new java.util.Timer(true);
        this.scheduled=false;
        this.paused=false;
    }
    public void start()
    {
        // A TimerTask can be scheduled only once, and a second scheduleAtFixedRate call would
        // throw IllegalStateException. Calling start after stop therefore only clears the pause
        // flag.
        if(!scheduled)
        {
            timer.scheduleAtFixedRate(this, 0, 5000);
            scheduled=true;
        }
         paused=false;
    }
    public void stop()
    {
        paused=true;
    }
    
    
    public void addCollector(Receiver r)
    {
        startTransmit(r);
        
    }
    /**
     * The receiver runs on its own thread, and start() is then called on the caller's thread. If
     * start throws IOException, the stack trace is printed and collectorRunning still points at r.
     */
    public void startTransmit(Receiver r)
    {
      
         
        collectorRunning=r;
        try {
           new Thread(r).start();
            
           collectorRunning.start();
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    
    public void clear()
    {
        collectorQueue.clear();
    }
    public void kill()
    {
       
         // try-with-resources closes each socket's output stream after the write, and closing a
         // Socket's stream closes the socket itself. A failure on one entry is printed and the
         // loop moves on to the next.
         collectorQueue.stream().forEach((entry) -> {
             try (OutputStream out = entry.getSocket().getOutputStream()) {
                 out.write("kill".getBytes());
                    out.flush();
                    
               } catch (IOException ex) {
                   Exceptions.printStackTrace(ex);
               }
            });
         if(collectorRunning!=null)
         {
             try (OutputStream out = collectorRunning.getSocket().getOutputStream()) {
                 out.write("kill".getBytes());
                 out.flush();
                 
           } catch (IOException ex) {
               Exceptions.printStackTrace(ex);
           }
         }
        
         // Queued receivers stay in the queue here; only clear() empties it.
         collectorRunning=null;
         
               
    }
    public Receiver shift()
    {
        Logger.getLogger(this.toString()).log(Level.INFO,"shift to next collector");
           // Returns the newly started receiver, or null when the queue was empty.
           if(collectorQueue.size()>0)
           {
               this.startTransmit(collectorQueue.remove());
               return collectorRunning;
           }
           else
           {
               Logger.getLogger(this.toString()).log(Level.INFO,"no next collector");
               collectorRunning=null;
           }
           return null;
    }
   
    
   
    
    @Override
    public void run()
    {
        // While paused, each tick only logs a warning and leaves the queued receivers untouched.
        if(!paused)
        {
            for(Receiver rec:collectorQueue)
            {
                try {
                    Logger.getLogger(this.toString()).log(Level.FINE,"waiting for another Collector to finish...");
                    rec.printCollectorName("???");
                    rec.printCurrentState("Status.Queue");
                    // Runs synchronously on the timer thread, so the next receiver waits until
                    // this call returns.
                    rec.waitingloop();
                } catch (IOException ex) {
                    Logger.getLogger(this.toString()).log(Level.WARNING,"collector was too impatient and left waiting queue",ex);
                    // The queue's weakly consistent iterator allows removing the current element
                    // during the loop.
                    if(!collectorQueue.remove(rec))
                        Logger.getLogger(this.toString()).log(Level.SEVERE,"leaving collector could not be cancelled!",ex);
                }
            }
        }
        else
        {
            Logger.getLogger(CollectorQueue.class.getName()).log(Level.WARNING,"queue handling paused!");
        }
    }

    void finished(Socket s) 
    {
    }
}
