package de.telranix.pasw.topology.ui.desktop.base.property;

import de.telranix.pasw.project.tools.filechooser.images.ImageFilter;
import de.telranix.pasw.project.tools.filechooser.images.ImageFormatEnum;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.image.api.IImageCacheAccessor;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.EnumSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.nodes.PropertySupport;

/**
 * Implementation of a property that edits an image file which is stored as a string in the topology's image cache.
 */
public abstract class ImageFileAsStringProperty extends PropertySupport.ReadWrite<File> {

    /**
     * The attribute hints make the property editor pick files only, accept every image format, and
     * not allow typing the path as text.
     */
    public ImageFileAsStringProperty(String name, String displayName, String shortDescription) {
        super(name, File.class, displayName, shortDescription);
        // This is the attribute overload of setValue, not the File setter below.
        setValue("filter", new ImageFilter(EnumSet.allOf(ImageFormatEnum.class)));
        setValue("files", Boolean.valueOf(true));
        setValue("directories", Boolean.valueOf(false));
        setValue("canEditAsText", Boolean.valueOf(false));
    }

    /**
     * Returning true lets the sheet offer "restore default", which clears the stored string.
     */
    @Override
    public boolean supportsDefaultValue() {
        return true;
    }

    @Override
    public void restoreDefaultValue() throws IllegalAccessException, InvocationTargetException {
        setValue(null);
    }

    /**
     * Gets the underlying topology
     *
     * @return underlying topology
     */
    protected abstract ITopology getTopology();

    /**
     * Gets the file string to convert to the return type.
     *
     * @return file string to convert
     */
    protected abstract String getFileString();

    /**
     * Sets the value to store as file string.
     *
     * @param fileString file string to store
     */
    protected abstract void setFileString(final String fileString);

    /**
     * {@inheritDoc }
     */
    @Override
    public File getValue() throws IllegalAccessException, InvocationTargetException {
        // A null string becomes a null File, so an unset image reads as no file.
        final String fileString = getFileString();
        final File file;
        if (fileString != null) {
            file = new File(fileString);
        }
        else {
            file = null;
        }
        return file;
    }

    /**
     * Uses the cache accessor of the topology's lookup to set the image file.
     *
     */
    @Override
    public void setValue(File val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // The cache is looked up on every call; it is used only when val is non-null.
        final ITopology topo = getTopology();
        final IImageCacheAccessor cache = topo.getLookup().lookup(IImageCacheAccessor.class);
        // An IOException from registerImage lands in the outer catch and leaves the stored string
        // unchanged.
        try {
            if (val != null) {
                //
                // test if at least the text path is existing or not
                //
                if (val.isFile()) {
                    //file exists
                    setFileString(cache.registerImage(val.getAbsolutePath()));
                }
                else {//no file
                    // For a path that is not an existing file, the string is cleared only if the
                    // cache cannot resolve it. A path the cache knows leaves the current string as
                    // it is.
                    try {
                        cache.getImagePath(val.getPath());

                    }
                    catch (IOException ioex) {
                        Logger.getLogger(ImageFileAsStringProperty.class.getName()).log(Level.FINE, "not in cache", ioex);
                        setFileString(null);
                    }
                }
            }
            else {
                //val is null
                setFileString(null);
            }
        }
        catch (IOException ex) {
            // The failure is logged and passed on to the caller.
            Logger.getLogger(ImageFileAsStringProperty.class.getName()).log(Level.WARNING, "Error setting file String", ex);
            throw new InvocationTargetException(ex);
        }

    }
}
