/*
 * Hands out number formats with the fixed pattern "#0.00", at least one integer digit and exactly
 * two fraction digits, while the locale still picks the separator symbols. A Guava loading cache
 * builds each locale's template once on first request and keeps it for good. Every get overload
 * ends in the Locale variant, which clones the template.
 */
package de.telranix.pasw.energy.wars.rest.common.format;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.format.core.format.api.factory.IFormatLocale;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import org.openide.util.Lookup;

/**
 * One DecimalFormat per locale, built on first use and never evicted; every caller gets its own
 * copy of it.
 */
public class DecimalFormatCache
{
	private static final LoadingCache<Locale, DecimalFormat> CACHE = CacheBuilder.newBuilder()
		.build(
			new CacheLoader<Locale, DecimalFormat>()
			{
				@Override
				public DecimalFormat load(final Locale key)
				{
					DecimalFormat fmt = (DecimalFormat) NumberFormat.getNumberInstance(key);
					// Changes only digit counts and grouping, so the locale's decimal symbols
					// survive: 1234.5 prints as "1234.50" in English and "1234,50" in German.
					fmt.applyPattern("#0.00");
					return fmt;
				}
			});

	public static DecimalFormat get(final Locale locale)
	{
		// The clone keeps callers from changing or sharing the cached template, because
		// DecimalFormat is mutable and not thread-safe.
		return (DecimalFormat) CACHE.getUnchecked(locale).clone();
	}

	public static DecimalFormat get(final IFormatLocale locale)
	{
		return get(locale.get());
	}

	public static DecimalFormat get()
	{
		// Uses whichever IFormatLocale is registered in the default NetBeans Lookup.
		return get(Lookup.getDefault().lookup(IFormatLocale.class));
	}
}
