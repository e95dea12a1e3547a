/*
 * Turns a legacy ValueType back into an IValue. GlobalValue and UserDefined entries are built by
 * an IGlobalValueTypeToValue service. Every other entry is imported by register number and lookup
 * through IImportValueTypeToIValue. Both services are fetched from the default Lookup on each
 * call.
 */
package de.telranix.pasw.value.impl.legacy.bridge;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.legacy.bridgespi.IGlobalValueTypeToValue;
import de.telranix.pasw.value.core.legacy.importer.IImportValueTypeToIValue;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IBridgeValueTypeToIValue.class)
public class Importer implements IBridgeValueTypeToIValue
{

  @Override
  public IValue importByValueType(ValueType reg)
  {
    IValue ret;
    // UserDefined is included because Backporter reports every global value as UserDefined.
    if (reg.getValue() == Values.GlobalValue || reg.getValue() == Values.UserDefined)
    {
      ret = Lookup.getDefault().lookup(IGlobalValueTypeToValue.class).create(reg);
    }
    else
    {
      IImportValueTypeToIValue importValueTypeToIValue = Lookup.getDefault().lookup(IImportValueTypeToIValue.class);
      // The assert only runs with assertions enabled. Without them, a missing service causes a
      // NullPointerException on the next line.
      assert importValueTypeToIValue != null : "if (in test) { add 'de.telranix.pasw.value.impl:legacy-import:X:test' }, if (running) { check deps }";
      ret = importValueTypeToIValue.importByRegNr(reg.getRegisterNumber(), reg.getLookup());
    }
    return ret;
  }

}
