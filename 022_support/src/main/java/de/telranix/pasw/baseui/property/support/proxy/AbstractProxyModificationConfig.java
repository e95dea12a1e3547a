package de.telranix.pasw.baseui.property.support.proxy;

import java.beans.PropertyEditor;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedList;
import java.util.List;
import java.util.function.BiFunction;

/**
 * Base class for all classes which provide a {@link PropertyEditor} modification
 * functionality, defined by method sniffing the {@link PropertyEditor}
 * interface!
 *
 */
public abstract class AbstractProxyModificationConfig implements IProxyModificationConfig {
	/**
	 * The three lists are shared by every proxy this config creates. Functions run in the order
	 * they were added.
	 */
	private final List<BiFunction<Method, Object[], Object[]>> m_PropertyEditorArgumentModifiers = new LinkedList<>();
	private final List<BiFunction<Method, Object, Object>> m_PropertyEditorReturnValueModifiers = new LinkedList<>();
	private final List<BiFunction<Method, Object[], Boolean>> m_PropertyEditorMethodCallPredicates = new LinkedList<>();

	/**
	 * Adds a function which can modify the arguments of all
	 * {@link PropertyEditor} method calls. The first method argument is the
	 * sniffed method, the second array the arguments passed to the
	 * {@link PropertyEditor}. These arguments can be freely modified in this
	 * function.
	 *
	 * It is possible to add multiple functions, so every function will get the
	 * modified output of the preceeding one and has to take care what it
	 * modifies!
	 *
	 * @param modifier
	 * Function to be added to the configuration
	 */
	protected final void addPropertyEditorArgumentModifier(BiFunction<Method, Object[], Object[]> modifier) {
		m_PropertyEditorArgumentModifiers.add(modifier);
	}

	/**
	 * Adds a function which can modify the return value of all
	 * {@link PropertyEditor} method calls. The first method argument is the
	 * currently called method, the second object is the return value of
	 * {@link PropertyEditor} method, which can be freely modified into any
	 * different value. Do not forget to keep the return value as expected by
	 * the {@link PropertyEditor}!
	 *
	 * It is possible to add multiple functions, so every function will get the
	 * modified output of the preceeding one and has to take care what it
	 * modifies!
	 *
	 * @param modifier
	 * Function to be added to the configuration
	 */
	protected final void addPropertyEditorReturnValueModifier(BiFunction<Method, Object, Object> modifier) {
		m_PropertyEditorReturnValueModifiers.add(modifier);
	}

	/**
	 * Adds a function which can cancel method calls. The first method argument
	 * is the currently called method, the second object is the argument array
	 * of the {@link PropertyEditor} method. This function has to return a
	 * boolean, telling if the call should be made to the underlying
	 * {@link PropertyEditor}.
	 *
	 * It is possible to add multiple functions; the call is only made if all
	 * of them return <code>true</code>, otherwise <code>null</code> is
	 * returned.
	 *
	 * @param func
	 * Function to be added to the configuration
	 */
	protected final void addPropertyEditorMethodCallPredicate(BiFunction<Method, Object[], Boolean> func) {
		m_PropertyEditorMethodCallPredicates.add(func);
	}

	@Override
	public PropertyEditor getProxiedPropertyEditor(PropertyEditor propertyEditor) {
		// The proxy implements only PropertyEditor, so it cannot be cast to the wrapped editor's
		// class or to any of its other interfaces.
		return (PropertyEditor) Proxy.newProxyInstance(PropertyEditor.class.getClassLoader(),
				new Class[] { PropertyEditor.class }, createInvocationHandler(propertyEditor));
	}

	/**
	 * Every call follows the same order: predicates first, then argument modifiers, then the real
	 * call, then return modifiers.
	 */
	private InvocationHandler createInvocationHandler(PropertyEditor propertyEditor) {
		return (proxy, method, args) -> {
			// With no predicates, allMatch is true and every call goes through. args is null for
			// no-argument methods such as getAsText, so functions must not index it unchecked.
			if (m_PropertyEditorMethodCallPredicates.stream().allMatch(f -> f.apply(method, args))) {
				// Update the input arguments with the modificators.
				// The reduce will generate something like:
				//
				// (((initialValue, modifier1), modifier2), modifier3)...
				//
				// The same goes for the output modification.
				Object[] arguments = m_PropertyEditorArgumentModifiers.stream()
						.reduce(args,
								(newargs, modifyingFunction) -> modifyingFunction.apply(method, newargs),
								(a, b) -> b);

				// Exceptions from the real editor propagate. Checked exceptions that the method
				// does not declare reach the caller wrapped in UndeclaredThrowableException.
				Object returnValue = MethodHandles.lookup().in(method.getDeclaringClass()).unreflect(method)
						.bindTo(propertyEditor).invokeWithArguments(arguments);
				// Return modifiers receive the result of the call made with the already modified
				// arguments.
				return m_PropertyEditorReturnValueModifiers.stream().reduce(
						returnValue,
						(val, modifyingFunction) -> modifyingFunction.apply(method, val),
						(a, b) -> b);
			}

			// A cancelled call skips every modifier. Only cancel void or object-returning methods,
			// because a null result for a primitive return type makes the proxy throw
			// NullPointerException.
			return null;
		};
	}
}
