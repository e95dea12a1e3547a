/*
 * Reads user-defined AD roles from "user-defined-roles.json" in the application's user directory.
 * Each top-level key is a role name and its array lists the allowed actions. A missing or
 * unreadable file gives an empty Optional; a file with an empty object gives a present but empty
 * collection.
 */
package de.telranix.pasw.securitycommon.ad.util;

import de.telranix.pasw.securitycommon.ad.IActiveDirectoryRole;
import de.telranix.pasw.securitycommon.ad.role.AdUserDefinedRole;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonException;
import javax.json.JsonObject;
import javax.json.JsonReader;

import org.openide.modules.Places;

public class UserDefinedRolesReader {

    private static final Logger LOGGER = Logger.getLogger(UserDefinedRolesReader.class.getName());
    private static final String FILE_NAME = "user-defined-roles.json";

    private UserDefinedRolesReader() {
        // do nothing
    }

    static Optional<Collection<IActiveDirectoryRole>> getUserDefinedRoles() {
        // As a HashSet, the result does not keep the file's key order.
        final Collection<IActiveDirectoryRole> result = new HashSet<>();
        final File userDir = Places.getUserDirectory();
        File userDefinedRolesContent = new File(userDir, FILE_NAME);
        if (userDefinedRolesContent.exists()) {
            try (FileInputStream is = new FileInputStream(userDefinedRolesContent); JsonReader jsonReader = Json.createReader(is)) {
                final JsonObject jsonObject = jsonReader.readObject();
                // The counter is kept in a one-element array because a lambda can only capture
                // effectively final locals. For {"A":[…],"B":[…]}, A gets id 1 and B gets id 2, in
                // keySet iteration order.
                final long[] roleIndex = new long[]{0};
                jsonObject.keySet().forEach(roleName -> {
                    roleIndex[0] += 1; // incremented before use, so user-defined role ids start at 1
                    // A value that is not an array throws ClassCastException, which is caught
                    // below, so the whole file is rejected and no partial result is returned.
                    final JsonArray allowedActions = jsonObject.getJsonArray(roleName);
                    result.add(new AdUserDefinedRole(allowedActions, roleIndex[0], roleName));
                });
                return Optional.of(result);
            } catch (IOException | JsonException | ClassCastException e) {
                LOGGER.log(Level.WARNING, "user-defined-roles File could not be read!", e);
            }
        }
        return Optional.empty();
    }
}
