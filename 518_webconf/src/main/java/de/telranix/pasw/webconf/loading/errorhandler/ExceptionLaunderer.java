package de.telranix.pasw.webconf.loading.errorhandler;

import de.telranix.pasw.device.core.service.api.services.ConfigurationTransferException;
import de.telranix.pasw.webconf.session.CreateConfigurationException;
import de.telranix.pasw.webconf.session.DeviceCommunicationDisabledException;
import de.telranix.pasw.webconf.session.WebconfRuntimeException;

import java.io.IOException;
import java.util.Optional;

import javax.ws.rs.WebApplicationException;

import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.UnauthenticatedException;
import org.apache.shiro.authz.UnauthorizedException;

/**
 * Converts exceptions to configuration exceptions carrying a localized message for the user. This allows custom messages for the user and abstracts
 * away various different errors.
 */
public class ExceptionLaunderer {

    /**
     * Wraps the given exception into a configuration exception with a user message derived from the exception or its causes.
     *
     * @param e the original exception
     * @return a configuration exception with the user message and the original exception as cause
     */
    public static CreateConfigurationException launderException(Throwable e) {
        String userMessage = getUserMessage(e);
        return new CreateConfigurationException(userMessage, e);
    }

    /**
     * Searches the exception and its causes for a known error type and returns the matching user message.
     *
     * @param e the original exception
     *
     * @return either a user message (replacing the original one, or a fallback one if there was nothing better)
     */
    public static String getUserMessage(Throwable e) {
        // Walks the exception and then each cause in turn. At each level the checks run in a fixed
        // order, and the first match wins. An outer match therefore beats any deeper cause: an
        // IOException wrapped in a WebApplicationException gives the web exception's message. If
        // nothing matches anywhere, the generic message is used.
        Throwable runner = e;
        Optional<String> found;
        do {
            Throwable cause = runner;
            found = webconfRuntimeException(cause)
                .map(Optional::of)
                .orElseGet(() -> authProblemDesktop(cause))
                .map(Optional::of)
                .orElseGet(() -> authProblemService(cause))
                .map(Optional::of)
                .orElseGet(() -> ioException(cause))
                .map(Optional::of)
                .orElseGet(() -> configurationTransferException(cause))
                .map(Optional::of)
                .orElseGet(() -> communicationDisabled(cause))
            ;
            runner = runner.getCause();
        } while (!found.isPresent() && runner != null);
        return found.orElseGet(Bundle::GenericError);
    }

    /**
     * We throw these internally, it is a configuration prevented error.
     */
    private static Optional<String> webconfRuntimeException(Throwable cause) {
        Optional<String> ret = Optional.empty();
        if (cause instanceof WebconfRuntimeException) {
            ret = Optional.of(cause.getLocalizedMessage());
        }
        return ret;
    }

    private static Optional<String> ioException(Throwable cause) {
        Optional<String> ret = Optional.empty();
        if (cause instanceof IOException) {
            ret = Optional.of(Bundle.ConnectionProblem());
        }
        return ret;
    }

    private static Optional<String> communicationDisabled(Throwable cause) {
        Optional<String> ret = Optional.empty();
        if (cause instanceof DeviceCommunicationDisabledException) {
            ret = Optional.of(Bundle.CommunicationDisabled());
        }
        return ret;
    }

    private static Optional<String> configurationTransferException(Throwable cause) {
        Optional<String> ret = Optional.empty();
        if (cause instanceof ConfigurationTransferException) {
            ret = Optional.of(cause.getLocalizedMessage());
        }
        return ret;
    }

    private static Optional<String> authProblemService(Throwable cause) {
        Optional<String> ret = Optional.empty();
        if (cause instanceof AuthorizationException) {
            // Shiro's UnauthenticatedException and UnauthorizedException are subtypes of
            // AuthorizationException. The generic auth text is set first and then replaced by the
            // more specific one.
            ret = Optional.of(Bundle.auth_problem()); // using the 'main' message first
            if (cause instanceof UnauthenticatedException) {
                ret = Optional.of(Bundle.need_to_be_logged());
            }
            if (cause instanceof UnauthorizedException) {
                // "-" fills the permission placeholder because no permission name is available
                // here.
                ret = Optional.of(Bundle.Security_NoPermission("-"));
            }
        }
        return ret;
    }

    private static Optional<String> authProblemDesktop(Throwable cause) {
        Optional<String> ret = Optional.empty();
        if (cause instanceof WebApplicationException) {
            // Applies to any WebApplicationException, whatever its status. A String entity is
            // shown as is, and any other entity gives the generic auth text.
            Object ent = ((WebApplicationException) cause).getResponse().getEntity();
            if (ent instanceof String) {
                ret = Optional.of((String) ent);
            } else {
                ret = Optional.of(Bundle.auth_problem());
            }
        }
        return ret;
    }
}
