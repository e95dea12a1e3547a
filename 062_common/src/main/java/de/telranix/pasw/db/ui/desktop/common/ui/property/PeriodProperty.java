/*
 * Exposes an IPeriodInformation as a read-write sheet property whose editing works on copies.
 * getValue builds a fresh DeletionInformation from the live object, moving each config by saving
 * it into memory and loading it into the copy, then wraps the result; PropertyEditorPeriod edits
 * that copy. setValue writes the period and both configs from the given value back into the live
 * object the same way, so edits reach the live object only when a value is set. A null period
 * counts as the default value.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.property;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.io.MemoryConfigIO;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemTimerange;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemBarrier;
import de.telranix.pasw.db.core.spi.IPeriodInformation;
import de.telranix.pasw.db.core.spi.enums.Period;
import de.telranix.pasw.db.impl.common.configitem.DeletionInformation;
import de.telranix.pasw.db.ui.desktop.common.ui.editor.PropertyEditorPeriod;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

import org.openide.nodes.PropertySupport;

public class PeriodProperty extends PropertySupport.ReadWrite<IPeriodInformation> {
    /**
     * The live object; only setValue and restoreDefaultValue change it.
     */
    private final IPeriodInformation m_DeletionInformation;

    public PeriodProperty(String name, IPeriodInformation config, String displayName, String shortDescription) {
        super(name, null, displayName, shortDescription);
        this.m_DeletionInformation = config;
        // Property hint that turns off plain-text editing in the sheet, so changes go through the
        // custom editor.
        setValue("canEditAsText", false);

    }

    @Override
    public PropertyEditor getPropertyEditor() {
        // Returns a new editor on each call, so each editing session starts without a cached
        // panel.
        return new PropertyEditorPeriod();
    }

    @Override
    public boolean isDefaultValue() {
        return m_DeletionInformation.getPeriod().getValue() == null;
    }

    @Override
    public void restoreDefaultValue() throws IllegalAccessException, InvocationTargetException {
        // Clears only the mode while both configs keep their contents, so the editor then shows
        // the not-configured text.
        m_DeletionInformation.getPeriod().setValue(null);
    }

    @Override
    public boolean supportsDefaultValue() {
        return true;
    }

    @Override
    public IPeriodInformation getValue() throws IllegalAccessException, InvocationTargetException {
        return copyInstance();
    }

    private IPeriodInformation copyInstance() {
        final DeletionInformation copy = new DeletionInformation();
        // The mode is copied as a value, while the configs are saved into a MemoryConfigIO and
        // loaded from it into the copy's configs.
        copy.getPeriod().setValue(m_DeletionInformation.getPeriod().getValue());
        final MemoryConfigIO memSimple = new MemoryConfigIO();
        m_DeletionInformation.getConfigSimple().save(memSimple);
        copy.getConfigSimple().load(memSimple);
        // The selection request text is copied by a separate call, on top of the saved state.
        copy.getConfigSimple().setSelectionRequestText(m_DeletionInformation.getConfigSimple().getSelectionRequest());
        final MemoryConfigIO memAdvanced = new MemoryConfigIO();
        m_DeletionInformation.getConfigAdvanced().save(memAdvanced);
        copy.getConfigAdvanced().load(memAdvanced);
        return new DeletionInformationWrapper(copy);
    }

    @Override
    public void setValue(IPeriodInformation val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // A null value is ignored and leaves the live object unchanged.
        if (val != null) {
            // Same order as copyInstance: mode first, then the simple config, then the advanced
            // config, each through its own MemoryConfigIO.
            m_DeletionInformation.getPeriod().setValue(val.getPeriod().getValue());
            final MemoryConfigIO memSimple = new MemoryConfigIO();
            val.getConfigSimple().save(memSimple);
            m_DeletionInformation.getConfigSimple().load(memSimple);
            final MemoryConfigIO memAdvanced = new MemoryConfigIO();
            val.getConfigAdvanced().save(memAdvanced);
            m_DeletionInformation.getConfigAdvanced().load(memAdvanced);
        }
    }

    /**
     * Delegates every accessor to the copied object and defines equality by the content of the
     * active mode.
     */
    private class DeletionInformationWrapper implements IPeriodInformation {
        private final IPeriodInformation m_Target;

        public DeletionInformationWrapper(IPeriodInformation target) {
            this.m_Target = target;
        }

        public IPeriodInformation getTarget() {
            return m_Target;
        }

        @Override
        public Element<Period> getPeriod() {
            return m_Target.getPeriod();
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
            // Hashes only the period element, which equal wrappers always match by equals, so
            // hashCode stays consistent with equals.
            return Objects.hash(getPeriod());
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            // Requires exactly the same wrapper class, so a bare DeletionInformation never equals
            // a wrapper.
            if (getClass() != obj.getClass()) {
                return false;
            }
            final IPeriodInformation other = (IPeriodInformation) obj;
            if (!Objects.equals(getPeriod(), other.getPeriod())){
                return false;
            }
            // Only the config of the active mode is compared. Example: two Simple values with
            // equal simple configs but different advanced configs are equal; with a null mode only
            // the period elements are compared.
            final Period mode = getPeriod().getValue();
            if (mode == Period.Simple) {
                if (!Objects.equals(getConfigSimple(), other.getConfigSimple())){
                    return false;
                }
            } else if  (mode == Period.Advanced) {
                if (!Objects.equals(getConfigAdvanced(), other.getConfigAdvanced())){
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
