/*
 * Asks for a file name and a reload type, then has the desktop save its graph set into the
 * project's graph folder. When the desktop's lookup holds a GraphSetDataObject, that object's file
 * name and cached reload type prefill the dialog. The file is written only on OK, with the
 * .graphset extension added to the entered name.
 */
package de.telranix.pasw.project.graph.graphsets.actions;

import de.telranix.pasw.project.graph.graphsets.GraphSetDataObject;
import de.telranix.pasw.project.graph.graphsets.GraphSetReloadType;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.GraphDesktopTopComponent;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class SaveGraphSetAction implements ActionListener
{
	private final GraphDesktopTopComponent m_Context;

	public SaveGraphSetAction(GraphDesktopTopComponent context)
	{
		m_Context = context;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void actionPerformed(ActionEvent evt)
	{
		FileObject projectDirectory = m_Context.getProject().getProjectDirectory();
		// The target folder is the "graph" subfolder of the project directory, converted to a
		// java.io.File so it can build the save path.
		FileObject graphDir         = projectDirectory.getFileObject("graph");
		File       fileDir          = FileUtil.toFile(graphDir);

		SaveGraphSetActionPanel saveGraphSetActionPanel = new SaveGraphSetActionPanel();
		GraphSetDataObject      gsDO                    = m_Context.getLookup().lookup(GraphSetDataObject.class);

		if (gsDO != null)
		{
			saveGraphSetActionPanel.setFilename(gsDO.getPrimaryFile().getName());
			GraphSetReloadType reloadType = gsDO.getReloadTypeEdt();

			// A null cached type leaves the combo box on its first entry, ReloadNone.
			if (reloadType != null)
			{
				saveGraphSetActionPanel.setReloadTypes(reloadType);
			}
		}

		// Modal OK/Cancel dialog with OK as the default. setVisible blocks until the dialog
		// closes, so the check below sees the user's choice.
		DialogDescriptor descriptor = new DialogDescriptor(saveGraphSetActionPanel, ResourceTool.getResource("SaveGraphSetAcrtion.SaveDialogTitle"), true, NotifyDescriptor.OK_CANCEL_OPTION,
		                                                   NotifyDescriptor.OK_OPTION, DialogDescriptor.BOTTOM_ALIGN, null, null);
		Dialog dialog             = DialogDisplayer.getDefault().createDialog(descriptor);
		dialog.setVisible(true);

		if (NotifyDescriptor.OK_OPTION.equals(descriptor.getValue()))
		{
			// For example, an entry of "Daily" is saved as "Daily.graphset" in the graph folder.
			String fileName = saveGraphSetActionPanel.getFilename() + ".graphset";
			m_Context.saveGraphSetToFile(new File(fileDir, fileName), saveGraphSetActionPanel.getReloadTypes());
		}
	}
}
