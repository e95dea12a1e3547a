/*
 * Builds a new-style IValue from a legacy ValueDescription, the reverse direction of
 * BridgeIValueToValueDescription. The value type is first passed with the optional device through
 * ValueType.valueOfWithContentReplace for IDevice content, then imported through the
 * IBridgeValueTypeToIValue bridge. The result is tagged with a timebase tag and a source tag, and
 * the bridge and both tag factories are fetched from the default Lookup on every call.
 */
package de.telranix.pasw.database.base;

import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.core.value.api.bridge.IBridgeValueDescriptionToIValue;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.ISourceTag;
import de.telranix.pasw.device.core.value.api.tag.ISourceTagFactory;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.device.impl.base.tag.TimeBaseTagFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.Optional;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IBridgeValueDescriptionToIValue.class)
public class BridgeValueDescriptionToIValue implements IBridgeValueDescriptionToIValue{

    @SuppressWarnings("unchecked")
    @Override
    public IValue convert(ValueDescription vd, Optional<IDevice> device) {
        ValueType orgVT = vd.getValueType();
        ValueType valueType = ValueType.valueOfWithContentReplace(orgVT, IDevice.class, device);
        IBridgeValueTypeToIValue bridge=Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        TimeBaseTagFactory tbFac=Lookup.getDefault().lookup(TimeBaseTagFactory.class);
        ISourceTagFactory stFac=Lookup.getDefault().lookup(ISourceTagFactory.class);
        ITimeBaseTag tbTag=tbFac.getInstance(vd.getTimeBase());
        // An online description gets the online source tag; any other gets the historical one.
        ISourceTag sourceTag=vd.isOnline()?stFac.createOnline():stFac.createHistorical();
        // Each tagged call is cast back to IValueBuilder so the chain can continue and end in
        // build.
        return ((IValueBuilder) ((IValueBuilder) ValueBuilder.of(bridge.importByValueType(valueType)).
                tagged(tbTag)).
                tagged(sourceTag)).
                build();
    }
    
}
