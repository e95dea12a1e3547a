package de.telranix.pasw.topology.impl.imagewidget;

/**
 * Classifies which bounds of an image item are open, i.e. not set.
 */
public enum InfinityTypeEnum {
    /**
     * Named by the open side: NEG_INFINITY has no lower bound, POS_INFINITY has no upper bound.
     */
    POS_INFINITY, NEG_INFINITY, BOTH_INFINITY, NO_INFINITY;

    /**
     * Determines the type of infinity from the lower and upper bound of {@code model}.
     * @return returns only one of this enum's instances.
     */
    public static InfinityTypeEnum of(IImageItemController model) {
        InfinityTypeEnum infEnum;
        // Checked first, otherwise an item without either bound would be classified NEG_INFINITY.
        if (model.getLower() == null && model.getUpper() == null) {
            infEnum = InfinityTypeEnum.BOTH_INFINITY;
        } else if (model.getLower() == null) {
            infEnum = InfinityTypeEnum.NEG_INFINITY;
        } else if (model.getUpper() == null) {
            infEnum = InfinityTypeEnum.POS_INFINITY;
        } else {
            infEnum = InfinityTypeEnum.NO_INFINITY;
        }
        return infEnum;
    }
}
