package de.telranix.pasw.device.ui.connection.connectiontest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A connection test keeps its Test action disabled until it ends, even when the settings change
 * meanwhile; at its end the action follows the settings.
 */
public class ConnectionTestActionTest {

    @Test
    public void settingsChangeDuringTestDoesNotEnableTest() throws Exception {
        AtomicReference<Runnable> finish = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            ConnectionTestAction action = new ConnectionTestAction(
                    () -> new ConnectionTestParam<>(null, conn -> "host", (conn, done) -> () -> finish.set(done)),
                    new ConnectionTestUISupport(new JProgressBar()));
            action.run();
            action.setEnabled(true);
            assertFalse(action.isEnabled());
            action.setEnabled(false);
            finish.get().run();
            assertFalse(action.isEnabled());
            action.setEnabled(true);
            assertTrue(action.isEnabled());
        });
    }
}
