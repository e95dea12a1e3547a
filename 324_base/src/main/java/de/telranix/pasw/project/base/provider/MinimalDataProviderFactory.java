/*
 * Builds a fallback data provider that takes the value comparator and the value-name formatter
 * factory straight from the global default lookup, with no project involved. The returned provider
 * runs both fixes on each request. Each fix acts only when the requestor implements the matching
 * interface.
 */
package de.telranix.pasw.project.base.provider;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configuration.impl.IMinimalDataProviderFactory;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IValueComparatorRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IValueNameFormatterFactoryRequestor;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.util.Comparator;

import org.openide.util.Lookup;
@ServiceProvider(service = de.telranix.pasw.configuration.impl.IMinimalDataProviderFactory.class)

public class MinimalDataProviderFactory implements IMinimalDataProviderFactory {
  @Override
  public IDataProvider create() {
    return (final IDataRequestor idr) -> {
      fixValComp(idr);
      fixFormat(idr);
      // True is returned for every requestor, including ones that neither fix applies to.
      return true;
    };
  }

  private void fixValComp(final IDataRequestor idr) {
    if (idr instanceof IValueComparatorRequestor) {
      // The comparator comes from the factory's getDefault. A null result stops the request with
      // an exception instead of leaving the requestor without a comparator.
      final Comparator<IValue> comp = Lookup.getDefault().lookup(IValueComparatorFactory.class).getDefault();
      if (comp == null) {
        throw new IllegalThreadStateException("Must be set");
      }
      ((IValueComparatorRequestor)idr).setIValueComparator(comp);
    }
  }

  private void fixFormat(final IDataRequestor idr) {
    if (idr instanceof IValueNameFormatterFactoryRequestor) {
      final IValueNameFormatterFactory valNameForFac = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
      // A missing factory fails the same way as a missing comparator above.
      if (valNameForFac == null) {
        throw new IllegalThreadStateException("Must be set");
      }
      ((IValueNameFormatterFactoryRequestor)idr).setIValueNameFormatterFactory(valNameForFac);
    }
  }

}
