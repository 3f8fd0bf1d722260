// Stand-in for Fabric API's Event.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

public class Event<T> extends ArrayList<T> {
	private final T invoker;

	public Event(Class<T> type) {
		// A listener's exception reaches the caller wrapped in UndeclaredThrowableException,
		// unlike Fabric API, which throws it directly.
		invoker = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			for (T listener : this) {
				method.invoke(listener, args);
			}
			return null;
		});
	}

	public void register(T listener) {
		add(listener);
	}

	public T invoker() {
		return invoker;
	}
}
