/*
 * Renames each graph set in the given list through the platform's RenameAction, after checking
 * UPDATE permission on its file's project.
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
import java.util.logging.Logger;

import javax.swing.Action;

import org.openide.actions.RenameAction;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.actions.SystemAction;
import org.openide.util.lookup.Lookups;

/**
 * Benennt die GraphSets nach Prüfung der Berechtigung über die RenameAction des Frameworks um.
 */
public class RenameGraphSetAction implements ActionListener
{
	private static final Logger      LOG       = Logger.getLogger(RenameGraphSetAction.class.getName());
	private final List<GraphSetDataObject> m_Context;

	public RenameGraphSetAction(List<GraphSetDataObject> context)
	{
		m_Context = context;
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		for (GraphSetDataObject graphSetDataObject : m_Context)
		{
			FileObject primaryFile = graphSetDataObject.getPrimaryFile();

			try
			{
				// On denial the exception goes to the failsafe log, that graph set is skipped and
				// the loop moves on to the next.
				ProjectSecurity.of(primaryFile).checkPermission(GraphSetPermission.UPDATE);
				@SuppressWarnings("deprecation")
				Lookup       lu                  = Lookups.fixed(graphSetDataObject.getNodeDelegate()); //nur für Renaming!!
				RenameAction genericAction       = SystemAction.get(RenameAction.class);
				Action       specializedAction   = genericAction.createContextAwareInstance(lu);

				specializedAction.actionPerformed(evt);
			}
			catch (AuthorizationException ex)
			{
				SecurityUtils.getFailsafeLog().log(ex);
			}
		}
	}
}
