/*
 * Shows one device program's log entries in a table and keeps it current with later fetches.
 * setProgram stores the device and program, increments m_Generation, resets the newest-entry time,
 * clears the registered fetch and starts a new one; the Refresh button starts further fetches.
 * Each FetchLogRunner copies device, program, generation and since-time under the m_Reference
 * lock, reads the entries newer than that time, and appends them on the EDT only if the generation
 * is unchanged, so repeated refreshes add only new rows. A fetch starts only when no other is
 * registered in m_Reference, and the button is disabled from its start until the end of the fetch.
 */
package de.telranix.pasw.application.ui.programming;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;
import de.telranix.pasw.application.ui.messages.MessagesCollector;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.BasicLogEntry;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IBasicService;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.swingx.JXTable;

public class ProgrammingBasicLogPanel extends JPanel implements ITelranixPanel
{
  private static final Log LOG = LogFactory.getLog(ProgrammingBasicLogPanel.class);

  /**
   * Runs asynchronous fetches one at a time, in the order they were submitted.
   */
  private final ExecutorService m_Executor = Executors.newSingleThreadExecutor();
  /**
   * Holds the fetch in progress. It is set only when empty and cleared by that fetch when it
   * finishes; setProgram also clears it, so the fetch for a new program is not dropped.
   */
  private final AtomicReference<FetchLogRunner> m_Reference = new AtomicReference<FetchLogRunner>();
  /**
   * Counts program changes. A fetch started for an earlier program discards its results.
   */
  private volatile int m_Generation = 0;
  /**
   * Shared by the table for its whole life: setProgram empties it and TableUpdater appends to it.
   */
  private final DefaultTableModel m_TableModel = new DefaultTableModel();
  private DeviceInformation m_DeviceInformation = null;
  private int m_ProgramNr = 0;
  /**
   * Newest entry time already shown; a fetch adds only entries with a strictly greater time.
   * Example: with 1000 stored, entries at 1000 and 1500 add just the 1500 row and raise this to
   * 1500.
   */
  private long m_LastLogTime = 0;
  /**
   * Each fetch submits its progress task here, so setProject must be called before any fetch runs.
   */
  private Project m_Project;

  public ProgrammingBasicLogPanel()
  {
    initComponents();
    updateLanguage();

    // Replaces the placeholder model from initComponents; updateLanguage has already given
    // m_TableModel its three column names.
    tblErrors.setModel(m_TableModel);
  }

  void setProject(Project project)
  {
    m_Project = project;
  }

