/*
 * Lets the user pick a text file and loads the device configuration from it through the context's
 * ConfigLoadFromFileCookie. actionPerformed opens a chooser with no start file. Once the user
 * confirms, the chooser calls back processSelection, which passes the file through
 * secureHasExtension and hands the result to the cookie. The last folder used is remembered under
 * the same key as the save-to-file action, so import and export start in the same folder.
 */
package de.telranix.pasw.project.ui.actions;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.project.ui.cookies.ConfigLoadFromFileCookie;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DefaultFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Action zum laden von Konfiguration aus einer Datei
 * 
 */
@ActionID(category = "Config", id = "de.telranix.pasw.project.ui.actions.LoadConfigFromFileAction")
@ActionRegistration(displayName = "#CTL_LoadConfigFromFileAction")
@ActionReference(path = "TCToolbars/DeviceConfiguration", position = 500)
public class LoadConfigFromFileAction implements ActionListener
{
	/**
	 * Cookie handed in by the platform from the current context; all loading is delegated to it.
	 */
	private final ConfigLoadFromFileCookie m_Context;

	public LoadConfigFromFileAction(final ConfigLoadFromFileCookie context)
	{
		m_Context = context;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		final ConfigFileLoader cfs = new ConfigFileLoader(DefaultFileChooser.DialogModeEnum.OPEN, null);
		cfs.startFileSelection("", null);
	}

	/**
	 * Klasse zum laden der Geräte-Konfiguration von einer angegebenen Datei
	 * 
	 */
	class ConfigFileLoader extends DefaultFileChooser
	{

		public ConfigFileLoader(DialogModeEnum dme, File f)
		{
			super(dme, f, false);

			// Auf Flat-File-Datei einschränken
			addFileExtensionFilter(ResourceTool.getResource("LoadDeviceConfigAction.TextFile"), "txt");
			// Makes the txt filter the active one when the dialog opens.
			setFirstFileFilterSelected();
		}

		/**
		 * Lädt die Konfiguration aus der gewählten Datei
		 * 
		 * @param file
		 */
		@Override
		public void processSelection(File file)
		{
			// A null file means nothing was chosen, so nothing is loaded.
			if (file != null)
			{
				Logger.getLogger(ConfigFileLoader.class.getName()).log(Level.FINEST, "FileName: {0}", file.getName());
				m_Context.loadFromFile(secureHasExtension(file));
			}
		}

		@Override
		public String getPropertyKey()
		{
			return "DeviceConfigImportExport.LastDir";
		}
	}
}
