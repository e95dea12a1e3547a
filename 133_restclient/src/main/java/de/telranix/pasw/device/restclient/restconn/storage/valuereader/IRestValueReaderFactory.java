/*
 * Creates a value reader from a Lookup of reader parameters.
 */
package de.telranix.pasw.device.restclient.restconn.storage.valuereader;

import org.openide.util.Lookup;

public interface IRestValueReaderFactory {
  public IRestValueReader createValueReader(Lookup lkp);
}
