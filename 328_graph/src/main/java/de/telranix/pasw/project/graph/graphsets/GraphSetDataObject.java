/*
 * Represents a graph set file in the NetBeans data system and publishes its cookie set as its
 * lookup, so the opener and the object itself can be found through one lookup that is also handed
 * to the node. Opening resolves the file's owning project, brings that project's graph desktop to
 * the front and hands it the file to load. The reload type sits in a plain field that callers set
 * and read; the save action reads it to preselect the dialog's choice.
 */
package de.telranix.pasw.project.graph.graphsets;

import de.telranix.pasw.project.graph.ui.GraphDesktopTopComponent;

import java.io.IOException;

import org.netbeans.api.project.FileOwnerQuery;
import org.netbeans.api.project.Project;
import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

public class GraphSetDataObject extends MultiDataObject
{
	private GraphSetReloadType m_ReloadTypeCached = null;
    public GraphSetDataObject(FileObject pf, MultiFileLoader loader) throws DataObjectExistsException, IOException
	{
        super(pf, loader);
		CookieSet cookies = getCookieSet();
		cookies.add(new GraphSetOpener(this));		// Add additional cookies
		// Adding the object itself to its own cookie set makes it retrievable by type from the
		// lookup below.
		cookies.add(this);
	}

	public GraphSetReloadType getReloadTypeEdt()
	{
		return m_ReloadTypeCached;
	}

	public void setReloadType(GraphSetReloadType gsrt)
	{
		m_ReloadTypeCached = gsrt;
	}

	@Override
    protected Node createNodeDelegate()
	{
        return new GraphSetNode(this, getLookup());
    }

    /**
     * Returning the cookie set's lookup exposes the opener and this object, both added in the
     * constructor, to the node created in createNodeDelegate.
     */
    @Override
    public Lookup getLookup()
	{
        return getCookieSet().getLookup();
    }

	private static class GraphSetOpener implements OpenCookie
	{
		private final GraphSetDataObject m_DObj;

		public GraphSetOpener(GraphSetDataObject dobj)
		{
			m_DObj = dobj;
		}

		@Override
		public void open()
		{
			// The file's owning project is resolved, and its lookup then supplies the project
			// instance and the desktop component that shows graph sets.
			Project          project = FileOwnerQuery.getOwner(m_DObj.getPrimaryFile());
			project                  = project.getLookup().lookup(Project.class);
			GraphDesktopTopComponent desktop = project.getLookup().lookup(
			    GraphDesktopTopComponent.class);

			// A closed desktop is shown and opened before it is activated, so loadGraphSet is
			// handed to a component that is on screen.
			if (!desktop.isOpened())
			{
				desktop.setVisible(true);
				desktop.open();
			}

			desktop.requestActive();
			desktop.loadGraphSet(m_DObj.getPrimaryFile());
		}
	}
}
