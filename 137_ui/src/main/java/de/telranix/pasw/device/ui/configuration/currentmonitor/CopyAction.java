/*
 * Copies the current-monitor settings of one source input onto every channel of a current-monitor
 * configuration. run asks the user to confirm, and only after OK does it start a SwingWorker. The
 * worker copies, for each channel, the level and actions of each EMonitorValue, then the
 * hysteresis, response delay, reset delay and alarm-persist flag. When the worker finishes, done
 * reports success, or it logs the failure and shows an error.
 */
package de.telranix.pasw.device.ui.configuration.currentmonitor;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ICurrentMonitorConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.currentmonitor.EMonitorValue;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.ExceptionMessageHandler;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

public class CopyAction implements Runnable {

    private final ICurrentMonitorConfig m_CurrMonitorConfig;
    private final Types m_SrcInput;

    public CopyAction(final ICurrentMonitorConfig currMonitorConfig, final Types srcInput) {
        m_CurrMonitorConfig = currMonitorConfig;
        m_SrcInput = srcInput;
    }

    @Override
    public void run() {
        // Without a configuration or a source input the action does nothing and shows no dialog.
        if (m_CurrMonitorConfig != null && m_SrcInput != null) {
            final NotifyDescriptor desc = new NotifyDescriptor.Confirmation(Bundle.CurrentMonitorConfig_applyToAll_confirmation(), NotifyDescriptor.OK_CANCEL_OPTION);
            final Object userResult = DialogDisplayer.getDefault().notify(desc);
            // Cancelling or closing the dialog gives a result other than OK_OPTION, so nothing is
            // copied.
            if (NotifyDescriptor.OK_OPTION.equals(userResult)) {
                new CopySwingWorker(m_CurrMonitorConfig, m_SrcInput).execute();
            }
        }
    }

    private static class CopySwingWorker extends SwingWorker<Void, Void> {

        private final ICurrentMonitorConfig m_CurrMonitorConfig;
        private final Types m_SrcInput;

        private CopySwingWorker(final ICurrentMonitorConfig currMonitorConfig, final Types srcInput) {
            m_CurrMonitorConfig = currMonitorConfig;
            m_SrcInput = srcInput;
        }

        @Override
        protected Void doInBackground() {
            // The source input is not skipped, so if getChannels returns it, its own settings are
            // written back onto it.
            for (final Types destInput : m_CurrMonitorConfig.getChannels()) {
                for (final EMonitorValue monitorValue : EMonitorValue.values()) {
                    // Levels go through copySvgElement so that the stored value's type is rebuilt
                    // for the destination input instead of being taken from the source.
                    copySvgElement(m_CurrMonitorConfig.getMonitorLevel(m_SrcInput, monitorValue), destInput, m_CurrMonitorConfig.getMonitorLevel(destInput, monitorValue));
                    copyElement(m_CurrMonitorConfig.getMonitorActions(m_SrcInput, monitorValue), m_CurrMonitorConfig.getMonitorActions(destInput, monitorValue));
                }
                copySvgElement(m_CurrMonitorConfig.getHysteresis(m_SrcInput), destInput, m_CurrMonitorConfig.getHysteresis(destInput));
                copyElement(m_CurrMonitorConfig.getResponseDelay(m_SrcInput), m_CurrMonitorConfig.getResponseDelay(destInput));
                copyElement(m_CurrMonitorConfig.getResetDelay(m_SrcInput), m_CurrMonitorConfig.getResetDelay(destInput));
                copyElement(m_CurrMonitorConfig.getAlarmPersistActive(m_SrcInput), m_CurrMonitorConfig.getAlarmPersistActive(destInput));
            }
            return null;
        }

        // Copies the value and re-creates its value type for the destination input
        private void copySvgElement(final Element<ISingleValue> srcEle, final Types destInput, final Element<ISingleValue> destEle) {
            // A null source value gives a null type and a null destination value, so the
            // destination is cleared rather than left as it was.
            final Optional<ISingleValue> svgOpt = Optional.ofNullable(srcEle.getValue());
            // The source type's value is passed to ValueType.valueOf with destInput, so the number
            // carries over while the type is tied to the destination input.
            final ValueType destValueType = svgOpt
                    .map(ISingleValue::getValueType)
                    .map(ValueType::getValue)
                    .map(value -> ValueType.valueOf(value, destInput))
                    .orElse(null);
            destEle.setValue(svgOpt
                    .map(ISingleValue::getValue)
                    .map(doubleValue -> new SingleValue(doubleValue, destValueType))
                    .orElse(null));
        }

        /**
         * Skips without error when either element is null, and hands the source value to setValue
         * unchanged.
         */
        private <T> void copyElement(final Element<T> srcEle, final Element<T> destEle) {
            if (destEle != null && srcEle != null) {
                destEle.setValue(srcEle.getValue());
            }
        }

        @Override
        protected void done() {
            // done runs on the event dispatch thread, so the dialogs below are shown there.
            super.done();
            try {
                // get rethrows any exception from doInBackground as an ExecutionException, so the
                // success message appears only if the whole copy ran without throwing.
                this.get();
                final NotifyDescriptor desc = new NotifyDescriptor.Message(Bundle.CurrentMonitorConfig_applyToAll_success(), NotifyDescriptor.INFORMATION_MESSAGE);
                DialogDisplayer.getDefault().notify(desc);
            } catch (InterruptedException | ExecutionException ex) {
                // The exception is logged with its stack trace, and its message is combined with
                // the localized error text and shown under the PASW.Error title.
                Logger.getLogger(CopySwingWorker.class.getName()).log(Level.WARNING, "Copying settings to all inputs failed!", ex);
                final String errMsg = ExceptionMessageHandler.genErrMessage(ex, Bundle.CurrentMonitorConfig_applyToAll_error());
                ExceptionMessageHandler.showErrMessage(ResourceTool.getResource("PASW.Error"), errMsg);
            }
        }
    }
}
