package de.telranix.pasw.project.ui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.Action;

import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.Exceptions;

/**
 * Action, which calls the windowreset action
 * 
 */
public final class ResetWindowAction implements ActionListener
{
	/**
	 * Path (under System.getConfig) to the instance file for the builtin "Reset
	 * Windows" action.
	 */
	private static final String ACTION_PATH =
			"Actions/Window/org-netbeans-core-windows-actions-ResetWindowsAction.instance";

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Runs the built-in Reset Windows action by looking up its instance file, since its class
		// cannot be referenced from here.
		findAction(ACTION_PATH).actionPerformed(e);
	}

	/**
	 * Find an action which is part of the default Netbeans distribution, but is
	 * internal to a module, and hence not hardcoded or referencable as a
	 * constant.
	 *
	 * @param file The file to instantiate for this action, usually a path and
	 *             short name to its instance folder under System.getConfig
	 * @return An action instance, or null if none could be created
	 */
	private Action findAction(String file)
	{
		// Any missing step leaves the result null.
		Action result = null;
		try
		{
			FileObject configAction = FileUtil.getConfigFile(file);
			if (configAction != null)
			{
				DataObject dob = DataObject.find(configAction);
				if (dob != null)
				{
					InstanceCookie instanceCookie = dob.getLookup().lookup(InstanceCookie.class);
					if (instanceCookie != null)
					{
						// The instance file must produce a javax.swing.Action, or this cast fails.
						result = (Action) instanceCookie.instanceCreate();
					}
				}
			}
		}
		catch (IOException ex)
		{
			// I/O and class-loading errors are reported and also give a null result.
			Exceptions.printStackTrace(ex);
		}
		catch (ClassNotFoundException ex)
		{
			Exceptions.printStackTrace(ex);
		}
		return result;
	}
}
