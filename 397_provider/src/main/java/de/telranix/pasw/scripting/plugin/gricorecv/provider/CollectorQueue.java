/*
 * Runs a five-second daemon timer over a queue of receivers waiting to transmit, while one
 * receiver at a time is tracked as running. Each tick asks every queued receiver to show a queued
 * status and run its waiting loop, and drops any that fail with IOException. shift hands the head
 * of the queue to startTransmit, and kill sends a kill command over each receiver's socket.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Exceptions;

/**
 * Timergesteuerte Warteschlange für Collector-Receiver
 */
public class CollectorQueue extends TimerTask {

    private final ConcurrentLinkedQueue<Receiver> collectorQueue = new ConcurrentLinkedQueue<>();
    private Receiver collectorRunning = null;
    private final java.util.Timer timer;
    private boolean scheduled = false;
    private boolean paused = false;

    /**
     * make a timer
     */
    public CollectorQueue() {
        // Daemon timer, so a pending schedule never keeps the JVM alive on its own.
        timer = new java.util.Timer(true);
    }

    /**
     * this is the main starter
     */
    public void start() {
        // A TimerTask can be scheduled only once and a second schedule throws
        // IllegalStateException, so later calls to start only clear the pause flag.
        if (!scheduled) {
            timer.scheduleAtFixedRate(this, 0, 5000);  // mit timer
            scheduled=true;
        }
        paused=false;
    }

    public void stop() {
        // The timer keeps firing; run just logs a warning on each tick until start is called
        // again.
        paused = true;
    }

    /**
     * start transmitting for a receiver directly
     *
     * @param r
     */
    public void addCollector(Receiver r) {
        // Bypasses the waiting queue and starts the receiver at once.
        startTransmit(r);
    }

    /**
     * start the process of collecting related to one receiver
     *
     * @param r
     */
    public void startTransmit(Receiver r) {
        // wir starten als thread um nicht die QUEUE zu blockieren
        collectorRunning = r;
        try {
            // The receiver's run body goes to a new thread, then start is called on this thread;
            // an IOException from it leaves no receiver marked as running.
            new Thread(r).start();
            collectorRunning.start();
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            collectorRunning = null;
        }
    }

    /**
     * clear the whole queue
     */
    public void clear() {
        collectorQueue.clear();
    }

    /**
     * kill all related producers
     */
    public void kill() {
        collectorQueue.stream().forEach((entry) -> {
            // Closing the socket's output stream at the end of this block also closes the socket
            // itself.
            try (OutputStream queueStream = entry.getSocket().getOutputStream()) {
                queueStream.write("kill".getBytes());
                queueStream.flush();
            } catch (IOException queueEx) {
                Exceptions.printStackTrace(queueEx);
            }
        });

        if (collectorRunning != null) {
            try (OutputStream outputStream = collectorRunning.getSocket().getOutputStream()) {
                outputStream.write("kill".getBytes());
                outputStream.flush();
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        // Queued entries stay in the queue; only clear empties it.
        collectorRunning = null;
    }

    /**
     * go to next Collector in Queue
     *
     * @return
     */
    public Receiver shift() {
        Logger.getLogger(this.toString()).log(Level.INFO, "shift to next collector");
        if (collectorQueue.size() > 0) {
            startTransmit(collectorQueue.remove());
            // Null here if startTransmit failed for the removed receiver.
            return collectorRunning;
        } else {
            Logger.getLogger(this.toString()).log(Level.INFO, "no next collector");
            collectorRunning = null;
            return null;
        }
    }

    void finished(Socket s) {
    }

    /**
     * Hauptschleife
     */
    @Override
    public void run() {
        // warte auf Kommunikation des aktuellen COllectors dann schalte einfach weiter

        if (!paused) {

            // The queue's iterator is weakly consistent, so removing a receiver inside the loop
            // does not throw ConcurrentModificationException.
            for (Receiver rec : collectorQueue) {
                try {
                    
                    // erst einmal auf gegenseite warten bis fertig
                    Logger.getLogger(this.toString()).log(Level.FINE, "waiting for another Collector to finish...");
                    rec.printCollectorName("???");
                    rec.printCurrentState("Status.Queue");
                    // Called for each queued receiver in queue order on the timer thread, so a
                    // slow call delays the following ticks.
                    rec.waitingloop();
                } catch (IOException ex) {
                    Logger.getLogger(this.toString()).log(Level.WARNING, "collector was too impatient and left waiting queue", ex);
                    if (!collectorQueue.remove(rec)) {
                        Logger.getLogger(this.toString()).log(Level.SEVERE, "leaving collector could not be cancelled!", ex);
                    }
                }
            }
        } else {
            Logger.getLogger(CollectorQueue.class.getName()).log(Level.WARNING, "queue handling paused!");
        }
    }

}
