package de.telranix.redux.java.api;

/**
 * Told after every dispatch; reads the new state from the store itself.
 */
public interface IStoreListener {

    void update();
}
