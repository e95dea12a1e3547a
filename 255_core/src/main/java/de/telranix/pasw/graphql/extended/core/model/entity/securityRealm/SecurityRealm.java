/*
 * Plain data view of a security realm, holding only its id string.
 */
package de.telranix.pasw.graphql.extended.core.model.entity.securityRealm;

public class SecurityRealm {

    public String id;

}
