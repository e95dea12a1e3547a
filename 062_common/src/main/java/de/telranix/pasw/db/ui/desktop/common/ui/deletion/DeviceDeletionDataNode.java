/*
 * Presents one device's deletion data as a checkable leaf node whose property sheet holds a time
 * range editor plus one boolean per DatabaseValue. Checking the node writes the chosen value into
 * every boolean property and then into the data's selection. The data fires changes that the
 * node's weak listener turns into a display-name refresh, which switches the bold HTML name. Time
 * range edits are copied into the configuration's existing deletion information rather than
 * replacing that object.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.deletion;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.io.MemoryConfigIO;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemTimerange;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemBarrier;
import de.telranix.pasw.configurationitems.ui.common.IExpandBehavior;
import de.telranix.pasw.db.core.spi.DatabaseValue;
import de.telranix.pasw.db.core.spi.IDeletionInformation;
import de.telranix.pasw.db.core.spi.IDeletionInformationDatabaseValue;
import de.telranix.pasw.db.core.spi.configitem.DeletionMode;
import de.telranix.pasw.db.ui.desktop.common.ui.editor.PropertyEditorTimerange;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Objects;

import org.openide.explorer.view.CheckableNode;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.WeakListeners;

public class DeviceDeletionDataNode extends AbstractNode implements CheckableNode, IExpandBehavior {

    /**
     * Kept in a field because only a weak wrapper is registered on the target; without this strong
     * reference the listener could be collected and name updates would stop.
     */
    private final PropertyChangeListenerImpl m_PCL = new PropertyChangeListenerImpl();
    private final DeviceDeletionData m_Target;
    private static final String PROP_TIMERANGE = "PROP_TIMERANGE"; //NOI18N
    /**
     * Name of the property set built in createSheet; setSelected looks the set up by this name, so
     * both uses must agree.
     */
    private static final String SHEET_NAME_DELETION = "SHEET_NAME_DELETION"; //NOI18N

    public DeviceDeletionDataNode(final DeviceDeletionData target) {
        super(Children.LEAF);
        m_Target = target;
        m_Target.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, m_Target));
    }

    @Override
    public String getDisplayName() {
        return m_Target.getDeviceInformation().getDisplayName();
    }

    @Override
    public String getHtmlDisplayName() {
        // Bold marks a device with at least one value chosen for deletion.
        if (m_Target.isSelected()) {
            return "<html><b>" + getDisplayName() + "</b>";
        }
        return "<html>" + getDisplayName() + "";
    }

    private void recalcName() {
        // A null old value keeps the event from being treated as unchanged even though the plain
        // name stays the same, so views re-read the HTML name with its new bold state.
        fireDisplayNameChange(null, getDisplayName());
    }

    @Override
    public Image getIcon(final int type) {
        // Returns the device's small icon whatever icon type is requested.
        final IDevice device = m_Target.getDeviceInformation().getDevice();
        return device.getDeviceInformation().getSmallIcon().getImage();
    }

    @Override
    public String getName() {
        return m_Target.getDeviceInformation().getName();
    }

    @Override
    protected Sheet createSheet() {
        final Sheet sheet = super.createSheet();
        final Sheet.Set sheetDefault = Sheet.createPropertiesSet();
        sheetDefault.setName(SHEET_NAME_DELETION); //NOI18N

        final TimerangeProperty timerangeProperty = new TimerangeProperty(
                PROP_TIMERANGE,
                m_Target.getConfig().getDeletionInformationFor(m_Target.getDeviceInformation()),
                Bundle.Disp_Timerange(),
                Bundle.Desc_Timerange());
        sheetDefault.put(timerangeProperty);

        for (final DatabaseValue check : DatabaseValue.values()) {
            PropertySupport booleanProperty = null;

            final Element<Boolean> get = m_Target.get(check);
            sheetDefault.put(new BooleanProperty(check.name(), check.getDisplayName(), check.getDescription(), get));
        }

        sheet.put(sheetDefault);
        return sheet;
    }

    @Override
    public boolean shouldExpand() {
        return m_Target.isSelected();
    }

    @Override
    public boolean isCheckable() {
        return true;
    }

    @Override
    public boolean isCheckEnabled() {
        return true;
    }

    @Override
    public Boolean isSelected() {
        return m_Target.isSelected();
    }

    @Override
    public void setSelected(final Boolean selected) {
        Arrays.stream(getSheet().get(SHEET_NAME_DELETION)
                .getProperties())
                .filter(prop -> prop instanceof BooleanProperty)
                .map(prop -> (BooleanProperty) prop)
                .forEach(prop -> {
                    try {
                        prop.setValue(selected);
                    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                        // A failing property is logged, and the remaining properties are still
                        // set.
                        Exceptions.printStackTrace(ex);
                    }
                });

        m_Target.setSelected(selected);
    }

    /**
     * Adapts one Element<Boolean> to a read-write sheet property; reads and writes go straight to
     * that element, which the data object shares.
     */
    private class BooleanProperty extends PropertySupport.ReadWrite<Boolean> {

        private final Element<Boolean> m_Element;

        public BooleanProperty(final String name, final String displayName, final String shortDescription, final Element<Boolean> elem) {
            super(name, Boolean.class, displayName, shortDescription);
            m_Element = elem;
        }

        @Override
        public Boolean getValue() throws IllegalAccessException, InvocationTargetException {
            return m_Element.getValue();
        }

        @Override
        public void setValue(final Boolean t) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            // The current element value is kept boxed, so it may still be null.
            final Boolean old = getValue();
            m_Element.setValue(t);
            // Reports the old and new values under this property's name through the enclosing
            // node, so views of the node can refresh the row.
            firePropertyChange(getName(), old, t);
        }
    }

    /**
     * Exposes the device's deletion information as a single property that is edited only through
     * its custom editor.
     */
    private class TimerangeProperty extends PropertySupport.ReadWrite<IDeletionInformation> {

        private final IDeletionInformationDatabaseValue m_DeletionInformation;
        private WeakReference<PropertyEditorTimerange> m_PropEditor = new WeakReference<>(null);

        public TimerangeProperty(final String name, final IDeletionInformationDatabaseValue config, final String displayName, final String shortDescription) {
            super(name, null, displayName, shortDescription);
            m_DeletionInformation = config;
            // Turning off text editing leaves the custom editor as the only way to change the
            // value.
            setValue("canEditAsText", Boolean.FALSE); //NOI18N
        }

        @Override
        public PropertyEditor getPropertyEditor() {
            final PropertyEditorTimerange pESV = new PropertyEditorTimerange(this, m_DeletionInformation);
            m_PropEditor = new WeakReference<>(pESV);
            return pESV;
        }

        @Override
        public String toString() {
            final PropertyEditorTimerange get = m_PropEditor.get();
            String ret;
            // Falls back to the default text when no editor was created or the last one was
            // collected.
            if (get != null) {
                ret = get.getAsText();
            } else {
                ret = super.toString();
            }
            return ret;
        }

        @Override
        public IDeletionInformation getValue() throws IllegalAccessException, InvocationTargetException {
            // Each call yields a new wrapper around the same underlying object, and the wrapper's
            // equals compares mode and the active configuration rather than identity.
            return new DeletionInformationWrapper(m_DeletionInformation);
        }

        @Override
        public void setValue(final IDeletionInformation val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            // Copies into the existing object instead of replacing it. The mode is set first. Then
            // both the simple and advanced configurations are moved by saving into a
            // MemoryConfigIO and loading from it, so others holding the same deletion information
            // see the edit.
            m_DeletionInformation.getDeletionMode().setValue(val.getDeletionMode().getValue());

            final MemoryConfigIO memSimple = new MemoryConfigIO();
            val.getConfigSimple().save(memSimple);
            m_DeletionInformation.getConfigSimple().load(memSimple);

            final MemoryConfigIO memAdvanced = new MemoryConfigIO();
            val.getConfigAdvanced().save(memAdvanced);
            m_DeletionInformation.getConfigAdvanced().load(memAdvanced);
        }

        /**
         * Delegates to the wrapped deletion information; equality depends on the active deletion mode.
         */
        private class DeletionInformationWrapper implements IDeletionInformationDatabaseValue {

            private final IDeletionInformationDatabaseValue m_Target;

            public DeletionInformationWrapper(final IDeletionInformationDatabaseValue d) {
                m_Target = d;
            }

            public IDeletionInformation getTarget() {
                return m_Target;
            }

            @Override
            public EnumSet<DatabaseValue> getValuesToDelete() {
                return m_Target.getValuesToDelete();
            }

            @Override
            public Element<DeletionMode> getDeletionMode() {
                return m_Target.getDeletionMode();
            }

            @Override
            public IConfigurationItemBarrier<DateScaleEnum> getConfigSimple() {
                return m_Target.getConfigSimple();
            }

            @Override
            public IConfigSubItemTimerange getConfigAdvanced() {
                return m_Target.getConfigAdvanced();
            }

            @Override
            public int hashCode() {
                // Hashes only the mode element, which equals always requires to match, so equal
                // wrappers get equal hashes.
                return Objects.hash(getDeletionMode());
            }

            @Override
            public boolean equals(final Object obj) {
                if (obj == null) {
                    return false;
                }
                // The class check makes a wrapper equal only to another wrapper, never to the raw
                // deletion information.
                if (getClass() != obj.getClass()) {
                    return false;
                }

                final IDeletionInformation other = (IDeletionInformation) obj;
                // Beyond matching mode elements, Simple mode compares only the simple configs and
                // Advanced only the advanced ones; other modes need nothing more. Example: two
                // Simple wrappers with equal simple configs but different advanced configs are
                // equal.
                if (!Objects.equals(getDeletionMode(), other.getDeletionMode())) {
                    return false;
                }

                final DeletionMode mode = getDeletionMode().getValue();
                if (mode == DeletionMode.Simple) {
                    if (!Objects.equals(getConfigSimple(), other.getConfigSimple())) {
                        return false;
                    }
                } else if (mode == DeletionMode.Advanced) {
                    if (!Objects.equals(getConfigAdvanced(), other.getConfigAdvanced())) {
                        return false;
                    }
                }

                return true;
            }

            @Override
            public TimeRange getTimeRange() {
                return m_Target.getTimeRange();
            }
        }
    }

    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        public PropertyChangeListenerImpl() {
        }

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // Any change fired by the data, such as its selection, refreshes the display name.
            recalcName();
        }

    }

}
