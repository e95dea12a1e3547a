/*
 * Sends one configuration to two devices, where the first future has failed and the second carries
 * a log with one warning. It runs doInBackground, ignores whatever it throws, and reads the
 * private m_ActionLogs summary by reflection. The second device must still be named there.
 */
package de.telranix.pasw.project.ui.device.ui.deviceconfig.sendmany;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.ui.messages.DeviceLog;
import de.telranix.pasw.device.ui.messages.MessagesCollector;
import de.telranix.pasw.device.ui.messages.MultipleDevicesLogSummary;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * The summary of a send of one configuration to several devices.
 */
public class MultipleDevicesLogSummaryDisplayerTest {

    @Test
    public void devicesAfterAFailedSendAreStillSummarized() throws Exception {
        final CompletableFuture<DeviceLog> failed = new CompletableFuture<>();
        // get() on this future throws an ExecutionException that wraps the IllegalStateException.
        failed.completeExceptionally(new IllegalStateException("connection lost"));
        final MessagesCollector collector = new MessagesCollector();
        // A warning gives the second device's log an entry to summarize.
        collector.messageReceived(new Message(MessageType.Warning, "value out of range"));
        final DeviceInformation second = new DeviceInformation() {
            @Override
            public String getDisplayName() {
                return "Second device";
            }
        };

        // The failed future comes first, so the second device is summarized only if processing
        // goes on past the failure.
        final MultipleDevicesLogSummaryDisplayer displayer = new MultipleDevicesLogSummaryDisplayer(
                Arrays.<Future<DeviceLog>>asList(failed, CompletableFuture.completedFuture(new DeviceLog(second, collector))));
        try {
            // Only the summary's content is asserted, so any exception from the background work is
            // ignored.
            displayer.doInBackground();
        } catch (Exception ex) {
            // the summary is shown with whatever was collected
        }

        // The summary sits in a private field, so it is read by reflection.
        final Field logs = MultipleDevicesLogSummaryDisplayer.class.getDeclaredField("m_ActionLogs");
        logs.setAccessible(true);
        final String summary = ((MultipleDevicesLogSummary) logs.get(displayer)).toDisplayable();
        assertTrue(summary, summary.contains("Second device"));
    }
}
