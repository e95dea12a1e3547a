package de.telranix.pasw.device.impl.valuetree.valuetree;

import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.XMLFileSystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The value explorer builds its tree from the module's "ValueTree" folder: every entry creates the
 * nodes of one value, so a device shows the values it offers, in the order of the values.
 */
public class ValueTreeLayerTest {

    @Test
    public void theTreeShowsTheValuesADeviceOffersInValueOrder() throws Exception {
        XMLFileSystem layer = new XMLFileSystem(getClass().getResource("/de/telranix/pasw/module/layer.xml"));
        List<FileObject> entries = new ArrayList<>(Arrays.asList(layer.findResource("ValueTree").getChildren()));
        entries.sort(new ValuesRootNode.FileObjectSorter());
        ITypesNodeCreator device = SingleValueCreatorTest.creatorFor(Values.Frequency, Values.U_Effective, Values.Harmonic_U_3);
        List<String> shown = new ArrayList<>();
        for (FileObject entry : entries) {
            AbstractNodeFactory factory = ((AbstractNodeFactory) Class.forName((String) entry.getAttribute("instanceClass"))
                    .getDeclaredConstructor().newInstance()).createInstance();
            factory.setup(entry, device, null);
            if (factory.willCreateNodes()) {
                shown.add((String) entry.getAttribute("Value"));
            }
        }
        // a single harmonic shows under the compound value of the voltage harmonics
        assertEquals(List.of("U_Effective", "Frequency", "Harmonics_U"), shown);
        assertTrue(entries.size() > 700);
    }
}
