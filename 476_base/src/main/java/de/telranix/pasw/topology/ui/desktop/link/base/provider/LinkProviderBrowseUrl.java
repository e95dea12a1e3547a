/*
 * Registers a link provider that opens a configured URL in the system browser. The factory creates
 * a fresh provider whose lookup exposes the provider itself and a BrowseUrlPanel factory.
 * createOpener returns an opener that, when run, parses the URL string from the configuration and
 * hands it to URLOpener.
 */
package de.telranix.pasw.topology.ui.desktop.link.base.provider;

import de.telranix.pasw.tools.URLOpener;
import de.telranix.pasw.topology.core.link.spi.ILinkProvider;
import de.telranix.pasw.topology.core.link.spi.ILinkProviderFactory;
import de.telranix.pasw.topology.core.link.spi.IOpener;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfigBrowseURL;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfiguration;
import de.telranix.pasw.topology.ui.desktop.link.base.panel.BrowseUrlPanel;

import java.io.IOException;
import java.net.URL;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ServiceProvider;

/**
 * ILinkProvider, that opens the system default navigator at a given
 * url.
 */
public class LinkProviderBrowseUrl implements ILinkProvider {

    /**
     * Backs m_Lookup; the items added here in the constructor are what getLookup exposes.
     */
    private final InstanceContent m_InstanceContent;
    private final AbstractLookup m_Lookup;

    private LinkProviderBrowseUrl() {
        m_InstanceContent = new InstanceContent();
        m_Lookup = new AbstractLookup(m_InstanceContent);

        m_InstanceContent.add(this);
        m_InstanceContent.add(new BrowseUrlPanel.Factory());
    }

    @Override
    public String getUniqueName() {
        return "Telranix/LinkProvider/BrowseUrl";
    }

    @Override
    public String getDisplayName() {
        return Bundle.BrowseUrlTargetProvider_Name();
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @Override
    public IOpener createOpener(ILinkConfiguration config) {
        // Nothing is read from the configuration until open runs, so a configuration of the wrong
        // type or a malformed URL only surfaces then, the latter as a MalformedURLException, which
        // is an IOException.
        return new IOpener() {
            @Override
            public void open() throws IOException {
                ILinkConfigBrowseURL cfg = (ILinkConfigBrowseURL) config;
                URL url2Open = new URL(cfg.getURL());
                URLOpener.open(url2Open);
            }
        };
    }

    /**
     * Position 100 puts this factory first among the ILinkProviderFactory registrations in this
     * package; the passed lookup is ignored and each call builds a new provider.
     */
    @ServiceProvider(service = ILinkProviderFactory.class, position = 100)
    static public class Factory implements ILinkProviderFactory {

        @Override
        public ILinkProvider create(Lookup lookup) {
            return new LinkProviderBrowseUrl();
        }

    }
}
