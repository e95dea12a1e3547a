/*
 * Supplies the templates' layer file system from the templatelayer.xml resource, shown only while
 * the module license check passes.
 */
package de.telranix.pasw.kpi.device.impl;

import de.telranix.pasw.extdevice.tools.AbstractLayerFileSystem;

/**
 * Filesystem provider for the templates projects filesystem
 *
 */
public final class TemplateFileSystem extends AbstractLayerFileSystem {

    private static final long serialVersionUID = 1L;
    private static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/kpi/device/impl/templatelayer.xml";

    /**
     * Initializes and configures the TemplateFileSystem.
     */
    public TemplateFileSystem() {
        // The license state is checked at construction and again whenever the base class calls
        // evalLicensedState.
        super(isVisible());
    }

    @Override
    protected final boolean evalLicensedState() {
        return isVisible();
    }

    @Override
    protected final String getTemplateResPath() {
        return TEMPLATERESPATH;
    }

    private static boolean isVisible() {
        return ModuleLicense.moduleIsLicensed();
    }
}
