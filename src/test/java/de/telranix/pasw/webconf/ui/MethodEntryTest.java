/*
 * Checks that MethodEntry, given an executor that only queues tasks, hands each setValue call's
 * own value to the consumer.
 */
package de.telranix.pasw.webconf.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MethodEntryTest {

    @Test
    public void twoCallsBeforeThePoolRunsKeepTheirOwnParameters() {
        List<Runnable> pool = new ArrayList<>();
        List<Object> called = new ArrayList<>();
        MethodEntry entry = new MethodEntry("Config.transfer()", called::add, task -> pool.add((Runnable) task), new ReentrantLock());

        entry.setValue("first");
        entry.setValue("second");
        // The queue runs only after both calls, so a value shared between the queued tasks would
        // show up as a repeated entry.
        pool.forEach(Runnable::run);

        assertEquals(Arrays.asList("first", "second"), called);
    }
}
