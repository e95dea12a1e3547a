package de.telranix.pasw.premo.api;

/**
 * Manager for PReMo communications.
 */
public interface IPremoManager {

}
