/*
 * Presents a graph set as a leaf node. Name changes must pass a project permission check, and the
 * display name hides the file extension.
 */
package de.telranix.pasw.project.graph.graphsets;

import de.telranix.pasw.graphsecurity.GraphSetPermission;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import org.openide.loaders.DataNode;
import org.openide.nodes.Children;
import org.openide.util.Lookup;

public class GraphSetNode extends DataNode
{
	public static final String GRAPHSET_EXT = ".graphset";

	public GraphSetNode(GraphSetDataObject dataObject, Lookup lookup)
	{
		super(dataObject, Children.LEAF, lookup);
		// Calling super.setName here sets the initial name without the permission check in the
		// overrides below.
		super.setName(dataObject.getName());
	}

	@Override
	public boolean canRename()
	{
		return false;
	}

	@Override
	public void setName(String name)
	{
		setName(name, true);
	}

	/**
	 * Both setName overloads end here. Without UPDATE permission the AuthorizationException is
	 * logged to the failsafe log and the name stays unchanged, and the caller sees no exception.
	 */
	@Override
	public void setName(String name, boolean rename)
	{
		try
		{
			ProjectSecurity.of(getDataObject()).checkPermission(GraphSetPermission.UPDATE);
			super.setName(name, rename);
		}
		catch (AuthorizationException ex)
		{
			SecurityUtils.getFailsafeLog().log(ex);
		}
	}

	@Override
	public String getDisplayName()
	{
		String result = super.getDisplayName();

		// For example, "Energy.graphset" is shown as "Energy"; names without the suffix pass
		// through unchanged.
		if ((result != null) && !result.isEmpty() && result.endsWith(GRAPHSET_EXT))
		{
			result = result.substring(0, result.length() - GRAPHSET_EXT.length());
		}

		return result;
	}
}
