/*
 * Holds this device's display configuration as static state created at class load, so every caller
 * sees the same objects. The state is a display declaration built from DisplayArrayBuilderUMG96S2,
 * the static and cyclic profile collections that share that declaration, and fixed ranges and
 * defaults for contrast, changeover time and default profiles. Position queries go to the
 * declaration. isDefSelected chooses the profile collection according to the profile type, and
 * isSelectable allows only user-defined profiles at existing positions.
 */
package de.telranix.pasw.device.umg96s2.configuration.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.DisplayDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileCollection;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayDeclaration;

import java.util.Optional;
import java.util.Set;

public class DisplayConfigHelper {

    private static final DisplayDeclaration     DISPLAYDECLARATION;
    private static final BaseProfileCollection  STATICPROFILES;
    private static final BaseProfileCollection  CYCLICPROFILES;

    private static final int                    CONTRAST_DEFAULT;
    private static final int                    CONTRAST_MIN;
    private static final int                    CONTRAST_MAX;

    private static final int                    CHANGEOVER_TIME_DEFAULT;
    private static final int                    CHANGEOVER_TIME_MIN;
    private static final int                    CHANGEOVER_TIME_MAX;

    private static final IDisplayConfiguration.ProfileType DEFAULT_STATIC_PROFILE;
    private static final IDisplayConfiguration.ProfileType DEFAULT_CYCLIC_PROFILE;

    static {
        // The declaration must exist before the two collections, because both constructors receive
        // it. Both collections therefore work against the same layout that this builder produced.
        DISPLAYDECLARATION = new DisplayDeclaration(new DisplayArrayBuilderUMG96S2().createDisplayList());
        STATICPROFILES = new StaticDisplayProfiles(DISPLAYDECLARATION);
        CYCLICPROFILES = new CyclicDisplayProfiles(DISPLAYDECLARATION);

        CONTRAST_DEFAULT = 4;
        CONTRAST_MIN = 0;
        CONTRAST_MAX = 9;

        CHANGEOVER_TIME_DEFAULT = 0;
        CHANGEOVER_TIME_MIN = 0;
        CHANGEOVER_TIME_MAX = 60;

        // Both defaults are the first fixed profile of their kind. isDefSelected resolves these
        // through the static or cyclic collection.
        DEFAULT_STATIC_PROFILE = IDisplayConfiguration.ProfileType.STATICFIXED1;
        DEFAULT_CYCLIC_PROFILE = IDisplayConfiguration.ProfileType.CYCLICFIXED1;
    }

    public static IDisplayDeclaration getDisplayDeclaration() {
        return DISPLAYDECLARATION;
    }

    public static BaseProfileCollection getStaticProfiles() {
        return STATICPROFILES;
    }

    public static BaseProfileCollection getCyclicProfiles() {
        return CYCLICPROFILES;
    }

    public static int getDisplayRowCount() {
        return DISPLAYDECLARATION.getRowCount();
    }

    public static int getDisplayColumnCount() {
        return DISPLAYDECLARATION.getColumnCount();
    }

    public static boolean existDisplayPos(final int row, final int column) {
        return DISPLAYDECLARATION.existDisplayPos(row, column);
    }

    public static Set<IDisplayConfiguration.ProfileType> getStaticDisplayProfiles() {
        return STATICPROFILES.getDisplayProfiles();
    }

    public static Set<IDisplayConfiguration.ProfileType> getCyclicDisplayProfiles() {
        return CYCLICPROFILES.getDisplayProfiles();
    }

    public static Optional<IDisplayCaptions> getDisplayPosition(final int row, final int column) {
        // Optional.of never starts empty here, because the declaration is set at class load. The
        // result is empty only when getDisplayPosition returns null for that row and column.
        return Optional.of(getDisplayDeclaration()).map(decl -> decl.getDisplayPosition(row, column, false));
    }

    public static boolean isSelectable(final IDisplayConfiguration.ProfileType profiletype, final int row, final int column) {
        // Fixed profiles are never selectable. A user-defined profile is selectable only at
        // positions that the shared declaration contains.
        return profiletype.isUserDefined() && DisplayConfigHelper.existDisplayPos(row, column);
    }

    /**
     * Fixed profiles use their declared selection, user profiles only select the first display position.
     */
    public static boolean isDefSelected(final IDisplayConfiguration.ProfileType profiletype, final int row, final int column) {
        boolean result;
        // The profile type must not be null, because switching on a null enum throws a
        // NullPointerException.
        switch (profiletype) {
            case STATICFIXED1:
            case STATICFIXED2:
            case STATICFIXED3:
                // The answer comes from the declared selection of the fixed profile with this type
                // in the static collection. The cyclic case below works the same way with the
                // cyclic collection.
                result = getStaticProfiles().isSelected(profiletype, row, column);
                break;

            case CYCLICFIXED1:
            case CYCLICFIXED2:
            case CYCLICFIXED3:
                result = getCyclicProfiles().isSelected(profiletype, row, column);
                break;

            case STATICUSERPROFILE:
            case CYCLICUSERPROFILE:
                // Only row 0, column 0 is selected by default, so (0,0) gives true and (0,1) gives
                // false. Whether that position exists is not checked here.
                result = row == 0 && column == 0;
                break;

            default:
                // Reached by any profile type not listed above; such types are never selected by
                // default.
                result = false;
                break;
        }
        return result;
    }

    public static int getContrastDefault() {
        return CONTRAST_DEFAULT;
    }

    public static int getContrastMin() {
        return CONTRAST_MIN;
    }

    public static int getContrastMax() {
        return CONTRAST_MAX;
    }

    public static int getChangeOverTimeDefault() {
        return CHANGEOVER_TIME_DEFAULT;
    }

    public static int getChangeOverTimeMin() {
        return CHANGEOVER_TIME_MIN;
    }

    public static int getChangeOverTimeMax() {
        return CHANGEOVER_TIME_MAX;
    }


    public static IDisplayConfiguration.ProfileType getDefaultStaticProfile() {
        return DEFAULT_STATIC_PROFILE;
    }

    public static IDisplayConfiguration.ProfileType getDefaultCyclicProfile() {
        return DEFAULT_CYCLIC_PROFILE;
    }

}
