package de.telranix.pasw.device.ui.configuration.bacnet;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The BACnet value explorer: a value offered without any type still builds the tree.
 */
public class ValuesExplorerPanelTest {

    @Test
    public void valueWithoutTypesStillBuildsTheTree() throws Exception {
        SwingUtilities.invokeAndWait(() -> new ValuesExplorerPanel().initValueTree(
                Collections.<Values, Set<Types>>singletonMap(Values.values()[0], new HashSet<>())));
    }
}