  private void initComponents()
  {
    btnRefresh = new javax.swing.JButton();
    final JScrollPane jScrollPane1 = new JScrollPane();
    tblErrors = new JXTable();

    btnRefresh.setText("Refresh");
    btnRefresh.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        btnRefreshActionPerformed(evt);
      }
    });

    // Four-column placeholder data, replaced in the constructor.
    tblErrors.setModel(new DefaultTableModel(
            new Object[][]
      {
        {
          null, null, null, null
        },
        {
          null, null, null, null
        },
        {
          null, null, null, null
        },
        {
          null, null, null, null
        }
      },
            new String[]
      {
        "Title 1", "Title 2", "Title 3", "Title 4"
      }
    ));
    jScrollPane1.setViewportView(tblErrors);

    final GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
            .addComponent(btnRefresh))
            .addContainerGap())
    );
    layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(btnRefresh)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
            .addContainerGap())
    );
  }

  /**
   * Without a device nothing happens and the button stays enabled; if a fetch is already
   * registered, the button stays disabled until that fetch's finally re-enables it.
   */
  private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt)
  {
    if (m_DeviceInformation != null)
    {
      btnRefresh.setEnabled(false);
      updateLog(true);
    }
  }

  /**
   * May be called from any thread. On the EDT the fetch goes to the executor so the UI is not
   * blocked; on other threads the button is disabled through the EDT and the fetch runs in the
   * caller's thread.
   */
  public void setProgram(DeviceInformation deviceinfo, int programNum)
  {
    synchronized (m_Reference)
    {
      m_DeviceInformation = deviceinfo;
      m_ProgramNr = programNum;
      // A fetch still running for the previous program discards its results.
      m_Generation++;
      // Reset to zero so the new program's entries are all shown.
      m_LastLogTime = 0;
      m_Reference.set(null);
    }

    m_TableModel.setRowCount(0);

    if (SwingUtilities.isEventDispatchThread())
    {
      btnRefresh.setEnabled(false);
      updateLog(true);
    }
    else
    {
      Runnable r = new Runnable()
      {
        @Override
        public void run()
        {
          btnRefresh.setEnabled(false);
        }
      };

      try
      {
        // Blocks until the button is disabled; an interruption or a failure is only printed, and
        // the fetch still runs.
        SwingUtilities.invokeAndWait(r);
      }
      catch (InvocationTargetException ex)
      {
        ex.printStackTrace();
      }
      catch (InterruptedException ex)
      {
        ex.printStackTrace();
      }
      updateLog(false);
    }
  }

  /**
   * The runner copies the current state when created; if another fetch is already registered,
   * compareAndSet fails and this runner is dropped without running.
   */
  private void updateLog(final boolean async)
  {
    if (m_DeviceInformation != null)
    {
      FetchLogRunner runner = new FetchLogRunner();
      if (m_Reference.compareAndSet(null, runner))
        if (async)
        {
          m_Executor.submit(runner);
        }
        else
        {
          runner.run();
        }
    }
  }

  @Override
  public void updateLanguage()
  {
    btnRefresh.setText(ResourceTool.getResource("PASW.Refresh"));

    String[] columnNames =
    {
      ResourceTool.getResource("Message.Type"),
      ResourceTool.getResource("Message.Time"),
      ResourceTool.getResource("Message.Message")
    };
    // Replaces the column identifiers with the three localized names, one per field of each row.
    m_TableModel.setColumnIdentifiers(columnNames);
  }

  /**
   * Fetches one program's new log entries, reporting progress as a Task and failures as error
   * messages through the device service.
   */
  private class FetchLogRunner implements Runnable
  {
    private final DeviceInformation m_Device;
    private final int m_Program;
    private final int m_Gen;
    private final long m_Since;

    public FetchLogRunner()
    {
      synchronized (m_Reference)
      {
        m_Device = m_DeviceInformation;
        m_Program = m_ProgramNr;
        m_Gen = m_Generation;
        m_Since = m_LastLogTime;
      }
    }

    @Override
    public void run()
    {
      // Program numbers are shown 1-based: program 0 is labelled 1.
      String text = String.format("%s %d", ResourceTool.getResource("ProgrammingPanel.LoadLogFile"), m_Program + 1);
      Task task = new Task(text, null);
      m_Project.submitTask(task);
      task.setWorkload(-1);
      IBasicService service = (IBasicService)m_Device.getDevice().getService(IBasicService.class);
      try
      {
        // Registered only for this fetch; shown and removed in the finally block.
        MessagesCollector collector = new MessagesCollector();
        service.addMessageListener(collector);
        try
        {
          List<String[]> rows = new ArrayList<String[]>(20);
          // Starts from the since-time so that, with no new entries, the stored time stays the
          // same.
          long lastTime = m_Since;
          for (BasicLogEntry entry : service.getLogEntries(m_Program))
            if (m_Since < entry.getTime())
            {
              String[] row = { entry.getType().name(), DateScaleEnum.Milli.formatRemainigValue(entry.getTime()), entry.getMessage() };
              rows.add(row);
              lastTime = Math.max(entry.getTime(), lastTime);
            }
          // Built before the generation check; it is dropped if the check returns.
          final TableUpdater updater = new TableUpdater(rows);
          synchronized (m_Reference)
          {
            // Results for a program that is no longer shown are discarded.
            if (m_Generation != m_Gen)
              return;
            // Takes the maximum so a fetch that finished earlier with a later time is not moved
            // back.
            m_LastLogTime = Math.max(lastTime, m_LastLogTime);
          }

          // Rows are built off the EDT and appended to the model on the EDT, unless the program
          // changed in the meantime.
          SwingUtilities.invokeLater(new Runnable()
          {
            @Override
            public void run()
            {
              // Checked again because setProgram may run between invokeLater and this task.
              if (m_Generation == m_Gen)
                updater.run();
            }
          });
        }
        catch (IOException e)
        {
          LOG.error("Holen der Logdateien fehlgeschlagen", e);
          String message = String.format("%s (%s)", ResourceTool.getResource("ProgrammingPanel.ErrorLoadingLogFiles"),
                                         m_DeviceInformation.getDisplayName());
          Message msg = new Message(MessageType.Error, message, e);
          service.sendMessage(msg);
        }
        catch (Exception e)
        {
          LOG.error("Holen der Logdateien fehlgeschlagen", e);
          String message = String.format("%s (%s)", ResourceTool.getResource("ProgrammingPanel.ErrorLoadingLogFiles"),
                                         m_DeviceInformation.getDisplayName());
          Message msg = new Message(MessageType.Error, message, e);
          service.sendMessage(msg);
        }
        finally
        {
          // Also runs on the early return for a stale generation, so the button is always
          // re-enabled and the listener removed.
          collector.show();
          service.removeMessageListener(collector);

          SwingUtilities.invokeLater(new Runnable()
          {
            @Override
            public void run()
            {
              btnRefresh.setEnabled(true);
            }
          });
          // Clears the slot only if it still holds this runner; after setProgram a newer fetch may
          // be registered there and must stay.
          m_Reference.compareAndSet(this, null);
        }
      }
      finally
      {
        // Runs however the fetch ends, so the service is closed and the task marked done with its
        // full workload.
        service.closeService();
        task.setWorkDone(task.getWorkload());
      }
    }
  }

  /**
   * Appends the collected rows in their fetch order; it is posted to the EDT through invokeLater.
   */
  private final class TableUpdater implements Runnable
  {
    private final List<String[]> m_NewRows;

    public TableUpdater(List<String[]> newRows)
    {
      m_NewRows = newRows;
    }

    @Override
    public void run()
    {
      for (String[] row : m_NewRows)
        m_TableModel.addRow(row);
    }
  }

  @Override
  public String getTitle()
  {
    // No title is supplied.
    return null;
  }

  @Override
  public DialogAction getOKAction()
  {
    return null;
  }

  public DialogAction getCancelAction()
  {
    return null;
  }

  public String getHelpID()
  {
    // Fixed help identifier for this panel.
    return "BasicLogPanel.Help";
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton btnRefresh;
  private org.jdesktop.swingx.JXTable tblErrors;
  // End of variables declaration//GEN-END:variables
}
