/*
 * Registers a link provider that starts an external file as a new process. The opener builds a
 * command line from the configured file's absolute path followed by the configured parameters and
 * sets the file's directory as the working directory. It then starts the process without waiting
 * for it. A start failure is rethrown as an IOException carrying the localized BatchError message.
 */
package de.telranix.pasw.topology.ui.desktop.link.base.provider;

import de.telranix.pasw.topology.core.link.spi.ILinkProvider;
import de.telranix.pasw.topology.core.link.spi.ILinkProviderFactory;
import de.telranix.pasw.topology.core.link.spi.IOpener;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfigExecuteFile;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfiguration;
import de.telranix.pasw.topology.ui.desktop.link.base.panel.SelectFileFromDiskPanel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ServiceProvider;

/**
 * Implements a link provider for executing an external file.
 */
public class LinkProviderExecuteExternalFile implements ILinkProvider {

    private final InstanceContent m_InstanceContent;
    private final AbstractLookup m_Lookup;

    private LinkProviderExecuteExternalFile() {
        m_InstanceContent = new InstanceContent();
        m_Lookup = new AbstractLookup(m_InstanceContent);

        m_InstanceContent.add(this);
        m_InstanceContent.add(new SelectFileFromDiskPanel.Factory());
    }

    @Override
    public String getUniqueName() {
        return "Telranix/LinkProvider/ExecuteExternalFile";
    }

    @Override
    public String getDisplayName() {
        return Bundle.ExecuteExternalFileTargetProvider_Name();
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @Override
    public IOpener createOpener(ILinkConfiguration config) {
        return () -> {
            ILinkConfigExecuteFile cfg = (ILinkConfigExecuteFile) config;
            File scriptFile = new File(cfg.getFile());

            List<String> parts = new ArrayList<>(1);
            parts.add(scriptFile.getAbsolutePath());
            // Parameters are split on single spaces and empty pieces are dropped, so "-a  -b"
            // becomes [-a, -b] and an empty string adds nothing. Quoting is not honored, so an
            // argument that contains a space is split in two.
            for (String s : cfg.getParameters().split(" ")) {
                if (!s.isEmpty()) {
                    parts.add(s);
                }
            }

            ProcessBuilder pb = new ProcessBuilder(parts);

            // Run the file in its own directory.
            pb.directory(scriptFile.getParentFile());
            try {
                // start returns as soon as the process is launched, and nothing waits for its
                // exit. If the file has no parent directory, getParentFile gives null and the
                // process inherits the current working directory.
                pb.start();
            } catch (IOException ex) {
                // The original exception is kept as the cause, so the underlying reason survives
                // behind the localized message.
                throw new IOException(Bundle.BatchError(cfg.getFile()), ex);
            }
        };
    }

    /**
     * Position 300 orders this factory after the browse-URL and open-file providers.
     */
    @ServiceProvider(service = ILinkProviderFactory.class, position = 300)
    static public class Factory implements ILinkProviderFactory {

        @Override
        public ILinkProvider create(Lookup lookup) {
            return new LinkProviderExecuteExternalFile();
        }

    }

}
