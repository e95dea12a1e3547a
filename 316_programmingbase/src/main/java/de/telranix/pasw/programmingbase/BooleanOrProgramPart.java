/*
 * Two-input boolean OR block for TelranixBasicV1 programs. Like the exclusive-or part it extends
 * the two-pin math base, but it keeps the inherited Basic generation and only supplies its
 * identity, localized name, icon and the operator keyword OR.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.net.URL;

import javax.swing.ImageIcon;

public class BooleanOrProgramPart extends AbstractBooleanMathPart {

    private static final URL ICON_URL = BooleanOrProgramPart.class.getResource(
            "/de/telranix/pasw/programmingbase/images/BoolOrPart.png");
    private static final ImageIcon ICON = new ImageIcon(ICON_URL);

    /**
     * Only TelranixBasicV1 is accepted; any other type, null included, yields false because equals
     * is called on the constant.
     */
    public boolean supportsProgrammingType(final ProgramType type) {
        return ProgramType.TelranixBasicV1.equals(type);
    }

    public String getUniqueName() {
        return "programmingbase.BooleanOrPart";
    }

    public String getName() {
        return ResourceTool.getResource("MathPart.BooleanOr");
    }

    public ImageIcon getIcon() {
        return ICON;
    }

    public IProgramPart createPart(IInformationResolver resolver) {
        return new BooleanOrProgramPart();
    }

    @Override
    public ImageIcon getImageIcon() {
        return ICON;
    }

    @Override
    public String getOperand() {
        return "OR";
    }

    public ConfigPanel getConfigPanel() {
        return null;
    }

    /**
     * The part has a fixed size, and getConfigPanel returns null, so it has nothing to configure.
     */
    public boolean isResizeable() {
        return false;
    }

    @Override
    public String getSetupBasic() {
        return "";
    }
}
