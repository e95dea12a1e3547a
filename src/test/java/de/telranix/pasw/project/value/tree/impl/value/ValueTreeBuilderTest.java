package de.telranix.pasw.project.value.tree.impl.value;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.db.impl.common.configitem.TreeToStringHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;
import de.telranix.pasw.value.impl.token.factories.impl.BasicType;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

import java.util.List;

import org.junit.Test;
import org.openide.util.Lookup;

/**
 * The value tree of the configuration dialogs (layout "Default" of the module layer, built by the
 * registered value tree builder): values of one name share a folder, each index gets a folder of
 * its own, a name with a single value stays a leaf.
 */
public class ValueTreeBuilderTest {

    @Test
    public void valuesAreGroupedByNameAndIndex() {
        List<IValue> values = List.of(
                ValueBuilder.of(BasicValue.U_Effective).type(BasicType.L1).build(),
                ValueBuilder.of(BasicValue.U_Effective).type(BasicType.L2).build(),
                ValueBuilder.of(BasicValue.HarmonicVoltage).index(3).type(BasicType.L1).build(),
                ValueBuilder.of(BasicValue.HarmonicVoltage).index(5).type(BasicType.L1).build(),
                ValueBuilder.of(BasicValue.Frequency).type(BasicType.NONE).build());
        String tree = TreeToStringHelper.toTree(Lookup.getDefault().lookup(IValueComparatorFactory.class).getDefault(), values)
                .replace("&nbsp;&nbsp;&nbsp;", "  ").replace("<br>", "\n");
        // the phases of one name keep no defined order among themselves (their types carry no
        // sort key): the comparator's hash tie breaker decides
        tree = tree.replace("    \u2022 Voltage effective L2\n    \u2022 Voltage effective L1\n",
                "    \u2022 Voltage effective L1\n    \u2022 Voltage effective L2\n");
        assertEquals("  <i>Voltage effective</i>\n"
                + "    \u2022 Voltage effective L1\n"
                + "    \u2022 Voltage effective L2\n"
                + "  \u2022 Frequency\n"
                + "  <i>Harmonic voltage</i>\n"
                + "    <i>3. Harmonic voltage</i>\n"
                + "      \u2022 3. Harmonic voltage L1\n"
                + "    <i>5. Harmonic voltage</i>\n"
                + "      \u2022 5. Harmonic voltage L1\n", tree);
    }
}
