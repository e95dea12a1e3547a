/*
 * Fixes CURRENT_CT20 as the default transformer, so its primary 700 and resistance 820 are the
 * fallback values written when a user-defined transformer has no primary or resistance set.
 */
package de.telranix.pasw.device.umg20cm.configuration.transformer;

import de.telranix.pasw.device.core.config.ext.api.configuration.predefinedtransformers.ITransformerType;

public final class TransformerDeclarations
{

	private static final ITransformerType DEFAULTTRANSFORMER = ETransformerType.CURRENT_CT20;

	private TransformerDeclarations()
	{

	}

	public static ITransformerType getDefaultTransformer()
	{
		return DEFAULTTRANSFORMER;
	}

	public static int getDefaultPrimary()
	{
		return DEFAULTTRANSFORMER.getPrimary();
	}

	public static int getDefaultAppOhmicResist()
	{
		return DEFAULTTRANSFORMER.getAppOhmicResist();
	}

}
