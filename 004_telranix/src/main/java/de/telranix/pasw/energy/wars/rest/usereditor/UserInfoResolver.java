/*
 * Turns the three role flags into an optional user type and maps a user type to a role class
 * string. UserInfoFactory uses both steps.
 */
package de.telranix.pasw.energy.wars.rest.usereditor;

import de.telranix.pasw.server.spi.EUserType;

import java.util.Optional;

public class UserInfoResolver {

    /**
     * Checks run in priority order: admin wins over normal, and normal wins over view. If all
     * three flags are false, the result is empty.
     */
    public static Optional<EUserType> resolveUserType(boolean isAdmin, boolean isNormal, boolean isView){
        EUserType userType =
            isAdmin ?
                EUserType.ADMIN
            : isNormal ?
                EUserType.NORMAL:
            isView ?
                EUserType.VIEW:
            null;
        return Optional.ofNullable(userType);
    }


    public static String getUserTypeClass(EUserType userType){
        // ANONYMOUS and VIEW share the view class. The switch expression has no default branch, so
        // it compiles only while it lists every EUserType constant.
        String ret = switch(userType){
            case ANONYMOUS -> "gve-role-view";
            case NORMAL -> "gve-role-normal";
            case VIEW -> "gve-role-view";
            case ADMIN -> "gve-role-admin";
        };
        return ret;

    }

}
