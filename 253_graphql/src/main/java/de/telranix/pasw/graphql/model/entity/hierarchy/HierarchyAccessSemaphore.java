package de.telranix.pasw.graphql.model.entity.hierarchy;

import java.util.concurrent.Semaphore;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Semaphore that guards access to the tree structure. This ensures that
 * there is no parallel mutation.
 */
public class HierarchyAccessSemaphore {
    
    /**
     * Messages are logged at FINE, so they appear only when this logger is set to FINE or finer.
     */
    private static final Logger LOGGER = Logger.getLogger(HierarchyAccessSemaphore.class.getName());
    
    /**
     * Semaphore instance
     */
    private static final Semaphore SEMAPHORE = new Semaphore(1);
    
    /**
     * No instances needed, only static methods are used
     */
    private HierarchyAccessSemaphore() {
    }
    
    /**
     * @param by representation of caller that gets logged
     * @throws java.lang.InterruptedException
     */
    public static void acquire(String by) throws InterruptedException {
        LOGGER.log(Level.FINE, () -> "Acquired by "+by);
        // Blocks until the single permit is free, so only one caller holds the tree at a time.
        // Each acquire needs exactly one matching release.
        SEMAPHORE.acquire();
    }
    
    /**
     * @param by representation of caller that gets logged
     */
    public static void release(String by) {
        // Semaphore does not track owners. A release without an earlier acquire still adds a
        // permit and lets two callers in at once.
        SEMAPHORE.release();
        LOGGER.log(Level.FINE, () -> "Released by "+by);
    }

}
