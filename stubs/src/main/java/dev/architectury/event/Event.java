// Stand-in for Architectury's Event: listeners called in order until one interrupts with its EventResult.
package dev.architectury.event;

import java.lang.reflect.*;
import java.util.*;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;
    public Event(Class<T> type) {
        invoker = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            for (T listener : listeners) {
                try {
                    if (method.invoke(listener, args) instanceof EventResult result && result.interruptsFurtherEvaluation()) { return result; }
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            return method.getReturnType() == EventResult.class ? EventResult.pass() : null;
        }));
    }
    /**
     * Unlike Architectury's Event, this stub has no unregister or clearListeners.
     */
    public void register(T listener) { listeners.add(listener); }
    public T invoker() { return invoker; }
}
