package de.telranix.pasw.topology.ui.desktop.skill.editor.panel;

import de.telranix.pasw.topology.core.link.spi.ILinkProvider;
import de.telranix.pasw.topology.core.link.spi.IOpener;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfiguration;

import java.util.Objects;

import org.openide.util.Lookup;

/**
 * Wraps a link provider for the provider selection list. The list shows the provider's display
 * name, and two wrappers are equal when their providers have the same unique name, so a wrapper
 * made for a stored configuration selects the matching entry of the list.
 */
final class LinkProviderWrapper implements ILinkProvider {

    private final ILinkProvider m_Provider;

    LinkProviderWrapper(ILinkProvider provider) {
        m_Provider = provider;
    }

    @Override
    public String getUniqueName() {
        return m_Provider.getUniqueName();
    }

    @Override
    public String getDisplayName() {
        return m_Provider.getDisplayName();
    }

    @Override
    public Lookup getLookup() {
        return m_Provider.getLookup();
    }

    @Override
    public IOpener createOpener(ILinkConfiguration aConfig) {
        return m_Provider.createOpener(aConfig);
    }

    /**
     * A wrapper without a provider (no provider matched the stored configuration) shows as an
     * empty entry.
     */
    @Override
    public String toString() {
        return m_Provider == null ? "" : m_Provider.getDisplayName();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LinkProviderWrapper)) {
            return false;
        }
        ILinkProvider other = ((LinkProviderWrapper) obj).m_Provider;
        if (m_Provider == null || other == null) {
            return m_Provider == other;
        }
        return Objects.equals(m_Provider.getUniqueName(), other.getUniqueName());
    }

    @Override
    public int hashCode() {
        return m_Provider == null ? 0 : Objects.hashCode(m_Provider.getUniqueName());
    }
}
