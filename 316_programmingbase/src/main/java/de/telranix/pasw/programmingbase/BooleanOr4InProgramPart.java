/*
 * Four-input boolean OR block. The inherited four-input math part does the pin and Basic work, and
 * this class only supplies its palette identity, localized name, icon and the operator keyword OR.
 * It has no configuration panel, no declaration code and a fixed size.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.net.URL;

import javax.swing.ImageIcon;

public class BooleanOr4InProgramPart extends AbstractBooleanMath4InPart {

    private static final URL ICON_URL = BooleanOr4InProgramPart.class.getResource(
            "/de/telranix/pasw/programmingbase/images/BoolOrPart.png");
    private static final ImageIcon ICON = new ImageIcon(ICON_URL);

    public ConfigPanel getConfigPanel() {
        return null;
    }

    public boolean isResizeable() {
        return false;
    }

    @Override
    public String getSetupBasic() {
        // This block does not have a declaration block.
        return "";
    }

    public String getUniqueName() {
        return "programmingbase.BooleanOr4InPart";
    }

    public String getName() {
        return ResourceTool.getResource("MathPart.BooleanOr4In");
    }

    public ImageIcon getIcon() {
        return ICON;
    }

    /**
     * Each call yields a new, independent part; the resolver is not used.
     */
    public IProgramPart createPart(IInformationResolver resolver) {
        return new BooleanOr4InProgramPart();
    }

    @Override
    public ImageIcon getImageIcon() {
        return ICON;
    }

    /**
     * Uppercase keyword, the same text the two-input OR part returns.
     */
    @Override
    public String getOperand() {
        return "OR";
    }
}
