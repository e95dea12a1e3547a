package de.telranix.pasw.tm.core.internalapi;

import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Used to create proxy instances of an accessor based on given parameters.
 *
 * @param <A>
 *            the accessor type that should be created
 */
public interface IProxyAccessorFactory<A> {

	/**
	 * The function is used to determine which accessor instance should be
	 * proxied based on a given value.
	 *
	 * @param timeManagementId
	 *            the time management ID by which the correct accessor is
	 *            determined. In case a corresponding accessor can not be found,
	 *            the given default value will be used
	 * @param groupIdAccessor
	 *            the function, by which the corresponding accessor is
	 *            determined  based on the given timeManagementId
	 * @param defAccessor
	 *            is used, in case no accessor can be found for given
	 *            timeManagementId
	 * @return New instance of proxy accessor.
	 */
	public A create(String timeManagementId, Function<String, A> groupIdAccessor, A defAccessor);

	/**
	 * The function is used to determine which accessor instance should be
	 * proxied based on a given value. The result is based on both (group and
	 * time assignment) instances.
	 *
	 * @param groupId
	 *            the group ID by which the correct accessor is
	 *            determined. In case a corresponding accessor can not be found,
	 *            the given default value will be used
	 * @param tIId
	 *            the time management ID by which the correct accessor is
	 *            determined. In case a corresponding accessor can not be found,
	 *            the given default value will be used
	 * @param groupIdTagAccessor
	 *            the function, by which the corresponding accessor is
	 *            determined  based on the given groupId and tagId
	 * @param defAccessor
	 *            is used, in case no accessor can be found for given
	 *            groupId and tagId
	 * @return New instance of proxy accessor.
	 */
	public A create(String groupId, String tIId, final BiFunction<String, String, A> groupIdTagAccessor,
			A defAccessor);
}
