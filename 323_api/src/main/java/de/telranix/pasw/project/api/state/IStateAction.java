package de.telranix.pasw.project.api.state;

import java.util.Collection;
import java.util.concurrent.Callable;

/**
 * <p>
 * base for all <code>Callable<Boolean></code> that can return a state
 * true <-> false and back</p>
 *
 */
public interface IStateAction extends Callable<Boolean> {

    String getDisplayName();

    String getDescription();

    Collection<String> getKeys();

    Object getValue( String key );

    /**
     * <p>
     * give a class that can be compared (equals) between projects. (default: result from {@link #getClass()})</p>
     *
     * @return class used to compare this action between projects
     */
    default Class getUniqueClass() {
        // By default every instance of one implementing class counts as the same action across
        // projects.
        return getClass();
    }
}
