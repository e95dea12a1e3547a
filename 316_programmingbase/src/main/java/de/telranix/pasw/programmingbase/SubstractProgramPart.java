/*
 * Supplies the subtraction variant of a float math block: the "-" operator, the icon, and the
 * names for Telranix Basic and Virtual Groovy programs. The part can be created in two ways. The
 * public constructor and createPart(resolver) leave the method name empty. createPart(IDevice,
 * VariableCreator) asks the creator for a new name based on "substract", which getMethodName then
 * returns.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programming.virtual.VariableCreator;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Float subtraction part for both Telranix Basic and Virtual Groovy programs. Most of the behaviour
 * comes from AbstractFloatMathPart.
 */
public class SubstractProgramPart extends AbstractFloatMathPart {
    
    private final static URL ICON_URL = SubstractProgramPart.class.getResource(
        "/de/telranix/pasw/programmingbase/images/SubstractPart.png");
    private final static ImageIcon ICON = new ImageIcon(ICON_URL);

    private final String m_MethodName;

    public SubstractProgramPart() {
        this(null);
    }
    
    /**
     * A null creator gives an empty method name; otherwise the creator provides a new variable
     * name based on "substract".
     */
    private SubstractProgramPart(VariableCreator creator) {
        if(creator == null)
        {
            this.m_MethodName = "";
        }
        else
        {
            this.m_MethodName = creator.createNewVariable("substract");
        }
    }

    @Override
    public boolean supportsProgrammingType(ProgramType type) {
        // Supported in both Telranix Basic V1 and Virtual Groovy programs.
        return  ProgramType.TelranixBasicV1.equals(type)
             || ProgramType.VirtualGroovy.equals(type);
    }

    @Override
    public String getUniqueName() {
        return "programmingbase.SubstractPart";
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("MathPart.Substract");
    }

    @Override
    public ImageIcon getIcon() {
        return ICON;
    }

    @Override
    public IProgramPart createPart(IInformationResolver resolver) {
        // This path uses no VariableCreator, so the new part's method name is "".
        return new SubstractProgramPart();
    }

    @Override
    public ImageIcon getImageIcon() {
        return ICON;
    }

    @Override
    public String getOperand() {
        // Supplies the "-" operator symbol for the subtraction.
        return "-";
    }

    @Override
    public ConfigPanel getConfigPanel() {
        // No configuration panel is offered; null is returned.
        return null;
    }

    @Override
    public boolean isResizeable() {
        return false;
    }
    
    @Override
    public String getSetupBasic() {
        return "";
    }
    
    @Override
    protected String getMethodName() {
        return this.m_MethodName;
    }
    
    @Override
    public IProgramPart createPart(IDevice device, VariableCreator creator) {
        // The device argument is not used; only the creator affects the new part, through its
        // method name.
        return new SubstractProgramPart(creator);
    }
}
