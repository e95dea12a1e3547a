/*
 * Converts values to and from stored form: getValueId yields a string id for a value, and the
 * getBy methods rebuild one from an id or loader, failing with UnmarshalException.
 */
package de.telranix.pasw.value.core.persistence;

import de.telranix.pasw.value.core.api.IValue;

import org.openide.util.Lookup;

public interface IValuePersistence {
   public IValue getByValueId(final String pId) throws UnmarshalException;
   public IValue getByValueId(final String pId, Lookup pValueDependencies) throws UnmarshalException;
   public IValue getByValueLoader(final IEntityLoader pValueLoader) throws UnmarshalException;

   public String getValueId(final IValue iValue);
   public String getValueId(final IValue iValue, Lookup pValueDependencies);
}
