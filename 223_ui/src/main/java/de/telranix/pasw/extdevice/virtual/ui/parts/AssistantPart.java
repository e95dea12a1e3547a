/*
 * A program part of type Assistant for the VirtualGroovy programming type that puts a widget on a
 * scene but adds no pins, imports or generated code. Its config string holds only the base widget
 * configuration. The widget is created lazily, once per instance, and the scene from the first
 * getWidget call is kept for getScene. The config panel receives the device given at construction
 * and the parent panel last passed to setParentPanel. The part is active only when the system
 * property named by PASW_FEATURE_NAME is "true".
 */
package de.telranix.pasw.extdevice.virtual.ui.parts;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.extdevice.virtual.ui.config.ui.VirtualValuesConfigPanel;
import de.telranix.pasw.extdevice.virtual.ui.parts.panel.AssistantConfigPanel;
import de.telranix.pasw.extdevice.virtual.ui.parts.widgets.AssistantWidget;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programming.virtual.IVisualCodeCreator;
import de.telranix.pasw.programming.virtual.VariableCreator;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public class AssistantPart extends VirtualBasePart implements IVisualCodeCreator {

    /**
     * The icon is resolved from the classpath once, when the class loads, and shared by all
     * instances.
     */
    private static final URL ICON_URL =
            AssistantPart.class.getResource("/de/telranix/pasw/extdevice/virtual/ui/images/AddPart.png");
    private static final ImageIcon ICON = new ImageIcon(AssistantPart.ICON_URL);
    /**
     * System property key read by isActive.
     */
    private static final String PASW_FEATURE_NAME = "pasw-feature-vd-add-assistant";

    private AssistantWidget m_Widget;
    private IDevice m_Device;
    private Scene m_Scene;
    private VirtualValuesConfigPanel m_ConfigPanel;

    /**
     * Builds a part with neither device nor variable creator; createPart produces instances bound
     * to a device.
     */
    public AssistantPart() {
        this(null, null);
    }

    /**
     * Only the device is kept; the creator argument is not stored.
     */
    public AssistantPart(final VariableCreator creator, IDevice device) {
        super(EnumSet.of(PartType.Assistant));

        m_Widget = null;
        m_Device = null;
        m_Scene = null;
        m_ConfigPanel = null;

        m_Device = device;
    }

    @Override
    public final boolean isResizeable() {
        return false;
    }

    @Override
    public final ImageIcon getIcon() {
        return AssistantPart.ICON;
    }

    @Override
    public List<ProgramValidationError> validate() {
        return null;
    }

    @Override
    public void updateLanguage() {
        if (m_Widget != null) {
            m_Widget.updateLanguage();
        }
    }

    @Override
    public String getConfigString() {
        // The result has no '*'-separated fields, so setConfigString reads it back as part 0.
        return String.format("%s", this.getBaseWidgetConfiguration());
    }

    @Override
    public void setConfigString(final String config) {
        // Splitting on a literal '*' and keeping field 0 also accepts strings that carry more
        // fields, such as "base*a*b"; a string without '*' comes back whole as field 0.
        final String[] configParts = config.split("\\*");
        this.setBaseWidgetConfiguration(configParts[0]);
    }

    @Override
    public ConfigPanel getConfigPanel() {
        // A new panel is built on every call, with the parent last set through setParentPanel, or
        // null if it was never set.
        return new AssistantConfigPanel(m_Device, m_ConfigPanel);
    }

    public void setParentPanel(VirtualValuesConfigPanel parent) {
        m_ConfigPanel = parent;
    }

    @Override
    public String getName() {
        return Bundle.AssistantPart_label();
    }

    @Override
    public String getUniqueName() {
        return "VirtualDevice.FunctionAssistant";
    }

    @Override
    public PartType getMainPartType() {
        return PartType.Assistant;
    }

    @Override
    public boolean supportsProgrammingType(ProgramType type) {
        return ProgramType.VirtualGroovy.equals(type);
    }

    @Override
    public Collection<Pin> getPins() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Widget getWidget(Scene scene) {
        // Only the first scene is remembered; later calls with another scene leave getScene
        // unchanged.
        if (m_Scene == null) {
            m_Scene = scene;
        }

        // The lock ensures that concurrent first calls create a single widget; setupWidget and
        // updateLanguage then run once on it.
        synchronized (this) {
            if (m_Widget == null) {
                m_Widget = new AssistantWidget(scene, this);
                this.setupWidget(m_Widget);
                this.updateLanguage();
            }
        }

        return m_Widget;
    }

    public Scene getScene() {
        return m_Scene;
    }

    @Override
    public Widget getPinWidget(final Pin pin) {
        return null;
    }

    @Override
    public IProgramPart createPart(IDevice device, VariableCreator creator) {
        return new AssistantPart(creator, device);
    }

    @Override
    public void prepare() {
    }

    /**
     * Code generation contributes nothing: imports, init, method and pin code are all empty.
     */
    @Override
    public Set<String> getImports() {
        return new HashSet<>();
    }

    @Override
    public String getInitCode() {
        return "";
    }

    @Override
    public String getMethodCode() {
        return "";
    }

    @Override
    public void finish() {
    }

    @Override
    public String getPinCode(final Pin pin, final String operator) {
        return "";
    }

    @Override
    public boolean isActive() {
        // Boolean.valueOf is true only for "true", ignoring case; a missing property falls back to
        // "false".
        final Boolean active = Boolean.valueOf(
                System.getProperty(AssistantPart.PASW_FEATURE_NAME, "false"));

        return active;
    }
}
