/*
 * After the user confirms, copies one source input's predefined-transformer settings to every
 * current input, then reports the outcome in a dialog. run shows an OK/Cancel confirmation on the
 * calling thread and starts a CopySwingWorker only on OK. The worker's doInBackground walks the
 * inputs off the event dispatch thread and copies seven settings for each input. Its done method
 * runs afterwards on the event dispatch thread and calls get() to tell success from failure.
 */
package de.telranix.pasw.device.ui.configuration.predefinedtransformer;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPredefinedTransformer;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.ExceptionMessageHandler;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

public class CopyAction implements Runnable
{
	private final IPredefinedTransformer m_TransformerConfig;
	private final Types m_SrcInput;

	public CopyAction(IPredefinedTransformer transfConfig, Types srcInput) {
		m_TransformerConfig = transfConfig;
		m_SrcInput = srcInput;
	}

	@Override
	public void run() {
		// If either constructor argument is null, nothing happens at all: no dialog is shown and
		// no worker is started.
		if(m_TransformerConfig != null && m_SrcInput != null) {
			NotifyDescriptor desc = new NotifyDescriptor.Confirmation(Bundle.PredefTransfPanel_applyToAll_confirmation(), NotifyDescriptor.OK_CANCEL_OPTION);
			Object userResult = DialogDisplayer.getDefault().notify(desc);
			// Only OK starts the copy; Cancel or any other dialog result leaves every input
			// unchanged.
			if(NotifyDescriptor.OK_OPTION.equals(userResult)) {
				new CopySwingWorker(m_TransformerConfig, m_SrcInput).execute();
			}
		}
	}

	private static class CopySwingWorker extends SwingWorker<Void, Void>
	{
		private final IPredefinedTransformer m_TransformerConfig;
		private final Types m_SrcInput;

		CopySwingWorker(IPredefinedTransformer transformerConfig, Types srcInput) {
			m_TransformerConfig = transformerConfig;
			m_SrcInput = srcInput;
		}

		@Override
		protected Void doInBackground() {
			// The source elements are looked up again for each destination; if getCurrentInputs
			// contains the source input itself, its values are simply written back onto
			// themselves.
			for (Types destInput : m_TransformerConfig.getCurrentInputs())
			{
				copyElement(m_TransformerConfig.getSelectedTransformer(m_SrcInput),
						m_TransformerConfig.getSelectedTransformer(destInput));
				copyElement(m_TransformerConfig.getPrimary(m_SrcInput),
						m_TransformerConfig.getPrimary(destInput));
				copyElement(m_TransformerConfig.getSecondary(m_SrcInput),
						m_TransformerConfig.getSecondary(destInput));
				copyElement(m_TransformerConfig.getAppOhmicResist(m_SrcInput),
						m_TransformerConfig.getAppOhmicResist(destInput));
				copyElement(m_TransformerConfig.getConnCheckEnabled(m_SrcInput),
						m_TransformerConfig.getConnCheckEnabled(destInput));
				copyElement(m_TransformerConfig.getChangeKL(m_SrcInput),
						m_TransformerConfig.getChangeKL(destInput));
				copyElement(m_TransformerConfig.getLowPassEnable(m_SrcInput),
						m_TransformerConfig.getLowPassEnable(destInput));
			}

			return null;
		}

		/**
		 * Copies only the value. A pair is skipped when either element is null, so an input that
		 * lacks one setting still receives the other six.
		 */
		private <T> void copyElement(Element<T> srcEle, Element<T> destEle)
		{
			if(Objects.nonNull(srcEle) && Objects.nonNull(destEle)) {
				destEle.setValue(srcEle.getValue());
			}
		}

		@Override
		protected void done() {
			super.done();
			NotifyDescriptor desc;

			// get() rethrows anything thrown in doInBackground wrapped in an ExecutionException,
			// so failures surface here and not in doInBackground.
			try {
				get();
				desc = new NotifyDescriptor.Message(Bundle.PredefTransfPanel_applyToAll_success(), NotifyDescriptor.INFORMATION_MESSAGE);
				DialogDisplayer.getDefault().notify(desc);
			} catch (ExecutionException | InterruptedException ex) {
				Logger.getLogger(CopySwingWorker.class.getName()).log(Level.SEVERE, "Copying settings to all inputs failed!", ex);
				String errMsg = ExceptionMessageHandler.genErrMessage(ex, Bundle.PredefTransfPanel_applyToAll_error());
				ExceptionMessageHandler.showErrMessage(ResourceTool.getResource("PASW.Error"), errMsg);
			}
		}
	}
}
