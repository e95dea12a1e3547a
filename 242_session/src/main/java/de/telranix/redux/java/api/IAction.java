package de.telranix.redux.java.api;

import java.util.Optional;

/**
 * An action dispatched to a store: its type and the payload objects the reducers look up by class.
 *
 * @param <A> the type of the action type, usually an enum
 */
public interface IAction<A> {

    /**
     * @return the type the reducers switch on
     */
    A type();

    /**
     * Returns the first payload object that is an instance of the class.
     *
     * @param clazz class of the wanted payload
     * @return the payload object
     * @throws IllegalStateException if the action carries no such payload
     */
    <T> T lookup(Class<T> clazz);

    /**
     * Returns the first payload object that is an instance of the class, if there is one.
     *
     * @param clazz class of the wanted payload
     * @return the payload object or empty
     */
    <T> Optional<T> lookupOptional(Class<T> clazz);
}
