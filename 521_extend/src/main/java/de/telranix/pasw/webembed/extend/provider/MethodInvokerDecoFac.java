/*
 * Wraps each MethodInvoker that everrest passes in with a new MethodInvokerDeco, the class whose
 * per-thread lookup Jackson uses for interface types.
 */
package de.telranix.pasw.webembed.extend.provider;

import org.everrest.core.impl.method.MethodInvokerDecorator;
import org.everrest.core.impl.method.MethodInvokerDecoratorFactory;
import org.everrest.core.method.MethodInvoker;

public class MethodInvokerDecoFac implements MethodInvokerDecoratorFactory {

    @Override
    public MethodInvokerDecorator makeDecorator(MethodInvoker invoker) {
        return new MethodInvokerDeco(invoker);
    }

}
