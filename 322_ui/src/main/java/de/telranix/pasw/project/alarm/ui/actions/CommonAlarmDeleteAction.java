/*
 * Deletes the selected items after a confirmation. The question text includes the selection count,
 * and only a YES answer starts a worker that calls delete on each cookie in turn. An
 * AlarmException on one item is reported and the loop goes on with the next item, while any other
 * exception leaves doInBackground.
 */
package de.telranix.pasw.project.alarm.ui.actions;

import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.project.alarm.ui.cookies.ICommonAlarmDeleteCookie;
import de.telranix.pasw.ui.ErrorDisplayingWorker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;

public final class CommonAlarmDeleteAction implements ActionListener {

  private final List<ICommonAlarmDeleteCookie> m_Context;

  /**
   * Constructor of this action.
   *
   * @param context context
   */
  public CommonAlarmDeleteAction(final List<ICommonAlarmDeleteCookie> context) {
    m_Context = context;
  }

  @Override
  public void actionPerformed(final ActionEvent ev) {


    final NotifyDescriptor.Confirmation confirmationQuestion = new NotifyDescriptor.Confirmation(
      Bundle.CTL_CommonAlarmDeleteActionQuestion(m_Context.size()));

    final Object confirmation = DialogDisplayer.getDefault().notify(confirmationQuestion);

    // Any other answer, including NO or closing the dialog, cancels without deleting anything.
    if(confirmation == NotifyDescriptor.YES_OPTION) {

      new ErrorDisplayingWorker() {

        @Override
        protected Void doInBackground() throws Exception {

          for(final ICommonAlarmDeleteCookie iCommonAlarmDeleteCookie : m_Context) {
            try {
              // Each item is deleted separately, so a failure here does not undo deletions that
              // already succeeded.
              iCommonAlarmDeleteCookie.delete();
            } catch (final AlarmException ex) {
              Exceptions.printStackTrace(ex);
            }
          }

          // The worker has a Void result and is run only for its side effects.
          return null;
        }

      }.execute();

    }

  }
}
