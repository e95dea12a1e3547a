/*
 * Registers a link provider that opens a graph set of the project in its editor. The factory takes
 * the Project from the passed lookup, and the provider keeps it both in a field and in its own
 * lookup, beside itself and an InternalTargetPanel factory. The opener resolves the configured
 * graph set name under the project's graph base folder, finds its DataObject and calls its
 * OpenCookie.
 */
package de.telranix.pasw.topology.ui.desktop.link.base.provider;

import de.telranix.pasw.topology.core.link.spi.ILinkProvider;
import de.telranix.pasw.topology.core.link.spi.ILinkProviderFactory;
import de.telranix.pasw.topology.core.link.spi.IOpener;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfigOpenGraphSet;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfiguration;
import de.telranix.pasw.topology.project.api.ITopologyPathProvider;
import de.telranix.pasw.topology.ui.desktop.link.base.panel.InternalTargetPanel;

import java.io.IOException;

import org.netbeans.api.project.Project;
import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ServiceProvider;

/**
 * ILinkProvider, opening a specific graph set.
 */
public class LinkProviderOpenGraphSet implements ILinkProvider {

    private final InstanceContent m_InstanceContent;
    private final AbstractLookup m_Lookup;
    /**
     * Read by the opener at open time to reach the ITopologyPathProvider; it is the same object
     * that is put into m_Lookup.
     */
    private final Project m_Project;

    private LinkProviderOpenGraphSet(Project project) {
        m_InstanceContent = new InstanceContent();
        m_Lookup = new AbstractLookup(m_InstanceContent);
        m_Project = project;

        m_InstanceContent.add(project);
        m_InstanceContent.add(this);
        m_InstanceContent.add(new InternalTargetPanel.Factory());
    }

	@Override
	public String getUniqueName() {
		return "Telranix/LinkProvider/OpenGraphSet";
	}

    @Override
    public String getDisplayName() {
        return Bundle.OpenGraphSetProvider_Name();
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @Override
    public IOpener createOpener(ILinkConfiguration config) {
        return new IOpener() {
            @Override
            public void open() throws IOException {
                ILinkConfigOpenGraphSet cfg = (ILinkConfigOpenGraphSet) config;

				ITopologyPathProvider pathProvider = m_Project.getLookup().lookup(ITopologyPathProvider.class);

                String graphSet = cfg.getGraphSet();

				// getFileObject resolves the name relative to the graph base, so a set in a
				// subfolder needs a path such as sub/name. A missing file is reported by an
				// IOException whose GraphSetNotFound message names the set.
				FileObject fo = pathProvider.getGraphBase().getFileObject(graphSet);
                if (fo == null) {
                    throw new IOException(Bundle.GraphSetNotFound(graphSet));
                }
                // DataObject.find throws DataObjectNotFoundException, which is an IOException, and
                // open passes it on to its caller.
                DataObject dObj = DataObject.find(fo);

                OpenCookie openCookie = dObj.getLookup().lookup(OpenCookie.class);
                openCookie.open();
            }
        };
    }

	/**
	 * Position 500 orders this factory between the topology page provider and the report preview
	 * provider.
	 */
	@ServiceProvider(service = ILinkProviderFactory.class, position = 500)
	static public class Factory implements ILinkProviderFactory {

		@Override
		public ILinkProvider create(Lookup lookup) {
			return new LinkProviderOpenGraphSet(lookup.lookup(Project.class));
		}

	}

}
