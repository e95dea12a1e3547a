/*
 * Lets the user pick a file, limited by a jas filter, and opens it in the IDE through the
 * OpenCookie of its DataObject. The chooser calls processSelection with the chosen file. That
 * method turns the file into a FileObject and looks up its DataObject, and opening is left to
 * whatever OpenCookie that object offers. The starting folder is remembered under its own key,
 * apart from the configuration import and export actions.
 */
package de.telranix.pasw.project.ui.actions;

import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DefaultFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;

/**
 * Action zum Laden einer beliebigen Datei. Diese wird anschließend im Editor Tab geöffnet.
 * 
 */
public class OpenFileAction implements ActionListener
{
	public OpenFileAction()
	{
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		final FileOpener fOpener = new FileOpener(DefaultFileChooser.DialogModeEnum.OPEN, null);
		fOpener.startFileSelection("", null);
	}

	/**
	 * Klasse zum Laden von beliebigen Dateien.
	 * 
	 */
	class FileOpener extends DefaultFileChooser
	{

		public FileOpener(DialogModeEnum dme, File f)
		{
			super(dme, f, false);

			// Auf Jasic File einschränken
			addFileExtensionFilter(ResourceTool.getResource("OpenFileAction.JasicFileFilter"), "jas");
		}

		/**
		 * Öffnet die gewählte Datei über ihren OpenCookie
		 * 
		 * @param file
		 */
		@Override
		public void processSelection(File file)
		{
			if (file != null)
			{
				Logger.getLogger(FileOpener.class.getName()).log(Level.FINEST, "FileName: {0}", file.getName());
				FileObject fObj = FileUtil.toFileObject(file);
				try
				{
					DataObject dobj = DataObject.find(fObj);
					OpenCookie openCookie = dobj.getCookie(OpenCookie.class);
					// A data object without an OpenCookie is skipped without any message.
					if (openCookie != null)
					{
						openCookie.open();
					}
				}
				catch (DataObjectNotFoundException ex)
				{
					// A file with no matching data object is only reported and not opened.
					Exceptions.printStackTrace(ex);
				}
			}
		}

		@Override
		public String getPropertyKey()
		{
			return "OpenExternalFile.LastDir";
		}
	}
}
