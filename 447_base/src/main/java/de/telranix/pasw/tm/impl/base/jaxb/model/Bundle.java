package de.telranix.pasw.tm.impl.base.jaxb.model;

import org.openide.util.NbBundle;

/**
 * Accessors for keys in this package's Bundle resource. NbBundle throws MissingResourceException
 * if a key is absent, so key names must match the properties file exactly.
 */
class Bundle
{

	/**
	 * Static accessors only; never instantiated.
	 */
	private Bundle()
	{
	}

	/**
	 * @return the value for TagProvider.ad
	 */
	static String TagProvider_ad()
	{
		return NbBundle.getMessage( Bundle.class, "TagProvider.ad" );
	}

	/**
	 * @return the value for TagProvider.am
	 */
	static String TagProvider_am()
	{
		return NbBundle.getMessage( Bundle.class, "TagProvider.am" );
	}

	/**
	 * @return the value for TagProvider.db
	 */
	static String TagProvider_db()
	{
		return NbBundle.getMessage( Bundle.class, "TagProvider.db" );
	}

	/**
	 * @return the value for TagProvider.di
	 */
	static String TagProvider_di()
	{
		return NbBundle.getMessage( Bundle.class, "TagProvider.di" );
	}

	/**
	 * @return the value for TagProvider.excp
	 */
	static String TagProvider_excp()
	{
		return NbBundle.getMessage( Bundle.class, "TagProvider.excp" );
	}

	/**
	 * @return the value for TagProvider.graph
	 */
	static String TagProvider_graph()
	{
		return NbBundle.getMessage( Bundle.class, "TagProvider.graph" );
	}

	/**
	 * @return the value for TagProvider.kpi
	 */
	static String TagProvider_kpi()
	{
		return NbBundle.getMessage( Bundle.class, "TagProvider.kpi" );
	}

	/**
	 * @return the value for TagProvider.or
	 */
	static String TagProvider_or()
	{
		return NbBundle.getMessage( Bundle.class, "TagProvider.or" );
	}

	/**
	 * @return the value for TagProvider.report
	 */
	static String TagProvider_report()
	{
		return NbBundle.getMessage( Bundle.class, "TagProvider.report" );
	}

	/**
	 * @return the value for TagProvider.tariff
	 */
	static String TagProvider_tariff()
	{
		return NbBundle.getMessage( Bundle.class, "TagProvider.tariff" );
	}

	/**
	 * @return the value for TagProvider.ts
	 */
	static String TagProvider_ts()
	{
		return NbBundle.getMessage( Bundle.class, "TagProvider.ts" );
	}

	/**
	 * @return the value for TagProvider.vd
	 */
	static String TagProvider_vd()
	{
		return NbBundle.getMessage( Bundle.class, "TagProvider.vd" );
	}

}
