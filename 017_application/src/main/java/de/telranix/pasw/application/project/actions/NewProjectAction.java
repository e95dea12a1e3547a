/*
 * Creates a project through ProjectTool, connects its database while a MessagesCollector gathers
 * the messages the project reports, and opens the main frame only when none of them is an error.
 * An error message is rethrown as a StorageException with that message's text. On an IOException
 * the exception is shown to the user and the project is closed again.
 */
package de.telranix.pasw.application.project.actions;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.project.ProjectTool;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.messages.MessagesCollector;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Creates a new project.
 */
public class NewProjectAction extends TelranixAction
{

	//========================================================================
	// Variables
	private static final Log LOG = LogFactory.getLog(NewProjectAction.class);

	//========================================================================
	// Methods
	/**
	 * Constructor
	 */
	public NewProjectAction()
	{
		// Sets the translated NAME once at construction so the action has a label before any later
		// language switch calls updateLanguage again.
		updateLanguage();
	}

	@Override
	public void updateLanguage()
	{
		// Translation must be done here.
		putValue(NAME, ResourceTool.getResource("NewProjectAction.Title") + "...");
	}

	/**
	 * Runs the action.
	 */
	@Override
	public void run()
	{
		// Declared outside the try so the catch block can still pass the project to closeProject.
		Project project = null;
		try
		{
			project = ProjectTool.createProject();
			if (project != null)
			{
				final MessagesCollector messagesCollector = new MessagesCollector();
				// The collector is attached only around connectDatabase, so it holds just the
				// messages produced while connecting.
				project.addMessageListener(messagesCollector);
				ProjectTool.connectDatabase(project);
				project.removeMessageListener(messagesCollector);
				if (messagesCollector.hasMessage(MessageType.Error))
				{
					// Only the first error becomes the exception text; with two errors, the second
					// is not shown.
					final Message message = messagesCollector.getMessages(MessageType.Error).get(0);
					throw new StorageException(message.getMessage());
				}
				// Reached only when no error was collected, so show presents the remaining
				// messages before the main frame appears.
				messagesCollector.show();
				ProjectTool.showMainFrame(project);
			}
		}
		catch (IOException ex)
		{
			try
			{
				ProjectTool.showExceptionMessage(ex);
				ProjectTool.closeProject(project);
			}
			catch (IOException ex1)
			{
				LOG.error("Could not create project", ex1);
			}
		}
	}
}
