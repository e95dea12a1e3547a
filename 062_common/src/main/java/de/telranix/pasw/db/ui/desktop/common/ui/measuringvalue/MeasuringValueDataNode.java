/*
 * Represents one measured value as an outline node and adds a sheet set with a timerange property
 * for that value's deletion settings. The property is built from the IDeletionInformation the
 * configuration returns for the node's IValue. It is edited only through PropertyEditorTimerange,
 * not as text. Reading the property yields a wrapper whose equality depends on the mode and that
 * mode's config. Writing it copies the mode and both configs into the stored information through
 * in-memory save and load. Any change on the underlying data makes the node recompute its name.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.measuringvalue;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.io.MemoryConfigIO;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemTimerange;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemBarrier;
import de.telranix.pasw.configurationitems.ui.values.ui.ValueSelectableNode;
import de.telranix.pasw.db.core.spi.IDeletionInformation;
import de.telranix.pasw.db.core.spi.configitem.DeletionMode;
import de.telranix.pasw.db.ui.desktop.common.ui.editor.PropertyEditorTimerange;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

/**
 * Repräsentation von MeasuringValueData im Outline View<br>
 * <br>
 * Über das Parameter-Sheet der Node kann pro Messwert ein
 * eigener Zeitbereich eingestellt werden
 */
public class MeasuringValueDataNode extends ValueSelectableNode
{
	//=== DATA
	/**Name des Properties, das den Zeitbereich enthält*/
	private static final String PROP_TIMERANGE = "PROP_TIMERANGE";
	
	/**Name des zugehörigen Paramet-Sheets*/
	private static final String SHEET_NAME_DELETION = "SHEET_NAME_DELETION";
	
	/**wird bei Änderungen der Daten getriggert*/
	private final PropertyChangeListenerImpl m_PCL = new PropertyChangeListenerImpl();
	
	/**asoziierte Konfigurations-Daten (über Daten kann auf die Config zugegriffen werden)*/
	private final MeasuringValueData m_Target;

