/*
 * Hashes passwords and writes users to the writable security realm. The hash provider is resolved
 * once when the class loads, so a provider registered later is not picked up.
 */
package de.telranix.pasw.securitycommon.ad.util;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.exceptions.SecurityRealmNeededException;
import de.telranix.pasw.security.spi.IHashToolProvider;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.util.UUID;

import org.openide.util.Lookup;

public class GridVisUserPersistenceHelper {

    private static final IHashToolProvider HASH_TOOL_PROVIDER = Lookup.getDefault().lookup(IHashToolProvider.class);

    private GridVisUserPersistenceHelper() {
        //not called
    }

    public static void setRandomPassword(final IUser user) {
        // The hash result is read as salt at index 0 and hash at index 1. The random UUID string
        // is never kept, so no one can know the password.
        final byte[][] saltPwHashed = getHashedPassword(UUID.randomUUID().toString());
        user.setSalt(saltPwHashed[0]);
        user.setPassword(saltPwHashed[1]);
    }

    public static byte[][] getHashedPassword(final String pwd) {
        return HASH_TOOL_PROVIDER.hashPassword(pwd);
    }

    /**
     * Adds a user that is not yet in the realm; the writable realm is fetched on each call.
     */
    public static void persistUser(IUser user) throws SecurityRealmNeededException, SecurityRealmException {
         final IWritableSecurityRealm writeableRealm = SecurityUtils.getWriteableRealm();
         writeableRealm.addUser(user);
    }

    /**
     * Saves changes to an existing user through the same writable realm lookup.
     */
    public static void updateUser(IUser user) throws SecurityRealmNeededException, SecurityRealmException {
        final IWritableSecurityRealm writeableRealm = SecurityUtils.getWriteableRealm();
        writeableRealm.saveUser(user);
    }
}
