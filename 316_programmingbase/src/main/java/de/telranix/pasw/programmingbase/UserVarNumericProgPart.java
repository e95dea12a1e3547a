package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.UserVarValueType;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.panel.UserVarNumericConfigPanel;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/**
 * Numeric user variable part. Unlike its pins, it offers a choice of four numeric value types.
 */
public class UserVarNumericProgPart extends AbstractUserVarProgPart {

	private static final Set<UserVarValueType> VALUETYPES;
	
	static {
		// A TreeSet orders the types by enum declaration order, whatever the insertion order here.
		Set<UserVarValueType> set=new TreeSet<UserVarValueType>();
		set.add(UserVarValueType.ShortValue);
		set.add(UserVarValueType.IntValue);
		set.add(UserVarValueType.FloatValue);
		set.add(UserVarValueType.DoubleValue);
		// All instances share this one set, so it is read-only.
		VALUETYPES=Collections.unmodifiableSet(set);		
	}
	
	/**
	 * Part has only one in-pin and one out-pin.
	 */
	public UserVarNumericProgPart() {
		// This instance has no resolver. createPart builds instances with the resolver it is
		// given.
		this(null);
	}

	/**
	 * 
	 * @param resolver A reference to the resolver
	 */
	public UserVarNumericProgPart(IInformationResolver resolver) {
		super(resolver);
		return;
	}

	/**
	 * Creates the in-pin for this program part
	 */
	@Override
	public Pin createInPin() {
		// Both pins are DoubleValue whichever type from VALUETYPES is chosen.
		return new Pin(PinType.In, PinValueType.DoubleValue, this,GlobalPinNameProvider.getNameForInPin(),GlobalTranslationProvider.getTranslationForInPin());
	}

	/**
	 * Creates the out-pin for this program part
	 */
	@Override
	public Pin createOutPin() {
		return new Pin(PinType.Out, PinValueType.DoubleValue, this,GlobalPinNameProvider.getNameForOutPin(),GlobalTranslationProvider.getTranslationForOutPin());
	}

	/**
	 * Returns the name of this program part.
	 */
	@Override
	public String getName() {
		return ResourceTool.getResource("programmingbase.UserVarProgPart.Numeric");
	}

	/**
	 * Returns the unique name of this program part.
	 */
	@Override
	public String getUniqueName() {
		// Fixed key, not localized. getName reads the translated text under the same key.
		return "programmingbase.UserVarProgPart.Numeric";
	}

	/**
	 * Returns the configuration panel for this program part.
	 */
	@Override
	public ConfigPanel getConfigPanel() {
		UserVarNumericConfigPanel result=new UserVarNumericConfigPanel();
		result.setPart(this);
		return result;
	}

	/**
	 * Create a new UserVar-program part.
	 */
	@Override
	public IProgramPart createPart(IInformationResolver resolver) {
		return new UserVarNumericProgPart(resolver);
	}

	/**
	 * Returns the caption which is displayed in this part.
	 */
	@Override
	public String getCaptionText() {
		return getName();
	}

	@Override
	public String getToolTipText() {
		return getName();
	}
	
	@Override
	protected void updateVariables() {
		//nothing to do here
	}

	@Override
	public Set<UserVarValueType> getValueTypes() {
		return VALUETYPES;
	}
	
}
