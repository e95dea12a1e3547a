/*
 * Serves the user queries through Spring GraphQL: me for the signed-in user and users for the
 * list. Both go through one shared UserRetriever. The list query passes every user of the current
 * realm to UserHelper's reduceListByDefaultArgs, together with the limit, offset, orderBy and
 * filter arguments bundled by ArgumentHelper.
 */
package de.telranix.pasw.graphql.extended.core.model.entity.user;

import de.telranix.pasw.graphql.extended.core.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.extended.core.model.common.IDefaultQueryArgs;
import de.telranix.pasw.graphql.extended.core.model.entity.user.exceptions.CurrentUserNotFoundException;
import de.telranix.pasw.graphql.extended.core.model.entity.user.query.EUserOrderBy;
import de.telranix.pasw.graphql.extended.core.model.entity.user.query.UserFilter;
import de.telranix.pasw.security.exceptions.SecurityRealmException;

import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.graphql.data.method.annotation.Argument;
import org.springframework.graphql.data.method.annotation.QueryMapping;
import org.springframework.stereotype.Controller;

@Controller
public class UserResolver {

    private static final Logger LOGGER = Logger.getLogger(UserResolver.class.getName());

    private static final UserHelper USER_HELPER = new UserHelper();

    private static final UserRetriever USER_RETRIEVER = new UserRetriever();

    @QueryMapping
    public User me(DataFetchingFieldSelectionSet selectionSet) throws SecurityRealmException {
        // Empty when the principal is absent or a plain String; a missing realm surfaces earlier
        // as IllegalStateException.
        Optional<User> user = USER_RETRIEVER.getCurrent();
        // An empty result is logged at WARNING together with the exception, which is then thrown;
        // the message text is built only if WARNING is enabled.
        return user.orElseThrow(() -> {
            CurrentUserNotFoundException currentUserNotFoundException = new CurrentUserNotFoundException();
            LOGGER.log(Level.WARNING, currentUserNotFoundException, () -> {
                return "Current user not found";
            });
            return currentUserNotFoundException;
        });
    }

    @QueryMapping
    public List<User> users(
            DataFetchingFieldSelectionSet selectionSet,
            @Argument Optional<Integer> limit,
            @Argument Optional<Integer> offset,
            @Argument Optional<List<EUserOrderBy>> orderBy,
            @Argument Optional<UserFilter> filter) throws SecurityRealmException {
        IDefaultQueryArgs<EUserOrderBy, UserFilter> defaultQueryArguments = ArgumentHelper.getDefaultQueryArguments(
                orderBy, filter, limit, offset
        );
        // Every user of the current realm is loaded before any filtering or paging.
        List<User> users = USER_RETRIEVER.getAll();
        return USER_HELPER.reduceListByDefaultArgs(
                users,
                defaultQueryArguments
        );
    }

}
