/*
 * Extracts the id from an item's JSON text for saveJson.
 */
package de.telranix.pasw.graphdesigner;

import java.io.IOException;

public interface IJsonManager {

    String getId(String json) throws IOException;
}
