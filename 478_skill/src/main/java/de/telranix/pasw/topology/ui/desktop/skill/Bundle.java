/*
 * Supplies the localized texts used by the skill property sheets in this package. Each static
 * method hands its key to NbBundle.getMessage, which reads this package's Bundle resource for the
 * current default locale. The property factories call these methods while building a Sheet.Set, so
 * the text is fetched again each time a sheet is created and nothing is stored here. Most keys
 * come in pairs of a title and a description: the background, background-colour and device
 * factories pass titles to setDisplayName and descriptions to setShortDescription.
 */
package de.telranix.pasw.topology.ui.desktop.skill;

import org.openide.util.NbBundle;

/**
 * Holds only static lookups. The string literal, not the method name, is the key, so it must match
 * an entry in the Bundle resource, or getMessage throws MissingResourceException when the call
 * runs. Methods are kept in ASCII order of their keys, with uppercase before underscore before
 * lowercase, so a new accessor goes where its key sorts.
 */
@SuppressWarnings("unused")
class Bundle {

    private Bundle() {
        // To prevent instantiation
    }

    /**
     * Short description for the colour entry that BackgroundColorSkillControllerProperty.create
     * adds under the name color.
     */
    static String BackgroundColor_COLOR_Description() {
        return NbBundle.getMessage(Bundle.class, "BackgroundColor_COLOR_Description");
    }

    /**
     * Display name for that colour entry. It is fetched anew on every create call, so a locale
     * change shows on the next sheet.
     */
    static String BackgroundColor_COLOR_Title() {
        return NbBundle.getMessage(Bundle.class, "BackgroundColor_COLOR_Title");
    }

    /**
     * Passed as the third constructor argument of the ImageFileAsStringProperty that
     * BackgroundSkillControllerProperty registers as fileName.
     */
    static String Background_FILE_NAME_Description() {
        return NbBundle.getMessage(Bundle.class, "Background_FILE_NAME_Description");
    }

    /**
     * Second constructor argument of that same fileName property, used as its display name.
     */
    static String Background_FILE_NAME_Title() {
        return NbBundle.getMessage(Bundle.class, "Background_FILE_NAME_Title");
    }

    /**
     * Short description for the devId entry in DeviceSkillControllerProperty.create.
     */
    static String DeviceValues_DEV_ID_Description() {
        return NbBundle.getMessage(Bundle.class, "DeviceValues_DEV_ID_Description");
    }

    /**
     * Display name for the devId entry, the property whose editor is a DeviceEditor.
     */
    static String DeviceValues_DEV_ID_Title() {
        return NbBundle.getMessage(Bundle.class, "DeviceValues_DEV_ID_Title");
    }

    /**
     * Like every accessor here, it passes no arguments to getMessage, so the text is returned
     * exactly as stored in the resource.
     */
    static String DeviceValues_DeviceValue_Description() {
        return NbBundle.getMessage(Bundle.class, "DeviceValues_DeviceValue_Description");
    }

    static String DeviceValues_DeviceValue_Title() {
        return NbBundle.getMessage(Bundle.class, "DeviceValues_DeviceValue_Title");
    }

    /**
     * Font and Frame keys follow the same Section_FIELD_Title or Section_FIELD_Description pattern
     * as the background and device keys.
     */
    static String Font_COLOR_Description() {
        return NbBundle.getMessage(Bundle.class, "Font_COLOR_Description");
    }

    static String Font_COLOR_Title() {
        return NbBundle.getMessage(Bundle.class, "Font_COLOR_Title");
    }

    static String Font_FONT_Description() {
        return NbBundle.getMessage(Bundle.class, "Font_FONT_Description");
    }

    static String Font_FONT_Title() {
        return NbBundle.getMessage(Bundle.class, "Font_FONT_Title");
    }

    static String Frame_COLOR_Description() {
        return NbBundle.getMessage(Bundle.class, "Frame_COLOR_Description");
    }

    static String Frame_COLOR_Title() {
        return NbBundle.getMessage(Bundle.class, "Frame_COLOR_Title");
    }

    /**
     * Keys are case-sensitive resource names, so changing this literal requires the same change in
     * the Bundle resource.
     */
    static String Frame_THINKNESS_Description() {
        return NbBundle.getMessage(Bundle.class, "Frame_THINKNESS_Description");
    }

    static String Frame_THINKNESS_Title() {
        return NbBundle.getMessage(Bundle.class, "Frame_THINKNESS_Title");
    }

