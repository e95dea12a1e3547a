package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.ui.connection.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ExceptionMessageHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * Action class to handle the ok-button within the {@link ConnectionConfigDialog}.
 *
 */
public class OKAction extends DialogAction{
   
   /** Some strings */
   private static final String MSG_EDT_NEEDED =
                               "Must be in EDT";

   /** Current connection type */
   private AtomicReference<IConnectionType> m_ConnType;
   /**
    * Creates action.
    * @param connType The current connection type
    */
   public OKAction(final AtomicReference<IConnectionType> connType){
      // The reference is shared with the dialog, so run() validates whichever connection type is
      // selected when OK is pressed.
      m_ConnType = connType;
      updateLanguageIntern();
   }

   
   /**
    * Handles OK buttons actions within {@link ConnectionConfigDialog}.
    */
   @Override
   public void run(){
      final List<String> errList = new ArrayList<>();
      
      //Validate the settings of the current connection type
      Optional.ofNullable(m_ConnType.get())
              .ifPresent(connType -> connType.validateSettings(errList));

      // With no connection type selected, nothing is validated and the dialog closes with a
      // positive result.
      if(errList.isEmpty()){
         closeDialog(true);
      }
      else{
         // The dialog is closed with a negative result before the errors are shown.
         closeDialog(false);
         // One error per line. For example, the errors "A" and "B" become "A\nB".
         final String txt =  errList.stream().collect(Collectors.joining("\n"));
         ExceptionMessageHandler.showErrMessage(ResourceTool.getResource("PASW.Error"), txt);
      }
   }

   /**
    * Updates the GUI-language.
    */
   @Override
   public void updateLanguage() {
      Runnable guiRunner = this::updateLanguageIntern;
      // Swing state is only touched on the EDT. Off the EDT, the update is queued and runs later.
      if(SwingUtilities.isEventDispatchThread()){
         guiRunner.run();
      }
      else{
         SwingUtilities.invokeLater(guiRunner);
      }
      
   }
   
   private void updateLanguageIntern(){
      putValue(Action.NAME, ResourceTool.getResource("PASW.OK"));
   }
   
   
}