	//==== PUBLIC
	/**
	 * Konstruktor 
	 * 
	 * @param lkp Lookup für die Node
	 * @param target Quell-Daten 
	 */
	public MeasuringValueDataNode (Lookup lkp, MeasuringValueData target)
	{
		super(lkp, target);
		this.m_Target = target;
		// The weak listener lets the data drop the node's listener once the node is no longer
		// referenced. Holding m_PCL in a field keeps the listener alive as long as the node lives.
		target.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, target));
		
	}
	
	/**
	 * Legt das Parameter-Sheet mit der Einstellung des
	 * Zeitbereiches für den Messwert an.<br>
	 * <br>
	 * Der Zeitbereich kann dabei nicht als
	 * String bearbeitet werden.
	 */
	@Override
	protected Sheet createSheet () 
	{
		Sheet sheet = super.createSheet();
		
		Sheet.Set sheetDefault = Sheet.createPropertiesSet();
		sheetDefault.setName(SHEET_NAME_DELETION);
		
        // The deletion information is fetched from the config for this node's value each time the
        // sheet is created.
        TimerangeProperty timerangeProperty = new TimerangeProperty(PROP_TIMERANGE, 
                m_Target.getConfig().getDeletionInformationFor(m_Target.getIValue()), 
                Bundle.Disp_Timerange(),
                Bundle.Desc_Timerange());
                
		sheetDefault.put(timerangeProperty);
		
		sheet.put(sheetDefault);
		return sheet;
	}
	
	//=== Property
	private class TimerangeProperty extends PropertySupport.ReadWrite<IDeletionInformation>
	{
		private final IDeletionInformation m_DeletionInformation;
		/**
		 * Weak, so the property does not keep the last editor alive. It stays empty until
		 * getPropertyEditor is called.
		 */
		private WeakReference<PropertyEditorTimerange> m_PropEditor = new WeakReference<>(null);

        public TimerangeProperty(String name, IDeletionInformation config, String displayName, String shortDescription)
        {
            super(name, null, displayName, shortDescription);
            this.m_DeletionInformation = config;
			// With canEditAsText set to false, the sheet offers no inline text editing, so edits
			// go through the custom editor.
			setValue("canEditAsText",Boolean.valueOf(false));
        }

        @Override
        public PropertyEditor getPropertyEditor()
        {
            // A new editor is created on each call, and only the most recent one is remembered for
            // toString.
            PropertyEditorTimerange editor = new PropertyEditorTimerange(this,m_DeletionInformation);
			m_PropEditor = new WeakReference<>(editor);
			return editor;
        }

		@Override
		public String toString()
		{
			// While the latest editor is still reachable, its mode-dependent text is shown;
			// otherwise the inherited text is used.
			PropertyEditorTimerange editor = m_PropEditor.get();
			String text;
			if (editor != null)
				text = editor.getAsText();		//aktualisierten Text anzeigen
			else
				text = super.toString();
			return text;
		}

        @Override
        public IDeletionInformation getValue() throws IllegalAccessException, InvocationTargetException
        {
            // Each read returns a new wrapper around the same stored information, so two reads are
            // compared through the wrapper's equals rather than by identity.
            return new DeletionInformationWrapper(m_DeletionInformation);
        }

        /**
         * Updated the Data-Values
         * <p>
         * 
         * @param val Data to store, as Wrapper for a IDeletionInformation
         */
        @Override
        public void setValue(IDeletionInformation val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException
        {
            // The mode is copied first. Then each config is copied by saving the source into a
            // MemoryConfigIO and loading that into the stored item, so the stored objects keep
            // their identity. When val refers to the same underlying configs, each one is simply
            // saved and reloaded into itself.
            m_DeletionInformation.getDeletionMode().setValue(val.getDeletionMode().getValue());
            
            MemoryConfigIO memSimple = new MemoryConfigIO();
            val.getConfigSimple().save(memSimple);
            m_DeletionInformation.getConfigSimple().load(memSimple);
            
            MemoryConfigIO memAdvanced = new MemoryConfigIO();
            val.getConfigAdvanced().save(memAdvanced);
            m_DeletionInformation.getConfigAdvanced().load(memAdvanced);
        }
        
        /**
         * Helper class to store an identity manipulating IDeletionInformation, 
         * this is necessary to ensure data consistency: equals must rely on
         * Deletion-modes Simple or Advanced
         */
        private class DeletionInformationWrapper implements IDeletionInformation
		{
		    private final IDeletionInformation m_Target;
		    public DeletionInformationWrapper(IDeletionInformation target)
		    {
		        this.m_Target = target;
		    }
		    public IDeletionInformation getTarget()
		    {
		        return m_Target;
		    }

            @Override
            public Element<DeletionMode> getDeletionMode()
            {
                return m_Target.getDeletionMode();
            }

            @Override
            public IConfigurationItemBarrier<DateScaleEnum> getConfigSimple()
            {
                return m_Target.getConfigSimple();
            }

            @Override
            public IConfigSubItemTimerange getConfigAdvanced()
            {
                return m_Target.getConfigAdvanced();
            }

            @Override
            public int hashCode()
            {
                // Hashes only the mode Element, which fits equals, because equals first requires
                // equal mode Elements.
                return Objects.hash(this.getDeletionMode());
            }

            @Override
            public boolean equals(Object obj)
            {
                if(obj == null)
                    return false;
                // Requires the exact same class, so a wrapper never equals an unwrapped
                // IDeletionInformation.
                if(getClass() != obj.getClass())
                    return false;
                
                IDeletionInformation other = (IDeletionInformation) obj;
                // Compares the mode Elements, then only the config of the active mode. For
                // example, in Simple mode two wrappers with different advanced configs are equal.
                // With any other mode value, only the mode comparison counts.
                if(!Objects.equals(this.getDeletionMode(), other.getDeletionMode()))
                {
                    return false;
                }
                DeletionMode mode = this.getDeletionMode().getValue();
                if(mode == DeletionMode.Simple)
                {
                    if(!Objects.equals(this.getConfigSimple(), other.getConfigSimple()))
                        return false;
                }
                else if(mode == DeletionMode.Advanced)
                {
                    if(!Objects.equals(this.getConfigAdvanced(), other.getConfigAdvanced()))
                        return false;
                }
                return true;
            }

            @Override
            public TimeRange getTimeRange()
            {
                return m_Target.getTimeRange();
            }
		}
	}
	
	//=== PrivateImpl
	/**erneuert bei Änderungen der Daten den Namen der Node im Display*/
	private class PropertyChangeListenerImpl implements PropertyChangeListener
	{
		public PropertyChangeListenerImpl()
		{
		}
		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			// Called on every property change of the data, whichever property changed.
			recalcName();
		}
	}
}
