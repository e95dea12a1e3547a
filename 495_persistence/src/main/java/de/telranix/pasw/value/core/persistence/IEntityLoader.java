/*
 * Reads named fields from a stored entity, with each scalar getter offered either as an Optional
 * or with a caller-supplied fallback, and with nested objects and arrays returned as further
 * loaders.
 */
package de.telranix.pasw.value.core.persistence;

import java.util.Collection;
import java.util.Optional;
import java.util.OptionalInt;

import org.openide.util.Lookup;

public interface IEntityLoader {
   public OptionalInt getInt(final String pName);

   public int getInt(final String pName, int pDefault);

   public Optional<String> getString(final String pName);

   public String getString(final String pName, String pDefault);

   public Optional<IEntityLoader> getObject(final String pName);

   public Optional<Collection<IEntityLoader>> getArray(final String pName);

   /**
    * Reads the entity as a whole into the requested type rather than field by field.
    */
   public <T> Optional<T> getTransferObject(final Class<T> pType);

   public Lookup getLookup();
}
