/*
 * Skill model contract holding an error image path and the list of image item models, with PROP_
 * names for change events on those two properties.
 */
package de.telranix.pasw.topology.impl.imagewidget;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;

import java.util.List;

public interface IImageSkillModel extends ISkillModel {
    
    /**
     * The list property is named imageItemList here, while IImageSkillController uses imageItems.
     */
    public static final String
            PROP_ERROR_IMAGE = "errorImage",
            PROP_IMAGE_ITEM_LIST = "imageItemList";
    
    /**
     * @return
     * The Error Image
     */
    public String getErrorImage();
    
    /**
     * @param errorImage
     * The Error Image
     */
    public void setErrorImage(String errorImage);

    public List<IImageItemModel> getImageItemList();

    public void setImageItemList(List<IImageItemModel> imageItemList);

}
