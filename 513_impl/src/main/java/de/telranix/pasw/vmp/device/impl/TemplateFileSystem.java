/*
 * Provides, through the NetBeans lookup, a layer file system that serves the template layer.xml
 * resource. The file system's visibility is given to the base class at construction and
 * re-evaluated through evalLicensedState, and in both cases it follows whether the module is
 * licensed.
 */
package de.telranix.pasw.vmp.device.impl;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.extdevice.tools.AbstractLayerFileSystem;

/**
 * Filesystem for the template layer.xml, visible only when the module is
 * licensed.
 */
@ServiceProvider(service = org.openide.filesystems.FileSystem.class)
public final class TemplateFileSystem extends AbstractLayerFileSystem {

    private static final long serialVersionUID = 1L;
    /**
     * An nbresloc URL resolves the layer as a classpath resource of this module.
     */
    private static final String TEMPLATERESPATH = "nbresloc:/de/telranix/pasw/vmp/device/impl/templatelayer.xml";

    public TemplateFileSystem() {
        super(isVisible());
    }

    protected final boolean evalLicensedState() {
        return isVisible();
    }

    protected final String getTemplateResPath() {
        return TEMPLATERESPATH;
    }

    private static boolean isVisible() {

        return ModuleLicense.moduleIsLicensed();
    }

}
