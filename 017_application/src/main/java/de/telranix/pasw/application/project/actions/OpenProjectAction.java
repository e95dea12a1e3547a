/*
 * Opens an existing project chosen in a modal list dialog that hides projects already loaded. The
 * loading runs in a SwingWorker. doInBackground loads the project, connects its database while a
 * MessagesCollector listens, and turns the first collected error into a StorageException. On any
 * failure after loading it closes the project before rethrowing. done() then runs on the Swing
 * event thread and either shows the collected messages and the main frame or shows the failure.
 */
package de.telranix.pasw.application.project.actions;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.project.ProjectTool;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.messages.MessagesCollector;
import de.telranix.pasw.application.ui.project.ProjectListPanel;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Opens an existing project.
 */
public class OpenProjectAction extends TelranixAction
{

	//========================================================================
	// Variables
	private static final Log LOG = LogFactory.getLog(OpenProjectAction.class);

	//========================================================================
	// Methods
	/**
	 * Constructor
	 */
	public OpenProjectAction()
	{
		updateLanguage();
	}

	@Override
	public void updateLanguage()
	{
		// Translation must be done here.
		putValue(NAME, ResourceTool.getResource("OpenProjectAction.Title") + "...");
	}

	/**
	 * Runs the action.
	 */
	@Override
	public void run()
	{
		final ProjectListPanel panel = new ProjectListPanel(new OpenProjectFilter());
		final TelranixDialog dialog = new TelranixDialog(null, true, panel);
		dialog.setTitle(ResourceTool.getResource("OpenProjectAction.Title"));
		// The dialog is modal, so setVisible blocks until the user closes it and the exit state
		// can be read right after.
		dialog.setVisible(true);
		if (TelranixDialog.ExitState.Ok.equals(dialog.getExitState()))
		{
			final String projectName = panel.getSelectedProject();
			// Load project in Background!
			final ProjectOpenWorker socketWorker = new ProjectOpenWorker(projectName);
			socketWorker.execute();
		}
	}

	/**
	 * Snapshots the names of the projects loaded at construction time; a project loaded after the
	 * dialog was built is not excluded.
	 */
	private static class OpenProjectFilter implements ProjectListPanel.IProjectNameFilter
	{

		private final Set<String> m_LoadedProjects;

		public OpenProjectFilter()
		{
			m_LoadedProjects = new HashSet<String>();
			for (Project project : ProjectTool.getLoadedProjects())
			{
				m_LoadedProjects.add(project.getName());
			}
		}

		@Override
		public boolean accept(String projectName)
		{
			return !m_LoadedProjects.contains(projectName);
		}
	}

	private static class ProjectOpenWorker extends SwingWorker<Project, Void>
	{

		private final String m_ProjectName;
		/**
		 * Kept as a field so done() can show the messages that doInBackground collected on the
		 * worker thread.
		 */
		final MessagesCollector m_Collector = new MessagesCollector();

		public ProjectOpenWorker(String projectName)
		{
			m_ProjectName = projectName;
		}

		@Override
		protected Project doInBackground() throws Exception
		{
			// loadProject is outside the try, so its failures propagate to done() directly. Failures
			// after it close the project below and then propagate to done().
			final Project project = ProjectTool.loadProject(m_ProjectName);
			try
			{
				project.addMessageListener(m_Collector);
				ProjectTool.connectDatabase(project);
				// The listener is removed before the error check, so a thrown StorageException
				// leaves no collector attached to the project.
				project.removeMessageListener(m_Collector);
				if (m_Collector.hasMessage(MessageType.Error))
				{
					final Message message = m_Collector.getMessages(MessageType.Error).get(0);
					throw new StorageException(message.getMessage());
				}
			}
			catch (Exception ex)
			{
				try
				{
					ProjectTool.closeProject(project);
				}
				catch (IOException ex1)
				{
					LOG.error("Could not close project", ex1);
				}
				// Rethrowing lets SwingWorker store the failure, which get() in done() then
				// reports wrapped in an ExecutionException.
				throw ex;
			}
			return project;
		}

		@Override
		protected void done()
		{
			super.done();
			try
			{
				// get() returns the loaded project or throws the stored background failure wrapped
				// in an ExecutionException.
				final Project project = get();
				m_Collector.show();
				ProjectTool.showMainFrame(project);
			}
			catch (InterruptedException ex)
			{
			}
			catch (ExecutionException ex)
			{
				// Only causes that are StorageException or IOException are shown to the user; any
				// other cause is dropped here without a message.
				if (ex.getCause() instanceof StorageException)
				{
					ProjectTool.showExceptionMessage((StorageException)ex.getCause());
				}
				if (ex.getCause() instanceof IOException)
				{
					ProjectTool.showExceptionMessage((IOException)ex.getCause());
				}
			}
		}
	}
}
