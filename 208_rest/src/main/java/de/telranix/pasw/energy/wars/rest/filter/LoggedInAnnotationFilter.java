/*
 * JAX-RS provider at authentication priority that handles the LoggedIn annotation by running
 * SecurityHelper's login check, and returns true whenever that check returns normally.
 */
package de.telranix.pasw.energy.wars.rest.filter;

import de.telranix.pasw.energy.common.annotations.LoggedIn;
import de.telranix.pasw.energy.wars.rest.security.SecurityHelper;

import javax.annotation.Priority;
import javax.ws.rs.Priorities;
import javax.ws.rs.ext.Provider;

@Provider
@Priority(Priorities.AUTHENTICATION)
public class LoggedInAnnotationFilter extends AbstractAnnotationFilter<LoggedIn>
{

    public LoggedInAnnotationFilter()
    {
        super(LoggedIn.class);
    }

    @Override
    protected boolean processAnnotation(LoggedIn annotation)
    {
        SecurityHelper.checkIsLoggedIn();
        return true;
    }
}
