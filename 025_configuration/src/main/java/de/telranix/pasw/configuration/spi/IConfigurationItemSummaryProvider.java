package de.telranix.pasw.configuration.spi;

public interface IConfigurationItemSummaryProvider {

	/**
	 * Return the summary of the configuration.
	 *
	 * @return Configuration summary.
	 */
	String getSummary();
	
	/**
	 * getSummary is only called when this returns true. A null summary is then skipped.
	 */
	boolean hasSummary();
}
