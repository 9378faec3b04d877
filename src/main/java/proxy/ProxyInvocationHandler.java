/*
 * Forwards each call on a dynamic proxy to the method with the same name and parameter types on
 * the wrapped ProxyTarget. The method is looked up reflectively on the call's declaring class,
 * loaded through ProxyTarget's class loader.
 */
package proxy;

import core.ProxyTarget;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ProxyInvocationHandler implements InvocationHandler {

  public final ProxyTarget target;

  public ProxyInvocationHandler(ProxyTarget target) {
    this.target = target;
  }

  @Override
  public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    ClassLoader classLoader = ProxyTarget.class.getClassLoader();

    try {
      // Reflectively load declaring class at runtime
      Class<?> targetClass = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
      Class<?>[] paramTypes = method.getParameterTypes();
      return targetClass
          .getDeclaredMethod(method.getName(), paramTypes)
          .invoke(target, args);
    } catch (InvocationTargetException e) {
      // Rethrows the invoked method's own exception, so callers of the proxy see it directly
      // rather than wrapped.
      throw e.getTargetException();
    } catch (ReflectiveOperationException e) {
      // Lookup or access failures become an unchecked exception that names the method.
      throw new RuntimeException("Reflection failed for method " + method, e);
    }
  }
}
