/*
 * Contract for a min/max kind: an ID, a localized name and a position.
 */
package de.telranix.pasw.value.core.measure.api;

public interface IMinMaxType {

    String getIDString();

    String getTranslation();

    int getPosition();
}
