package de.telranix.pasw.extdevice.virtualcommon.virtson;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.extdevice.virtualcommon.VirtualDeviceDescription;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.List;
import java.util.Locale;

import org.junit.Test;

/**
 * Rules of the virtual device formulas: evaluation (defaults of missing source values, constants
 * in energy mode, n-ary addition) and the formula read from a stored graphical program.
 */
public class VirtualDeviceFormulaTest {

    private static VirtualDeviceDescription newDevice() {
        return new VirtualDeviceDescription() {
            @Override
            public void init() {
            }
        };
    }

    private static VirtParser.VirtsonBase constant(double c) {
        return ImmutableVirtsonConstant.builder().id("c" + c).constant(c).comment("").build();
    }

    private static VirtParser.VirtsonBase source(double defaultValue) {
        return ImmutableVirtsonValue.builder().id("s").deviceId(3)
                .valueId(Values.U_Effective).typeId(Types.L1).defaultValue(defaultValue).build();
    }

    private static VirtParser.VirtsonBase op(VirtParser.Operator op, VirtParser.VirtsonBase... parts) {
        return ImmutableVirtsonOperator.builder().op(op).addParts(parts).build();
    }

    @Test
    public void evaluation() throws Exception {
        VirtualDeviceDescription device = newDevice();
        // (V + 5) * 2, V has no value: its default 10 is used
        VirtParser.VirtsonBase expr = op(VirtParser.Operator.MULTIPLICATION,
                op(VirtParser.Operator.ADDITION, source(10), constant(5)), constant(2));
        assertEquals(30.0, VirtAstExecute.calculate(device, expr), 1e-9);

        // in energy mode added or subtracted constants count as 0, factors stay
        device.setEnergyCalcMode(true);
        assertEquals(20.0, VirtAstExecute.calculate(device, expr), 1e-9);
        device.setEnergyCalcMode(false);

        // addition sums every part
        assertEquals(6.0, VirtAstExecute.calculate(device,
                op(VirtParser.Operator.ADDITION, constant(1), constant(2), constant(3))), 1e-9);
        assertEquals(Double.POSITIVE_INFINITY, VirtAstExecute.calculate(device,
                op(VirtParser.Operator.DIVISION, constant(1), constant(0))), 0);
        assertEquals(Double.NaN, VirtAstExecute.calculate(device, source(Double.NaN)), 0);
    }

    @Test
    public void formulaOfStoredProgram() throws Exception {
        String header = String.join("\n",
                "// P id0001|null|VirtualDevice.Target|x*PowerActive*SUM13",
                "// P id0002|null|programmingbase.AddPart|",
                "// P id0003|null|VirtualDevice.SourceVT|x*3*PowerActive*L1*NaN",
                "// P id0004|null|programmingbase.DoubleValueConst|x*2.5",
                "// C id0003:OUT|id0002:IN1",
                "// C id0004:OUT|id0002:IN2",
                "// C id0002:OUT|id0001:IN");
        List<VirtParser.Terms> terms = new LegacyGfxParser().parseVirtDevHeaderToTermList(header);
        assertEquals(1, terms.size());
        VirtParser.Terms term = terms.get(0);
        assertEquals("PowerActive", term.valueId());
        assertEquals("SUM13", term.typeId());

        Locale old = Locale.getDefault();
        Locale.setDefault(Locale.ENGLISH);
        try {
            assertEquals(2, VirtParser.astAsFlatList(term.expr()).size());
            String formula = Ast2Text.getFormula(term.expr());
            // the source is a letter, the constant is written as number
            assertEquals(true, formula.equals("(A + 2.5)") || formula.equals("(2.5 + B)"));
        } finally {
            Locale.setDefault(old);
        }
        // without a value of the source (default NaN) the sum is NaN
        assertEquals(Double.NaN, VirtAstExecute.calculate(newDevice(), term.expr()), 0);
    }
}
