package de.telranix.pasw.value.core.api.tag;

/**
 * Tariff tags come from ITariffFactory, either by name or by index.
 */
public interface ITariff extends ITag {
	/**
	 * @return Descriptive name of a tariff.
	 */
	public String getName();
}
