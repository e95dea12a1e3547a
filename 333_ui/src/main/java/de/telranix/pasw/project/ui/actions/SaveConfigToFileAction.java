/*
 * Exports the current device configuration to a text file the user names in a save dialog, leaving
 * the writing to the context's ConfigSaveToFileCookie. processSelection builds the target from the
 * chooser's current folder and the chosen name, deletes any existing file of that name, then calls
 * saveToFile. The last folder is stored under the same key the load action uses.
 */
package de.telranix.pasw.project.ui.actions;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.project.tools.filechooser.filenamechooser.FileNameChooserByFileChooser;
import de.telranix.pasw.project.ui.cookies.ConfigSaveToFileCookie;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DefaultFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Action zum exportieren der aktuellen Geräte Konfiguration
 * 
 */
@ActionID(category = "Config", id = "de.telranix.pasw.project.ui.actions.SaveConfigToFileAction")
@ActionRegistration(displayName = "#CTL_SaveConfigToFileAction")
@ActionReference(path = "TCToolbars/DeviceConfiguration", position = 400)
public class SaveConfigToFileAction implements ActionListener
{
	private final ConfigSaveToFileCookie m_Context;

	public SaveConfigToFileAction(final ConfigSaveToFileCookie context)
	{
		m_Context = context;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		final ConfigFileSaver cfs = new ConfigFileSaver(DefaultFileChooser.DialogModeEnum.SAVE, null);
		cfs.startFileSelection("", null);
	}

	/**
	 * Klasse zum speichern der Geräte-Konfiguration in einer übergebenen Datei
	 * 
	 */
	class ConfigFileSaver extends FileNameChooserByFileChooser
	{

		public ConfigFileSaver(DialogModeEnum dme, File f)
		{
			super(dme, f);
			// Auf Flat-File-Datei einschränken
			addFileExtensionFilter(ResourceTool.getResource("SaveDeviceConfigAction.TextFile"), "txt");
			// Makes the txt filter the active one when the dialog opens.
			setFirstFileFilterSelected();
		}

		@Override
		public void processSelection(File f)
		{
			Logger.getLogger(ConfigFileSaver.class.getName()).log(Level.FINEST, "FileName: {0}", f.getName());
			String fileName = f.getName();
			if (fileName != null)
			{
				// Vorhandene Datei wird überschrieben
				File file = new File(getCurrentDirectory(), fileName);
				if (file.exists())
				{
					file.delete();
				}
				m_Context.saveToFile(file);
			}
		}

		public String getPropertyKey()
		{
			return "DeviceConfigImportExport.LastDir";
		}
	}
}
