/*
 * Takes an IValueDescCache and a lookup and returns a replacement cache.
 */
package de.telranix.pasw.database;

import org.openide.util.Lookup;

public interface IValueDescCacheDecoratorFactory {
	IValueDescCache create(IValueDescCache original, Lookup lookup);
}
