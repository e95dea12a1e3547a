/*
 * Deletes each graph set in the given list after checking DELETE permission on its file's project.
 * The deletion itself is handed to the platform's DeleteAction.
 */
package de.telranix.pasw.project.graph.graphsets.actions;

import de.telranix.pasw.graphsecurity.GraphSetPermission;
import de.telranix.pasw.project.graph.graphsets.GraphSetDataObject;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Action;

import org.openide.actions.DeleteAction;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.actions.SystemAction;
import org.openide.util.lookup.Lookups;

/*
 * Löscht die GraphSets nach Prüfung der Berechtigung.
 */
public class DeleteGraphSetAction implements ActionListener
{
	private final List<GraphSetDataObject> m_Context;

	public DeleteGraphSetAction(List<GraphSetDataObject> context)
	{
		m_Context = context;
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		//Default Delete Action
		for (GraphSetDataObject graphSetDataObject : m_Context)
		{
			FileObject primaryFile = graphSetDataObject.getPrimaryFile();

			try
			{
				// Each file is checked on its own. A denied file is logged to the failsafe log and
				// skipped, and the loop goes on with the rest.
				ProjectSecurity.of(primaryFile).checkPermission(GraphSetPermission.DELETE);
				@SuppressWarnings("deprecation")
				Lookup       lu                      = Lookups.fixed(primaryFile);
				DeleteAction genericDeleteAction     = SystemAction.get(DeleteAction.class);
				Action       specializedDeleteAction = genericDeleteAction.createContextAwareInstance(lu);

				// The incoming event is forwarded unchanged to the per-file platform action.
				specializedDeleteAction.actionPerformed(evt);
			}
			catch (AuthorizationException ex)
			{
				SecurityUtils.getFailsafeLog().log(ex);
			}
		}
	}
}
