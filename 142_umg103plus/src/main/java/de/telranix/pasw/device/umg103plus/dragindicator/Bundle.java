/*
 * Returns the localized drag indicator labels by looking up fixed keys in this package's resource
 * bundle through NetBeans NbBundle, one getter per label.
 */
package de.telranix.pasw.device.umg103plus.dragindicator;

import org.openide.util.NbBundle;

/**
 * Bundle Class for local translations usage
 *
 */
class Bundle
{
	static String DragIndicator_Value()
	{
		return NbBundle.getMessage( Bundle.class, "DragIndicator.Value" ); //NOI18N
	}

	static String DragIndicator_ValueNeg()
	{
		return NbBundle.getMessage( Bundle.class, "DragIndicator.ValueNeg" ); //NOI18N
	}

	static String DragIndicator_ValuePos()
	{
		return NbBundle.getMessage( Bundle.class, "DragIndicator.ValuePos" ); //NOI18N
	}

	private void Bundle()
	{
	}
}
