/*
 * Expects completeProcessing with both a null result and a null error to still complete the
 * holder's future, exceptionally.
 */
package de.telranix.pasw.project.base.devicesyncsubmit;

import de.telranix.pasw.project.base.devicesyncapi.IQueueItemIdent;

import java.util.concurrent.CompletableFuture;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Completing a queued element's future when its processing has finished.
 */
public class FutureHolderTest {

    @Test
    public void nullResultWithoutErrorStillCompletesTheFuture() {
        // A fresh incomplete future, null for the second argument and a supplier that yields no
        // queue item ident.
        FutureHolder<String, Boolean, IQueueItemIdent> holder = new FutureHolder<>(new CompletableFuture<>(), null, () -> null);

        holder.completeProcessing(null, null);

        assertTrue(holder.getFuture().isCompletedExceptionally());
    }
}
