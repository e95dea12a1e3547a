/*
 * Flat user view holding a realm id, a numeric id and profile strings.
 */
package de.telranix.pasw.graphql.extended.core.model.entity.user;

public class User {

    public long numericId;

    public String securityRealmId;

    public String name;

    public String emailAddress;

    public String description;

    public String locale;

    /**
     * Composite id: realm "r1" and number 42 give "r1/42".
     */
    public String id() {
        return String.format("%s/%s", securityRealmId, numericId);
    }
}
