/*
 * Runs the path from a script requestor to recorded sequences. A stub value fetcher builds one
 * sequence from the query arguments, and a stub device manager returns the device information that
 * holds this fetcher. The project lookup joins that manager with everything the registered project
 * lookup providers contribute. MasterDataProvider passes the historical sequences provider to the
 * requestor, and the test queries it through its builder and compares the fields of the returned
 * ISequence with those the fetcher set. stub builds each fake interface as a dynamic proxy driven
 * by a callback on method name and arguments.
 */
package de.telranix.pasw.project.historcial.provider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.historical.api.provider.IHistoricalSequencesProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.IHistoricalSequencesRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISequence;
import de.telranix.pasw.value.core.measure.api.SequenceReason;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.netbeans.api.project.Project;
import org.netbeans.spi.project.support.LookupProviderSupport;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/**
 * A script asks the project's data providers for the historical values: the providers registered
 * for the project answer, and the sequences a device recorded come back in the script API's form.
 */
public class HistoricalProvidersTest {

    @Test
    public void scriptGetsTheRecordedSequencesOfADevice() {
        DeviceInformation info = new DeviceInformation();
        info.setDeviceId(7);
        // The fetcher reacts only to the four-argument getSequences: it takes the start from
        // args[0] and the type from args[2], and adds its sequence to the collection in args[3].
        info.setValueFetcher(stub(IValueFetcher.class, (name, args) -> {
            if ("getSequences".equals(name) && args.length == 4) {
                Sequence s = new Sequence(info);
                s.setType((SequenceType) args[2]);
                s.setValueType(ValueType.valueOf(Values.U_Effective, Types.L1));
                s.setReason(SequenceReason.values()[0]);
                // With the requested range 1000 to 5000, this gives start 1010 and end 1020, as
                // asserted below.
                s.setStartTime((Long) args[0] + 10);
                s.setEndTime((Long) args[0] + 20);
                s.setSampleRate(12.8f);
                s.setValues(new float[]{1.5f, -2f});
                ((Collection<Sequence>) args[3]).add(s);
            }
            return null;
        }));
        IDBDeviceManager devices = stub(IDBDeviceManager.class, (name, args) -> "getDevice".equals(name) ? info : null);
        // the project's lookup: its device manager and the services registered for its type
        InstanceContent content = new InstanceContent();
        // The fixed device manager comes first, then the composite lookup built from the
        // registered providers over the content that later receives the project.
        Lookup lookup = new ProxyLookup(Lookups.fixed(devices), LookupProviderSupport.createCompositeLookup(
                new AbstractLookup(content), "Projects/de-telranix-pasw-project-GridVisProject/Lookup"));
        AtomicReference<Project> project = new AtomicReference<>();
        project.set(new Project() {
            @Override
            public FileObject getProjectDirectory() {
                return null;
            }

            @Override
            public Lookup getLookup() {
                return lookup;
            }
        });
        // The project can only be added after it exists; the providers then find it in the base
        // content given to the composite lookup.
        content.add(project.get());

        AtomicReference<IHistoricalSequencesProvider> provider = new AtomicReference<>();
        // The requestor is a method reference that stores the provider it receives.
        IHistoricalSequencesRequestor script = provider::set;
        MasterDataProvider.oneInstancePerProject(project.get()).provide(script);

        IDevice device = stub(IDevice.class, (name, args) -> "getLookup".equals(name) ? Lookups.fixed(info) : null);
        List<ISequence> sequences = new ArrayList<>(provider.get().createBuilder()
                .device(device).timerange(1000L, 5000L).sequenceType(SequenceType.values()[0]).list());
        assertEquals(1, sequences.size());
        ISequence seq = sequences.get(0);
        assertSame(SequenceType.values()[0], seq.getType());
        assertEquals(ValueType.valueOf(Values.U_Effective, Types.L1), seq.getValueType());
        assertNotNull(seq.getIValue());
        assertEquals(1010L, seq.getStartTime());
        assertEquals(1020L, seq.getEndTime());
        assertEquals(12.8f, seq.getSampleRate(), 0f);
        // The float samples of the recorded sequence come back as doubles.
        assertArrayEquals(new double[]{1.5, -2}, seq.getValues(), 0);
    }

    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type, java.util.function.BiFunction<String, Object[], Object> answer) {
        return (T) Proxy.newProxyInstance(HistoricalProvidersTest.class.getClassLoader(), new Class<?>[]{type},
                (p, m, a) -> {
                    // Null arguments, as passed for no-argument methods, become an empty array, so
                    // callbacks can check args.length.
                    Object r = answer.apply(m.getName(), a == null ? new Object[0] : a);
                    // A null answer for a primitive return type makes a proxy call throw, so
                    // boolean methods default to false; equals is the exception and compares by
                    // identity.
                    if (r == null && m.getReturnType() == boolean.class) {
                        return "equals".equals(m.getName()) ? p == a[0] : false;
                    }
                    // int methods default to 0 in the same way; hashCode is the exception and uses
                    // the identity hash, so it agrees with equals.
                    if (r == null && m.getReturnType() == int.class) {
                        return "hashCode".equals(m.getName()) ? System.identityHashCode(p) : 0;
                    }
                    return r;
                });
    }
}
