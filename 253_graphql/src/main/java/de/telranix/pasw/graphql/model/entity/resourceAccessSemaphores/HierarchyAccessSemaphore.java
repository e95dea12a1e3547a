/*
 * Serializes changes to the hierarchy with one static single-permit semaphore, so at most one
 * caller holds it at a time. Each acquire must be paired with exactly one release; the by label
 * only tags FINE log messages.
 */
package de.telranix.pasw.graphql.model.entity.resourceAccessSemaphores;

import java.util.concurrent.Semaphore;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helper class semaphore to prevent concurrent modification of hierarchy.
 */
public class HierarchyAccessSemaphore {

  private static final Logger LOGGER = Logger.getLogger(HierarchyAccessSemaphore.class.getName());
  private static final Semaphore SEMAPHORE = new Semaphore(1);

  private HierarchyAccessSemaphore() {}

  public static void acquire(final String by) throws InterruptedException {
    LOGGER.log(Level.FINE, () -> "Acquired by " + by);
    SEMAPHORE.acquire();
  }

  public static void release(final String by) {
    SEMAPHORE.release();
    LOGGER.log(Level.FINE, () -> "Released by " + by);
  }
}
