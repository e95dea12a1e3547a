/*
 * Serves the realm queries through Spring GraphQL: the root securityRealms field and the
 * securityRealm field of User. Both read realms through one shared SecurityRealmRetriever, which
 * knows only the realm currently registered in the security lookup. The list query hands those
 * realms, together with the limit, offset, orderBy and filter arguments bundled by ArgumentHelper,
 * to SecurityRealmHelper.
 */
package de.telranix.pasw.graphql.extended.core.model.entity.securityRealm;

import de.telranix.pasw.graphql.extended.core.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.extended.core.model.common.IDefaultQueryArgs;
import de.telranix.pasw.graphql.extended.core.model.entity.securityRealm.query.ESecurityRealmOrderBy;
import de.telranix.pasw.graphql.extended.core.model.entity.securityRealm.query.SecurityRealmFilter;
import de.telranix.pasw.graphql.extended.core.model.entity.user.User;
import de.telranix.pasw.security.exceptions.SecurityRealmException;

import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.graphql.data.method.annotation.Argument;
import org.springframework.graphql.data.method.annotation.QueryMapping;
import org.springframework.graphql.data.method.annotation.SchemaMapping;
import org.springframework.stereotype.Controller;

@Controller
public class SecurityRealmResolver {

    private static final Logger LOGGER = Logger.getLogger(SecurityRealmResolver.class.getName());

    private static final SecurityRealmHelper SECURITY_REALM_HELPER = new SecurityRealmHelper();

    private static final SecurityRealmRetriever SECURITY_REALM_RETRIEVER = new SecurityRealmRetriever();

    @QueryMapping
    public List<SecurityRealm> securityRealms(
            DataFetchingFieldSelectionSet selectionSet,
            @Argument Optional<Integer> limit,
            @Argument Optional<Integer> offset,
            @Argument Optional<List<ESecurityRealmOrderBy>> orderBy,
            @Argument Optional<SecurityRealmFilter> filter
    ) {
        IDefaultQueryArgs<ESecurityRealmOrderBy, SecurityRealmFilter> defaultQueryArguments = ArgumentHelper
                .getDefaultQueryArguments(
                orderBy, filter, limit, offset
        );

        // At most one realm comes back; with no realm registered, the retriever throws
        // IllegalStateException instead.
        List<SecurityRealm> securityRealms = SECURITY_REALM_RETRIEVER.getAll();

        return SECURITY_REALM_HELPER.reduceListByDefaultArgs(
                securityRealms,
                defaultQueryArguments
        );
    }

    /**
     * Resolves User.securityRealm with the parent User as source, matching its securityRealmId
     * against the current realm's id.
     */
    @SchemaMapping(typeName = "User", field = "securityRealm")
    public SecurityRealm securityRealm(DataFetchingFieldSelectionSet selectionSet, User user) throws SecurityRealmException {
        Optional<SecurityRealm> userSecurityRealm = SECURITY_REALM_RETRIEVER.getById(user.securityRealmId);
        // A user of another realm, or one with a null realm id, finds nothing, so a
        // SecurityRealmException is logged at WARNING and thrown; the message supplier only runs
        // if WARNING is enabled.
        return userSecurityRealm.orElseThrow(() -> {
            SecurityRealmException securityRealmException = new SecurityRealmException();
            LOGGER.log(Level.WARNING, securityRealmException, () -> {
                return "Securityrealm of user not found";
            });
            return securityRealmException;
        });
    }

}
