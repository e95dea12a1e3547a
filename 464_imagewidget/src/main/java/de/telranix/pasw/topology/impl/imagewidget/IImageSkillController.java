package de.telranix.pasw.topology.impl.imagewidget;

import de.telranix.pasw.topology.core.api.skill.ISkillController;

import java.util.Comparator;
import java.util.List;

/**
 * The Controller for the Skill {@link ImageSkillModelJaxb}
 * 
 * <p>Beware: there isn't any method to initialise it</p>
 */
public interface IImageSkillController extends ISkillController {
    
    /**
     * Names of this controller's events. PROP_IMAGE_ITEM_LIST differs from the model's
     * "imageItemList", so a listener must use the constant of the object it listens to.
     */
    static final String
            PROP_ERROR_IMAGE = "errorImage",
            PROP_IMAGE_ITEM_LIST = "imageItems",
            PROP_CURRENT_IMAGE_ITEM = "currentImage",
            PROP_ERRORSTATE = "lastErrorType";
    
    
    /**
     * 
     * @return the path to the error image
     */
    String getErrorImage();
    
    /**
     * 
     * @param errorImage the path to the error image
     */
    void setErrorImage(String errorImage);
    
        
    /**
     * Returns the plain models, while getImageItems returns the controllers wrapping them.
     */
    List<IImageItemModel> getImageItemList();
    
    void setImageItemList(List<IImageItemModel> imageItemList);
    
    /**
     * Erzeugt ein neu inizialisiertes {@link IImageItemController} und setzt es auf den
     * anfang der Liste. gedacht für eine neue Bildauswahl durch den DropHandler.
     * 
     * @return ein neu inizialisiertes {@link IImageItemController}, dessen
     *      Eigenschaften auf die Daten gestellt wurden, die von dem zuletzt
     *      zurückgegebenen IImageItemController abwichen. 
     *      Dieses controller wurde auf den Anfang der List<IImageItemController>
     *      gesetzt!
     */
    IImageItemController addNewImageItem();
    
    /** Setzt den Comparator, mit dem die ImageItems verglichen werden. */
    void setComparator(Comparator comparator);
    
    void copyFrom(IImageSkillController other);

    /**
     * Eine Kopie der Liste mit den ImageItemControllern.
     */
    ImageItemControllerList getImageItems();

    void setImageItems(ImageItemControllerList imageItems);

    /** Das IImageItem, das eigentlich als nächstes gezeichnet werden würde, steht hier. */
    IImageItemController getCurrentImage();
    
    /** @return Das controllerweite Comparator für die ImageItems. */
    Comparator getComparator();

    /**
     * Returns one of ErrorTypeEnum. Its getErrorMsg gives the text to show, and NO_ERROR carries
     * neither message.
     */
    ErrorTypeEnum getLastErrorType();
    
}
