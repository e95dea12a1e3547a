/*
 * Holds one dialog type and one upgrade item as a value object made only through its builder. The
 * setters reject null at once and build() rejects unset fields, so every instance has both fields
 * non-null, and equals, hashCode and toString can use them directly.
 */
package de.telranix.pasw.device.core.service.api.upgrade;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Immutable implementation of {@link IUpgradeOptionControl.IDialogToShow}. Instances come only from
 * the builder.
 */
public final class ImmutableIDialogToShow implements IUpgradeOptionControl.IDialogToShow {
    private final IUpgradeOptionControl.DialogType dialogType;
    private final EUpgradeItem upgradeItem;

    /**
     * The fields are taken as given, because the builder has already checked them.
     */
    private ImmutableIDialogToShow(IUpgradeOptionControl.DialogType dialogType, EUpgradeItem upgradeItem) {
        this.dialogType = dialogType;
        this.upgradeItem = upgradeItem;
    }

    @Override
    public IUpgradeOptionControl.DialogType getDialogType() {
        return dialogType;
    }

    @Override
    public EUpgradeItem getUpgradeItem() {
        return upgradeItem;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        // Only another ImmutableIDialogToShow can be equal; a different IDialogToShow
        // implementation with the same values is not.
        return another instanceof ImmutableIDialogToShow
            && dialogType.equals(((ImmutableIDialogToShow) another).dialogType)
            && upgradeItem.equals(((ImmutableIDialogToShow) another).upgradeItem);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dialogType, upgradeItem);
    }

    @Override
    public String toString() {
        return "IDialogToShow{dialogType=" + dialogType + ", upgradeItem=" + upgradeItem + "}";
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private IUpgradeOptionControl.DialogType dialogType;
        private EUpgradeItem upgradeItem;

        private Builder() {
        }

        /**
         * Calling a setter twice keeps the last value; a null throws NullPointerException with the
         * field name as message.
         */
        public final Builder dialogType(IUpgradeOptionControl.DialogType dialogType) {
            this.dialogType = Objects.requireNonNull(dialogType, "dialogType");
            return this;
        }

        public final Builder upgradeItem(EUpgradeItem upgradeItem) {
            this.upgradeItem = Objects.requireNonNull(upgradeItem, "upgradeItem");
            return this;
        }

        public ImmutableIDialogToShow build() {
            // Collects every unset field before failing, so one exception names all of them; a
            // builder given only a dialog type fails with [upgradeItem].
            List<String> missing = new ArrayList<>();
            if (dialogType == null) {
                missing.add("dialogType");
            }
            if (upgradeItem == null) {
                missing.add("upgradeItem");
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Cannot build IDialogToShow, some of required attributes are not set " + missing);
            }
            return new ImmutableIDialogToShow(dialogType, upgradeItem);
        }
    }
}