    /**
     * MaxFraction and Name keys have no field part, unlike the Section_FIELD keys around them.
     */
    static String MaxFraction_Description() {
        return NbBundle.getMessage(Bundle.class, "MaxFraction_Description");
    }

    static String MaxFraction_Title() {
        return NbBundle.getMessage(Bundle.class, "MaxFraction_Title");
    }

    static String Name_Description() {
        return NbBundle.getMessage(Bundle.class, "Name_Description");
    }

    static String Name_Title() {
        return NbBundle.getMessage(Bundle.class, "Name_Title");
    }

    /**
     * The OnlineValue keys are the largest group: eight fields, each with a title and a
     * description.
     */
    static String OnlineValue_LOWER_LIMIT_VALUE_Description() {
        return NbBundle.getMessage(Bundle.class, "OnlineValue_LOWER_LIMIT_VALUE_Description");
    }

    static String OnlineValue_LOWER_LIMIT_VALUE_Title() {
        return NbBundle.getMessage(Bundle.class, "OnlineValue_LOWER_LIMIT_VALUE_Title");
    }

    static String OnlineValue_MAX_FRACTION_DIGITS_Description() {
        return NbBundle.getMessage(Bundle.class, "OnlineValue_MAX_FRACTION_DIGITS_Description");
    }

    static String OnlineValue_MAX_FRACTION_DIGITS_Title() {
        return NbBundle.getMessage(Bundle.class, "OnlineValue_MAX_FRACTION_DIGITS_Title");
    }

    static String OnlineValue_NAME_Description() {
        return NbBundle.getMessage(Bundle.class, "OnlineValue_NAME_Description");
    }

    static String OnlineValue_NAME_Title() {
        return NbBundle.getMessage(Bundle.class, "OnlineValue_NAME_Title");
    }

    static String OnlineValue_OVER_THRESHOLD_COLOR_Description() {
        return NbBundle.getMessage(Bundle.class, "OnlineValue_OVER_THRESHOLD_COLOR_Description");
    }

    static String OnlineValue_OVER_THRESHOLD_COLOR_Title() {
        return NbBundle.getMessage(Bundle.class, "OnlineValue_OVER_THRESHOLD_COLOR_Title");
    }

    static String OnlineValue_UNDER_THRESHOLD_COLOR_Description() {
        return NbBundle.getMessage(Bundle.class, "OnlineValue_UNDER_THRESHOLD_COLOR_Description");
    }

    static String OnlineValue_UNDER_THRESHOLD_COLOR_Title() {
        return NbBundle.getMessage(Bundle.class, "OnlineValue_UNDER_THRESHOLD_COLOR_Title");
    }

    static String OnlineValue_UPPER_LIMIT_VALUE_Description() {
        return NbBundle.getMessage(Bundle.class, "OnlineValue_UPPER_LIMIT_VALUE_Description");
    }

    static String OnlineValue_UPPER_LIMIT_VALUE_Title() {
        return NbBundle.getMessage(Bundle.class, "OnlineValue_UPPER_LIMIT_VALUE_Title");
    }

    static String OnlineValue_USE_OVER_THRESHOLD_Description() {
        return NbBundle.getMessage(Bundle.class, "OnlineValue_USE_OVER_THRESHOLD_Description");
    }

    static String OnlineValue_USE_OVER_THRESHOLD_Title() {
        return NbBundle.getMessage(Bundle.class, "OnlineValue_USE_OVER_THRESHOLD_Title");
    }

    static String OnlineValue_USE_UNDER_THRESHOLD_Description() {
        return NbBundle.getMessage(Bundle.class, "OnlineValue_USE_UNDER_THRESHOLD_Description");
    }

    static String OnlineValue_USE_UNDER_THRESHOLD_Title() {
        return NbBundle.getMessage(Bundle.class, "OnlineValue_USE_UNDER_THRESHOLD_Title");
    }

    /**
     * Position keys cover X, Y, WIDTH and HEIGHT, listed in alphabetical order rather than
     * coordinate order.
     */
    static String Position_HEIGHT_Description() {
        return NbBundle.getMessage(Bundle.class, "Position_HEIGHT_Description");
    }

    static String Position_HEIGHT_Title() {
        return NbBundle.getMessage(Bundle.class, "Position_HEIGHT_Title");
    }

