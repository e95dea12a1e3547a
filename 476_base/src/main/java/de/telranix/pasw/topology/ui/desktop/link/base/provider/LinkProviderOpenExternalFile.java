/*
 * Registers a link provider that opens a configured file with the application the desktop
 * associates with it, using java.awt.Desktop. The opener checks desktop support, then support for
 * the OPEN action, and then opens the file. It turns each failure into an IOException with a
 * localized message that names the file where one is available.
 */
package de.telranix.pasw.topology.ui.desktop.link.base.provider;

import de.telranix.pasw.topology.core.link.spi.ILinkProvider;
import de.telranix.pasw.topology.core.link.spi.ILinkProviderFactory;
import de.telranix.pasw.topology.core.link.spi.IOpener;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfigOpenFile;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfiguration;
import de.telranix.pasw.topology.ui.desktop.link.base.panel.SelectFileFromDiskPanel;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ServiceProvider;

/**
 * ILinkProvider that opens the specified file in the systems default
 * file viewer.
 */
public class LinkProviderOpenExternalFile implements ILinkProvider {

    private final InstanceContent m_InstanceContent;
    private final AbstractLookup m_Lookup;

    private LinkProviderOpenExternalFile() {
        m_InstanceContent = new InstanceContent();
        m_Lookup = new AbstractLookup(m_InstanceContent);

        m_InstanceContent.add(this);
        m_InstanceContent.add(new SelectFileFromDiskPanel.Factory());
    }

    @Override
    public String getUniqueName() {
        return "Telranix/LinkProvider/OpenExternalFile";
    }

    @Override
    public String getDisplayName() {
        return Bundle.OpenExternalFileTargetProvider_Name();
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
                ILinkConfigOpenFile cfg = (ILinkConfigOpenFile) config;
                final String file = cfg.getFile();

                // On a headless or unsupported platform this block is skipped, and the final throw
                // reports that the desktop is unavailable.
                if (Desktop.isDesktopSupported()) {
                    try {
                        Desktop dt = Desktop.getDesktop();
                        if (!dt.isSupported(Desktop.Action.OPEN)) {
                            // Opening files isnt supported.
                            throw new IOException(Bundle.OpenFileNotSupported());
                        }

                        File f = new File(file);
                        // Desktop.open throws IllegalArgumentException when the file does not
                        // exist, and IOException when no application is associated with it or the
                        // launch fails.
                        dt.open(f);
                        // Returning here is the only way to finish without an exception; every
                        // other path ends in a throw.
                        return;
                    } catch (IOException ex) {
                        // Both catches keep the original exception as the cause. The
                        // IllegalArgumentException branch mainly covers a missing file and reports
                        // it with the OpenFileFailed text.
                        throw new IOException(Bundle.NoDefaultApp(file), ex);
                    } catch (IllegalArgumentException ex) {
                        throw new IOException(Bundle.OpenFileFailed(file),
                                ex);
                    }
                }

                throw new IOException(Bundle.DesktopNotSupported());
            }
        };
    }

    /**
     * Position 200 places this factory directly after the browse-URL provider.
     */
    @ServiceProvider(service = ILinkProviderFactory.class, position = 200)
    static public class Factory implements ILinkProviderFactory {

        @Override
        public ILinkProvider create(Lookup lookup) {
            return new LinkProviderOpenExternalFile();
        }

    }

}
