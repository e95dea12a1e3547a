/*
 * Previews the selected report on demand. The action listens to the IReportDataObject instances in
 * its lookup and recomputes its enabled state on every change. It is enabled only when exactly one
 * report is selected and ProvidePreviewChecker approves it. Performing the action runs an Executor
 * for that report with PreviewMode.Always.
 */
package de.telranix.pasw.reporting.ui.desktop.common.actions;

import de.telranix.pasw.exports.project.api.PreviewMode;
import de.telranix.pasw.exports.project.api.contextinterfaces.IPreviewService;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.reporting.project.impl.execution.Executor;
import de.telranix.pasw.reporting.project.impl.helper.ProvidePreviewChecker;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;
import org.openide.util.WeakListeners;

public class ReWiPreviewReportAction extends AbstractAction implements ContextAwareAction, LookupListener
{

  private Lookup.Result<IReportDataObject> m_Result = null;

  public ReWiPreviewReportAction()
  {
    // Without an explicit context, the action follows the global selection.
    this(Utilities.actionsGlobalContext());
  }

  public ReWiPreviewReportAction(Lookup context)
  {
    putValue(NAME, Bundle.Data_Export_Preview());

    putValue("displayName", Bundle.Data_Export_Preview());
    // Setting hideWhenDisabled to false keeps the action visible, only greyed out, when it is
    // disabled.
    putValue("hideWhenDisabled", Boolean.FALSE);

    if (context == null)
    {
      m_Result = null;
    } 
    else
    {
      m_Result = context.lookupResult(IReportDataObject.class);
      // The weak listener keeps the lookup result from holding the action in memory. The m_Result
      // field keeps the result alive for as long as the action lives.
      m_Result.addLookupListener(WeakListeners.create(LookupListener.class, this, m_Result));
    }
    updateEnabledState();
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    IReportDataObject selectedReportDataObject = getSelectedExportDataObject();
    // This relies on the enabled state having ensured that exactly one report is selected.
    new Executor(selectedReportDataObject, PreviewMode.Always).execute();
  }

  @Override
  public Action createContextAwareInstance(Lookup actionContext)
  {
    return new ReWiPreviewReportAction(actionContext);
  }

  @Override
  public void resultChanged(LookupEvent ev)
  {
    // Lookup events may arrive on any thread, so the enabled state is changed on the Swing event
    // thread.
    SwingUtilities.invokeLater(() -> updateEnabledState());
  }

  private void updateEnabledState()
  {
    IPreviewService previewService = Lookup.getDefault().lookup(IPreviewService.class);

    boolean shouldBeEnabled = false;
    try
    {
      shouldBeEnabled = shouldBeEnabled();
    } 
    catch (IOException | BackingStoreException ex)
    {
      Logger.getLogger(ReWiPreviewReportAction.class.getName()).log(Level.WARNING, "Error checking Preview Availability!", ex);
    }
    setEnabled(shouldBeEnabled);
  }

  private boolean shouldBeEnabled() throws IOException, BackingStoreException
  {
    Collection<? extends IReportDataObject> exportDobjs = m_Result.allInstances();
    // A selection of zero reports, or of two or more, disables the action without asking the
    // checker.
    return exportDobjs.size() == 1 ? ProvidePreviewChecker.shouldProvidePreview(getSelectedExportDataObject()) : false;
  }

  private <T extends IReportDataObject> T getSelectedExportDataObject()
  {
    // Copies the current instances and takes the first one. On an empty result get(0) throws
    // IndexOutOfBoundsException, so callers use it only after a size check or while the action is
    // enabled.
    return (T) new ArrayList(m_Result.allInstances()).get(0);
  }

}
