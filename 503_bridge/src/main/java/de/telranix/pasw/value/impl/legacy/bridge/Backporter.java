/*
 * Converts an IValue into a legacy ValueType and maps IValues and ITypes to the legacy Values and
 * Types enums. Values tagged with the "DeviceDefined" category go to an
 * IGlobalValueToLegacyValueType service found through the default Lookup. All other values are
 * built from the results of MapperIValueToValues and MapperIValueToTypes. Before converting, any
 * ITimePeriodTag on the value is logged as data loss, and the conversion still goes ahead. A
 * per-thread flag, cleared by allowValueTypeIncompatibility, turns that logging off.
 */
package de.telranix.pasw.value.impl.legacy.bridge;

import de.telranix.pasw.tm.core.api.tag.ITimePeriodTag;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridgespi.IGlobalValueToLegacyValueType;

import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IBridgeIValueToLegacyValues.class)
public class Backporter implements IBridgeIValueToLegacyValues
{

  private final static Predicate<ITag> IS_GLOBAL_VALUE = RelationService.hasTags(TagBuilder.category("DeviceDefined"));

  /**
   * Starts as true on each thread, so logging is on by default. Clearing it affects only the
   * calling thread.
   */
  private final ThreadLocal<Boolean> m_LogIValueIncompatibility = new ThreadLocal<Boolean>()
  {
    @Override
    protected Boolean initialValue()
    {
      return true;
    }
  };

  @Override
  public Optional<ValueType> getValueType(IValue v)
  {
    Optional<ValueType> ret;
    // A null value gives an empty result and skips the tag check, which would otherwise
    // dereference it.
    if (v == null)
    {
      ret = Optional.empty();
    }
    else
    {
      ret = backport(v);
    }
    return ret;
  }

  private Optional<ValueType>  backport(IValue v)
  {
    checkForIncompatibleTags(v);

    Optional<ValueType> ret;
    // Global values never go through the mappers, so they need no Values or Types entry of their
    // own.
    if (IS_GLOBAL_VALUE.test(v))
    {
      IGlobalValueToLegacyValueType fac = Lookup.getDefault().lookup(IGlobalValueToLegacyValueType.class);
      ValueType vt = fac.convert(v);
      // The service may return null, and that becomes an empty result.
      ret = Optional.ofNullable(vt);
    }
    else
    {
      Optional<Values> value = getValues(v);
      Optional<Types> type = getTypes(v);
      // Both halves are needed to build a ValueType. If either is missing, the failure is logged
      // and the result is empty.
      if (value.isPresent() && type.isPresent())
      {
        ValueType vt = ValueType.valueOf(value.get(), type.get());
        ret = Optional.of(vt);
      }
      else
      {
        if (v != null)
        {
          java.util.logging.Logger.getLogger(Backporter.class.getName()).log(Level.SEVERE, "As long not new values are added, this should not happen. Request was for" + v + " result: v" + value.toString() + " t" + type.toString());
        }
        ret = Optional.empty();
      }
    }
    return ret;
  }

  private void checkForIncompatibleTags(IValue ival)
  {
    ival.lookup(ITimePeriodTag.class).ifPresent(tag ->
    {
      if (m_LogIValueIncompatibility.get())
      {
        logIncompatibility(ival, tag);
      }
    });
  }

  private void logIncompatibility(IValue ival, ITag tag)
  {
    String format = String.format("Possible data loss!!! IValue has %s which cannot be backported! [%n%s%n]", tag.getClass().getName(), ival);
    // The new Exception is only logged, never thrown, so that the log records the stack of the
    // caller that caused the data loss.
    java.util.logging.Logger.getLogger(Backporter.class.getName()).log(Level.SEVERE, format, new Exception());
  }

  @Override
  public Optional<de.telranix.pasw.value.core.legacy.api.Types> getTypes(IValue v)
  {
    return Optional.ofNullable(v).map(MapperIValueToTypes::getType).map(x -> x.get());
  }

  @Override
  public Optional<de.telranix.pasw.value.core.legacy.api.Types> getTypes(IType v)
  {
    return Optional.ofNullable(v).map(MapperIValueToTypes::get);
  }

  @Override
  public Optional<Values> getValues(IValue v)
  {
    // Every global value reports UserDefined. Importer sends UserDefined back through the global
    // factory, so the round trip stays consistent.
    if (IS_GLOBAL_VALUE.test(v))
    {
      return Optional.of(Values.UserDefined);
    }
    else
    {
      return Optional.ofNullable(v).map(MapperIValueToValues::get);
    }
  }


  @Override
  public <T> Optional<T> allowValueTypeIncompatibility(Callable<Optional<T>> ca)
  {
    // The finally block sets the flag back to true even when the callable throws.
    m_LogIValueIncompatibility.set(Boolean.FALSE);
    try
    {
      return ca.call();
    }
    catch (Exception ex)
    {
      // Any exception from the callable, checked or unchecked, is wrapped in an
      // IllegalStateException.
      throw new IllegalStateException("Error executing callable", ex);
    }
    finally
    {
      m_LogIValueIncompatibility.set(Boolean.TRUE);
    }
  }
}
