package de.telranix.pasw.server.wars.components;

import de.telranix.pasw.server.wars.WicketApplication;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.wicket.markup.html.image.Image;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.request.resource.PackageResourceReference;

/**
 * 
 * The purpose of this Component is to load the Image for an given item based on an PackageResourceReference. 
 *  
 */
public abstract class AbstractIconCell<T> extends Panel {

    /**
     * The constructor calls the abstract getImgRessource, so an override runs before the
     * subclass's own field initializers. It must not depend on subclass fields.
     */
    public AbstractIconCell(String id, IModel<T> model) {
        super(id, model);
        final PackageResourceReference createResRef = createResRef(model);
        if (createResRef != null) {
            Image i = new Image("image", createResRef) {

                // No anti-cache parameter is added, so the browser may cache the icon URL.
                @Override
                protected boolean shouldAddAntiCacheParameter() {
                    return false;
                }

                @Override
                public boolean isVisible() {
                    return getImageResourceReference() != null;
                }
            };
            add(i);
        } else {
            Logger.getLogger(AbstractIconCell.class.getName()).log(Level.WARNING, "Icon could not be resolved.");
        }
    }

    private PackageResourceReference createResRef(IModel<T> rowModel) {
        final T simpleDev = rowModel.getObject();
        // The row object must be non-null. With assertions disabled, a null value is passed on to
        // getImgRessource.
        assert simpleDev != null;
        final String imgres = this.getImgRessource(simpleDev);
        // A null path from getImgRessource is replaced by an empty path relative to
        // WicketApplication.
        return new PackageResourceReference(WicketApplication.class, imgres == null ? "" : imgres);
    }

    /**
     * Gets the location of the resource in the package relative to WicketApplication
     * @param value the model object of this cell
     * @return the path of the icon relative to WicketApplication, <code>null</code> is treated as empty path
     */
    protected abstract String getImgRessource(T value);
        

}
