/*
 * Registers the programming-base set of program parts with the plugin system. The constructor
 * creates one instance of each part type, gives each a reference to this factory, and keeps them
 * in a list in creation order. A PluginManager drives registration through managePlugin, which
 * hands this factory back to the manager; callers read the parts through getProgrammPartSupports.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.plugin.IProgramPartSupport;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.plugin.ProgrammPartPluginFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PluginFactory implements ProgrammPartPluginFactory {

	/**
	 * Holds every part this factory offers; it is filled once in the constructor and not changed
	 * elsewhere in this class. The 22 is only an initial capacity, and ArrayList grows past it as
	 * the 47 parts are added.
	 */
	private final List<IProgramPartSupport> m_Parts = new ArrayList<IProgramPartSupport>(
			22);

	/**
	 * Each part receives this factory as its owner. The insertion order here is the order in which
	 * callers iterate the parts.
	 */
	public PluginFactory() {
		m_Parts.add(new SysVarProgramPart(this));
		m_Parts.add(new DoubleValueConstProgramPart(this));
		m_Parts.add(new BooleanValueConstProgramPart(this));
		m_Parts.add(new StringValueConstProgramPart(this));
		m_Parts.add(new AddProgramPart(this));
		m_Parts.add(new Add4InProgramPart(this));
		m_Parts.add(new SubstractProgramPart(this));
		m_Parts.add(new MultiplyProgramPart(this));
		m_Parts.add(new DivideProgramPart(this));
		m_Parts.add(new FloatAbsProgramPart(this));
		m_Parts.add(new BooleanAndProgramPart(this));
		m_Parts.add(new BooleanAnd4InProgramPart(this));
		m_Parts.add(new BooleanOrProgramPart(this));
		m_Parts.add(new BooleanOr4InProgramPart(this));
		m_Parts.add(new BooleanExclusiveOrProgramPart(this));
		m_Parts.add(new BooleanInvertProgramPart(this));
		m_Parts.add(new RepeatProgramPart(this));
		m_Parts.add(new GroupProgramPart(this));
		m_Parts.add(new HigherThanCompProgramPart(this));
		m_Parts.add(new LowerThanCompProgramPart(this));
		m_Parts.add(new InRangeCompProgramPart(this));
		m_Parts.add(new OutOfRangeCompProgramPart(this));
		m_Parts.add(new PrintProgramPart(this));
		m_Parts.add(new FormattedPrintProgramPart(this));
		m_Parts.add(new SimpleSchaltuhrProgramPart(this));
		m_Parts.add(new WochenSchaltuhrProgramPart(this));
		m_Parts.add(new TimestringProgramPart(this));
		m_Parts.add(new IfProgramPart(this));
		m_Parts.add(new EdgeTriggeredProgramPart(this));
		m_Parts.add(new TariffControlProgramPart(this));
		m_Parts.add(new MultiTariffControlProgramPart(this));
		m_Parts.add(new ResetEnergyProgramPart(this));
		m_Parts.add(new DigitalInProgramPart(this));
		m_Parts.add(new DigitalOutProgramPart(this));
		m_Parts.add(new EmailProgramPart(this));
		m_Parts.add(new SecondCounterProgramPart(this));
		m_Parts.add(new UserVarNumericProgPart(this));
		m_Parts.add(new UserVarBooleanProgPart(this));
		m_Parts.add(new CommentFieldPart(this));
		m_Parts.add(new SleepProgramPart(this));
		m_Parts.add(new BitTestPart(this));
		m_Parts.add(new BitPatternSetPart(this));
		m_Parts.add(new InlineProgramPart(this));
		m_Parts.add(new RecordingProgramPart(this));
		m_Parts.add(new AutoRecordingProgramPart(this));
		m_Parts.add(new ForNextLoopProgramPart(this));
		m_Parts.add(new NumberComparePart(this));
	}

	/**
	 * Returns the live list, not a copy, so changes a caller makes to it show up in this factory.
	 */
	public Collection<IProgramPartSupport> getProgrammPartSupports() {
		return m_Parts;
	}

	public String getPluginName() {
		return "PASW Programmingbaseplugin";
	}

	/**
	 * Delegates to the manager, passing this factory, and returns the manager's result unchanged.
	 */
	public boolean managePlugin(PluginManager pm) {
		return pm.manageProgrammingPartPlugin(this);
	}

	/**
	 * Always reports true; no licence check is made here.
	 */
	public boolean isLicensed() {
		return true;
	}

}
