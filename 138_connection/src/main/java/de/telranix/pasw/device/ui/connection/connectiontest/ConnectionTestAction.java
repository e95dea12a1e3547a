/*
 * Starts a connection test when triggered. It asks a supplier for the test parameters, disables
 * itself, shows progress and hands the worker a finish runnable that hides progress and enables
 * the action again. Enable requests that arrive while a test runs are remembered and applied when
 * it ends.
 */
package de.telranix.pasw.device.ui.connection.connectiontest;

import de.telranix.pasw.device.ui.connection.tools.ResourceTool;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.function.Supplier;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Action starting a connection test.
 */
public class ConnectionTestAction extends TelranixAction {
   private final Supplier<ConnectionTestParam> m_ConnTestParamSupplier;
   private final ConnectionTestUISupport m_ConnTestUISupport;
   /**
    * True from runIntern until the finish runnable runs; the action stays disabled for that whole
    * time.
    */
   private boolean m_TestRunning = false;
   /** Last state the panel asked for; a running test holds it back until it finishes. */
   private boolean m_EnabledBySettings = true;

   public ConnectionTestAction(
           Supplier<ConnectionTestParam> connTestParamSupplier,
           ConnectionTestUISupport uiSupport) {
      URL iconURL = this.getClass().getResource("/de/telranix/pasw/device/ui/connection/images/icon_ping.png");
      putValue(MNEMONIC_KEY, KeyEvent.VK_A);
      updateLanguageIntern();
      ImageIcon image = new ImageIcon(iconURL);
      putValue(SMALL_ICON, image);
      m_ConnTestParamSupplier = connTestParamSupplier;
      m_ConnTestUISupport = uiSupport;
   }


   @Override
   public void updateLanguage() {
      Runnable guiRunner = this::updateLanguageIntern;
      // Lets any thread refresh the name; off the event dispatch thread the update is queued
      // instead.
      if (SwingUtilities.isEventDispatchThread()) {
         guiRunner.run();
      } else {
         SwingUtilities.invokeLater(guiRunner);
      }
   }

   private void updateLanguageIntern() {
      putValue(NAME, ResourceTool.getResource("TCPConnectionPanel.Test"));
   }

   @Override
   public void setEnabled(boolean enabled) {
      m_EnabledBySettings = enabled;
      // While a test runs the action stays disabled, but the requested state is kept for the
      // finish runnable.
      super.setEnabled(enabled && !m_TestRunning);
   }

   public void run() {
      ConnectionTestParam connectionTestParam = m_ConnTestParamSupplier.get();
      // A null parameter means there is nothing to test, and the action state is left unchanged.
      if (connectionTestParam != null) {
         runIntern(connectionTestParam);
      }
   }

   private void runIntern(ConnectionTestParam connectionTestParam) {
      m_TestRunning = true;
      // Calls super directly so that m_EnabledBySettings keeps the last state the panel asked for.
      super.setEnabled(false);
      m_ConnTestUISupport.showProgress(connectionTestParam.getStringForProgressBar());
      // The workers shown run this from done, which SwingWorker calls on the event dispatch
      // thread.
      Runnable finishMethod = () -> {
         m_ConnTestUISupport.hideProgress();
         m_TestRunning = false;
         super.setEnabled(m_EnabledBySettings);
      };
      // The worker receives the finish method that hides the progress display and enables this
      // action again if the settings still allow a test.
      IConnectionTestWorker ctW = connectionTestParam.getTestWorker(finishMethod);
      ctW.executeConnectionTest();
   }

}
