package de.telranix.pasw.scripting.gridvis.script.impl.configs;

import de.telranix.pasw.scripting.gridvis.script.api.rewi.IBrandingProvider;

import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

/**
 * Provides the branding name of the application, reporting the "server"
 * branding as "gridvis".
 */
@ServiceProvider(service = IBrandingProvider.class)
public class Branding implements IBrandingProvider {

    /**
     * {@inheritDoc }.
     */
    @Override
    public String getBranding() {
        // NbBundle.getBranding() may be null, and null or any branding other than "server" is
        // returned unchanged.
        final String br = NbBundle.getBranding();
        return "server".equals(br) ? "gridvis" : br;
    }
}
