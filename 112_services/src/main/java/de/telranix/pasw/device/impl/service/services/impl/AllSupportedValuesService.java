/*
 * Offers one device source, the online values, and lists every value it supports as bridged IValue
 * objects. Each call to getFor builds a fresh AllValuesService, expands each value and each of its
 * types into one IValue through the legacy bridge, optionally appends fake values, and closes that
 * service again. Listener handling is delegated to a MessageSupport instance. The lifecycle and
 * invalidation methods keep no state: the service opens successfully and reports itself valid
 * without ever being invalidated.
 */
package de.telranix.pasw.device.impl.service.services.impl;

import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.service.api.services.valuesservice.DeviceSourceBaseDescriptor;
import de.telranix.pasw.device.core.service.api.services.valuesservice.IDeviceSourceDescriptor;
import de.telranix.pasw.device.impl.base.messages.MessageSupport;
import de.telranix.pasw.device.impl.service.services.impl.fakevalues.FakeIValues;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.openide.util.Lookup;

public class AllSupportedValuesService implements ISupportedValuesService {
  


  /**
   * Resolved once when the class loads, from the global Lookup; getFor depends on an
   * implementation being registered there.
   */
  private static final IBridgeValueTypeToIValue BRIDGE_LEGACY_TO_IVALUE = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);

  private static final IDeviceSourceDescriptor SOURCE_DESCRIPTOR_ONLINEVALUES = DeviceSourceBaseDescriptor.ONLINEVALUES.getDeviceSourceDescriptor();

  /**
   * Keeps the listeners registered through this service; sendMessage forwards to exactly these
   * listeners.
   */
  private final MessageSupport m_MessageSupport = new MessageSupport();

  @Override
  public Set<IDeviceSourceDescriptor> getSources() throws IOException {
    // Exactly one source is ever offered, so getFor only produces content for this descriptor.
    return Collections.singleton(SOURCE_DESCRIPTOR_ONLINEVALUES);
  }

  @Override
  public List<IValue> getFor(final IDeviceSourceDescriptor source) throws IOException {
    List<IValue> result;
    // Any other descriptor, null included, takes the else branch and receives the shared immutable
    // empty list instead of a new ArrayList.
    if (SOURCE_DESCRIPTOR_ONLINEVALUES.equals(source)) {
      result = new ArrayList<IValue>();
      // A new instance per call; its table is static, so each call sees the same value and type
      // pairs.
      final IValuesService valService = new AllValuesService();
      IValue iValue;
      try {
        for (final Values value : valService.getValues()) {
          for (final Types type : valService.getTypes(value)) {
            // One IValue per value and type pair, so a value mapped to the six L types adds six
            // entries.
            iValue = BRIDGE_LEGACY_TO_IVALUE.importByValueType(ValueType.valueOf(value, type));
            result.add(iValue);
          }
        }
        // Fake values come after all real ones and only while that switch is on.
        if(FakeIValues.isSupportForFakeValues()){
          result.addAll(FakeIValues.getIValues());
        }
      } finally {
        // Runs even when the bridge or the fake values throw, so the inner service is always
        // closed before the exception leaves.
        valService.closeService();
      }
    } else {
      result = Collections.emptyList();
    }
    return result;
  }

  @Override
  public void addMessageListener(final MessageListener messageListener) {
    m_MessageSupport.addMessageListener(messageListener);
  }

  @Override
  public void removeMessageListener(final MessageListener messageListener) {
    m_MessageSupport.removeMessageListener(messageListener);
  }

  @Override
  public void sendMessage(final Message message) {
    m_MessageSupport.sendMessage(message);
  }

  @Override
  public boolean openService() {
    // Nothing needs opening, so opening always reports success.
    return true;
  }

  @Override
  public void closeService() {
    //nothing to do
  }

  @Override
  public boolean isValid() {
    return true;
    //always valid
  }

  @Override
  public void invalidate() {
    //do nothing, can not invalidate
  }

  @Override
  public void addInvalidationListener(final IInvalidationListener listener) {
    // do nothing, can't be invalidated
  }

  @Override
  public void removeInvalidationListener(final IInvalidationListener listener) {
    // do nothing, can't be invalidated
  }

}
