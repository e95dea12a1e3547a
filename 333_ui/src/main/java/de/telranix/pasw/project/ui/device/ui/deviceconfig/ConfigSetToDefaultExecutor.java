package de.telranix.pasw.project.ui.device.ui.deviceconfig;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.ui.configuration.ConfigurationPanel;
import de.telranix.pasw.project.ui.cookies.SetConfigDefaultCookie;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.openide.util.Exceptions;

/**
 * Resets this configuration to default values.
 *
 */
public class ConfigSetToDefaultExecutor implements SetConfigDefaultCookie {

    /**
     * The configuration to reset.
     */
    private final IConfiguration m_Configuration;

    /**
     * The configuration panel.
     */
    private final ConfigurationPanel m_Panel;

    /**
     * CTOR.
     *
     * @param panel the configuration panel; never {@code null}
     * @param configuration the configuration to reset; never {@code null}
     */
    public ConfigSetToDefaultExecutor(ConfigurationPanel panel, IConfiguration configuration) {
        m_Configuration = configuration;
        m_Panel = panel;
    }

    /**
     * Reset this configuration to default values.
     */
    @Override
    public void setToDefault() {
        SetDefaultWorker worker = new SetDefaultWorker();
        worker.execute();
    }

    /**
     * SwingWorker to reset the configuration.
     *
     */
    private class SetDefaultWorker extends SwingWorker<Void, Void> {

        @Override
        protected Void doInBackground() {
            // The reset runs on the worker thread; the panel is refreshed only afterwards, in
            // done().
            m_Configuration.resetToDefaults();
            return null;
        }

        /**
         * Called when reset is finished.
         */
        @Override
        protected void done() {
            super.done();
            try {
                get();
                // The panel reloads only when the reset finished without an exception. Failures
                // are only logged, with no dialog and no panel refresh.
                m_Panel.reload();
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            } catch (ExecutionException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }


}
