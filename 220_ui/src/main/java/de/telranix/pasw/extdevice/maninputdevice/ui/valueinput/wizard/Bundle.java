/*
 * Typed accessors for the localized strings of the value input wizard. Each method asks NbBundle
 * for the key of the same name in this package's resource bundle.
 */
package de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard;

import org.openide.util.NbBundle;

class Bundle
{

	static String ValuesAddIntervalEnd()
	{
		return NbBundle.getMessage( Bundle.class, "ValuesAddIntervalEnd");
	}

	static String ValuesAddIntervalStart()
	{
		return NbBundle.getMessage( Bundle.class, "ValuesAddIntervalStart");
	}

	static String ValuesAddLastValue()
	{
		return NbBundle.getMessage( Bundle.class, "ValuesAddLastValue");
	}

	static String ValuesAddMsgErrorLoadingPrevSaved()
	{
		return NbBundle.getMessage( Bundle.class, "ValuesAddMsgErrorLoadingPrevSaved");
	}

	static String ValuesAddNewValue()
	{
		return NbBundle.getMessage( Bundle.class, "ValuesAddNewValue");
	}

	static String ValuesAddPanelTitle()
	{
		return NbBundle.getMessage( Bundle.class, "ValuesAddPanelTitle");
	}

	static String ValuesAddTitleErrorLoadingPrevSaved()
	{
		return NbBundle.getMessage( Bundle.class, "ValuesAddTitleErrorLoadingPrevSaved");
	}

	static String ValuesAddValueType()
	{
		return NbBundle.getMessage( Bundle.class, "ValuesAddValueType");
	}

	static String ValuesAddValuesDifference()
	{
		return NbBundle.getMessage( Bundle.class, "ValuesAddValuesDifference");
	}

	/**
	 * arg0 is substituted into the message's {0} placeholder, since NbBundle formats messages with
	 * MessageFormat.
	 */
	static String ValuesInputSaveValueType( Object arg0)
	{
		return NbBundle.getMessage( Bundle.class, "ValuesInputSaveValueType", arg0);
	}

	/**
	 * The private constructor leaves only the static accessors usable.
	 */
	private Bundle()
	{
	}
}
