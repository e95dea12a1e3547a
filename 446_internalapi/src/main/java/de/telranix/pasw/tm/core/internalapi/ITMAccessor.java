package de.telranix.pasw.tm.core.internalapi;

/**
 * Generic interface used to retrieve data of different types from, for example,
 * time management config or group info instances.
 *
 * @param <A>
 *            the return type of the get method
 * @param <B>
 *            the parameter type of the get method
 */
public interface ITMAccessor<A, B> {

	/**
	 * @param cfg
	 *            the config that is used to retrieve information from it
	 * @return returns the accessed information based on given config
	 */
	A get(B cfg);

}
