/*
 * Converts a new-style IValue into a legacy ValueDescription, taking the value type from the
 * legacy bridge found in the default Lookup and the timebase and source from the value's tags. A
 * description is built only when all three are present and the source is "online" or "historical".
 * Every other case logs a warning and yields an empty Optional.
 */
package de.telranix.pasw.database.base;

import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.core.value.api.bridge.IBridgeIValueToValueDescription;
import de.telranix.pasw.device.core.value.api.tag.ISourceTag;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IBridgeIValueToValueDescription.class)
public class BridgeIValueToValueDescription implements IBridgeIValueToValueDescription {

    @Override
    public Optional<ValueDescription> convert(IValue ival) {
        Optional<ValueType> optVT = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class).getValueType(ival);
        Optional<ITimeBaseTag> optTimebase = ival.lookup(ITimeBaseTag.class);
        Optional<ISourceTag> optSource = ival.lookup(ISourceTag.class);
        final Optional<ValueDescription> ret;
        // All three Optionals are checked together, so the get() calls below cannot run on an
        // empty one.
        if (Stream.
                of(optVT, optTimebase, optSource).
                map(Optional::isPresent).
                allMatch(b -> b)) {
            String source = optSource.get().getSource();
            // The online flag comes only from the exact, case-sensitive string "online";
            // "historical" gives false, and any other string is rejected.
            boolean isOnline = "online".equals(source);
            if (isOnline || "historical".equals(source)) {
                // The description is built from value type, timebase and online flag alone.
                final Optional<ValueDescription> ret1 = Optional.of(new ValueDescription.Builder().
                        setValueType(optVT.get()).
                        setTimebase(optTimebase.get().getTimeBase()).
                        setOnline(isOnline).
                        build());
                ret = ret1;
            } else {
                Logger.getLogger(BridgeIValueToValueDescription.class.getName()).
                        log(Level.WARNING, "Not backport for{0}, source to supported.", String.valueOf(ival));
                ret = Optional.empty();
            }

        } else {
            Logger.getLogger(BridgeIValueToValueDescription.class.getName()).
                    log(Level.WARNING, "Not backport for{0}not all cirteria could match. VT:{1} TimeBase:{2} Source:{3}",
                            new Object[]{String.valueOf(ival), optVT, optTimebase, optSource});
            ret = Optional.empty();
        }
        return ret;
    }

}
