/*
 * Supplies a map of additional values keyed by string.
 */
package de.telranix.pasw.webconf.loading.marshal;

import java.util.Map;

public interface IExtraColumns {
    Map<String, Object> getExtraColumns();
}
