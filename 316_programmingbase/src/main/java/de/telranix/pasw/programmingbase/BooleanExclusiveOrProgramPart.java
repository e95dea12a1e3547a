/*
 * Two-input boolean exclusive-or block for TelranixBasicV1 programs. The inherited two-pin math
 * part supplies the pins and the result name. This class adds its palette identity, its icon and a
 * Basic line that builds XOR from AND, OR and NOT.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.basic.PinTools;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.net.URL;

import javax.swing.ImageIcon;

public class BooleanExclusiveOrProgramPart extends AbstractBooleanMathPart {

    private static final URL ICON_URL = BooleanExclusiveOrProgramPart.class.getResource(
            "/de/telranix/pasw/programmingbase/images/BoolExorPart.png");
    private static final ImageIcon ICON = new ImageIcon(ICON_URL);

    public boolean supportsProgrammingType(ProgramType type) {
        return ProgramType.TelranixBasicV1.equals(type);
    }

    public String getUniqueName() {
        return "programmingbase.BooleanXorPart";
    }

    public String getName() {
        return ResourceTool.getResource("MathPart.BooleanExclusiveOr");
    }

    public ImageIcon getIcon() {
        return ICON;
    }

    /**
     * Ignores the resolver and returns a fresh, independent instance on each call.
     */
    public IProgramPart createPart(IInformationResolver resolver) {
        return new BooleanExclusiveOrProgramPart();
    }

    @Override
    public ImageIcon getImageIcon() {
        return ICON;
    }

    @Override
    public String getOperand() {
        return "xor";
    }

    @Override
    public String getBasic() {
        // With inputs resolving to 1 and 0, the emitted line evaluates (1 and NOT(0)) or (NOT(1)
        // and 0), which is 1; equal inputs give 0 in both halves. Each input name appears twice,
        // once plain and once negated.
        final String sumName1 = PinTools.getPinBasicName(getAPin());
        final String sumName2 = PinTools.getPinBasicName(getBPin());
        return String.format("%s = (%s and NOT(%s)) or (NOT(%s) and %s)\n", getPinBasicName(getResultPin()),
                sumName1, sumName2, sumName1, sumName2);
    }

    public ConfigPanel getConfigPanel() {
        return null;
    }

    public boolean isResizeable() {
        return false;
    }

    @Override
    public String getSetupBasic() {
        return "";
    }
}
