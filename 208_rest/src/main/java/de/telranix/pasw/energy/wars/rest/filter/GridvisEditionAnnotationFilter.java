/*
 * JAX-RS provider at authentication priority that handles the GridVisEdition annotation by passing
 * its value to SecurityHelper's edition check.
 */
package de.telranix.pasw.energy.wars.rest.filter;

import de.telranix.pasw.energy.common.annotations.GridVisEdition;
import de.telranix.pasw.energy.wars.rest.security.SecurityHelper;

import javax.annotation.Priority;
import javax.ws.rs.Priorities;
import javax.ws.rs.ext.Provider;

@Provider
@Priority(Priorities.AUTHENTICATION)
public class GridvisEditionAnnotationFilter extends AbstractAnnotationFilter<GridVisEdition>
{

    public GridvisEditionAnnotationFilter()
    {
        super(GridVisEdition.class);
    }

    @Override
    protected boolean processAnnotation(GridVisEdition annotation)
    {
        SecurityHelper.checkForEdition(annotation.value());
        // Reached only when checkForEdition returns normally.
        return true;
    }
}
