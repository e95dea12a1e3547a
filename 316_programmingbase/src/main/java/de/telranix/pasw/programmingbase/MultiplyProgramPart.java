/*
 * Provides the multiplication block among the float math parts, giving the AbstractFloatMathPart
 * base the "*" operator, a display name, an icon and a per-instance method name. Instances built
 * by the public constructor, or by createPart with a resolver, are templates with an empty method
 * name. createPart with a device and a VariableCreator instead asks the creator for a name
 * requested with "multiply". The part is offered for TelranixBasicV1 and VirtualGroovy programs,
 * has no configuration panel and needs no setup code.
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

public class MultiplyProgramPart extends AbstractFloatMathPart {
    /**
     * Resolved from the classpath once, when the class loads, and shared by getIcon and
     * getImageIcon across all instances.
     */
    private static final URL ICON_URL = MultiplyProgramPart.class.getResource(
            "/de/telranix/pasw/programmingbase/images/MultiplyPart.png");
    private static final ImageIcon ICON = new ImageIcon(ICON_URL);

    private final String m_MethodName;

    /**
     * Creates a new instance of {@link MultiplyProgramPart} without a variable
     * creator. This constructor is used to create templates of programming
     * parts.
     */
    public MultiplyProgramPart() {
        this(null);
    }

    private MultiplyProgramPart(VariableCreator creator) {
        if (creator == null) {
            m_MethodName = "";
        } else {
            // Only this path gives a non-empty method name, which comes from the creator when
            // asked with "multiply".
            m_MethodName = creator.createNewVariable("multiply");
        }
    }

    @Override
    public boolean supportsProgrammingType(ProgramType type) {
        return ProgramType.TelranixBasicV1.equals(type) || ProgramType.VirtualGroovy.equals(type);
    }

    @Override
    public String getUniqueName() {
        return "programmingbase.MultiplyPart";
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("MathPart.Multiply");
    }

    @Override
    public ImageIcon getIcon() {
        return ICON;
    }

    @Override
    public IProgramPart createPart(IInformationResolver resolver) {
        // The resolver is ignored, so parts made here are templates with an empty method name,
        // like those from the public constructor.
        return new MultiplyProgramPart();
    }

    @Override
    public ImageIcon getImageIcon() {
        return ICON;
    }

    @Override
    public String getOperand() {
        return "*";
    }

    @Override
    public ConfigPanel getConfigPanel() {
        return null;
    }

    @Override
    public boolean isResizeable() {
        return false;
    }

    @Override
    public String getSetupBasic() {
        return ""; //NOI18N
    }

    @Override
    protected String getMethodName() {
        return m_MethodName;
    }

    @Override
    public IProgramPart createPart(IDevice device, VariableCreator creator) {
        return new MultiplyProgramPart(creator);
    }
}