    static String Position_WIDTH_Description() {
        return NbBundle.getMessage(Bundle.class, "Position_WIDTH_Description");
    }

    static String Position_WIDTH_Title() {
        return NbBundle.getMessage(Bundle.class, "Position_WIDTH_Title");
    }

    static String Position_X_Description() {
        return NbBundle.getMessage(Bundle.class, "Position_X_Description");
    }

    static String Position_X_Title() {
        return NbBundle.getMessage(Bundle.class, "Position_X_Title");
    }

    static String Position_Y_Description() {
        return NbBundle.getMessage(Bundle.class, "Position_Y_Description");
    }

    static String Position_Y_Title() {
        return NbBundle.getMessage(Bundle.class, "Position_Y_Title");
    }

    /**
     * These two keys end in neither Title nor Description, so they do not pair by suffix like the
     * others.
     */
    static String PropDisplayNameAction() {
        return NbBundle.getMessage(Bundle.class, "PropDisplayNameAction");
    }

    static String PropShortDescAction() {
        return NbBundle.getMessage(Bundle.class, "PropShortDescAction");
    }

    /**
     * Of the SheetDisplayName keys, only SheetDisplayNameLink has no matching Description
     * accessor; SheetDisplay_DescriptionLink exists instead, and it has no SheetDisplay_Title
     * counterpart.
     */
    static String SheetDisplayNameLink() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplayNameLink");
    }

    static String SheetDisplayNameMaxFraction() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplayNameMaxFraction");
    }

    static String SheetDisplayNameMaxFractionDescription() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplayNameMaxFractionDescription");
    }

    static String SheetDisplayNameOnlineValue() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplayNameOnlineValue");
    }

    static String SheetDisplayNameOnlineValueDescription() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplayNameOnlineValueDescription");
    }

    static String SheetDisplayName_Description() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplayName_Description");
    }

    static String SheetDisplayName_Name() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplayName_Name");
    }

    /**
     * Section description for the background image sheet, set as the short description of the
     * Sheet.Set built by BackgroundSkillControllerProperty.
     */
    static String SheetDisplay_DescriptionBackground() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplay_DescriptionBackground");
    }

    /**
     * Section description for the colour sheet in BackgroundColorSkillControllerProperty.
     */
    static String SheetDisplay_DescriptionBackgroundColor() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplay_DescriptionBackgroundColor");
    }

    /**
     * Used by DeviceSkillControllerProperty.create, which fetches it after resolving the project
     * and before building the devId property.
     */
    static String SheetDisplay_DescriptionDeviceValues() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplay_DescriptionDeviceValues");
    }

    static String SheetDisplay_DescriptionFont() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplay_DescriptionFont");
    }

    static String SheetDisplay_DescriptionFrame() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplay_DescriptionFrame");
    }

    static String SheetDisplay_DescriptionLink() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplay_DescriptionLink");
    }

    static String SheetDisplay_DescriptionOnlineValue() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplay_DescriptionOnlineValue");
    }

    static String SheetDisplay_DescriptionPosition() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplay_DescriptionPosition");
    }

    static String SheetDisplay_DescriptionText() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplay_DescriptionText");
    }

    /**
     * Section title for the background image sheet, passed to setDisplayName of its Sheet.Set.
     */
    static String SheetDisplay_TitleBackground() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplay_TitleBackground");
    }

    /**
     * Section title for the colour sheet. Each create call reads it again rather than keeping it.
     */
    static String SheetDisplay_TitleBackgroundColor() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplay_TitleBackgroundColor");
    }

    /**
     * Section title paired with SheetDisplay_DescriptionDeviceValues in the device factory.
     */
    static String SheetDisplay_TitleDeviceValues() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplay_TitleDeviceValues");
    }

    static String SheetDisplay_TitleFont() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplay_TitleFont");
    }

    static String SheetDisplay_TitleFrame() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplay_TitleFrame");
    }

    static String SheetDisplay_TitleOnlineValue() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplay_TitleOnlineValue");
    }

    static String SheetDisplay_TitlePosition() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplay_TitlePosition");
    }

    static String SheetDisplay_TitleText() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplay_TitleText");
    }

    /**
     * Text keys sort last because T follows every other leading letter used in this class.
     */
    static String Text_TEXT_Description() {
        return NbBundle.getMessage(Bundle.class, "Text_TEXT_Description");
    }

    static String Text_TEXT_Title() {
        return NbBundle.getMessage(Bundle.class, "Text_TEXT_Title");
    }

}
