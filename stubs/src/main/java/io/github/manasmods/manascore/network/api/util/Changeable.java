// Stand-in for ManasCore's Changeable: a value handed to event listeners.
package io.github.manasmods.manascore.network.api.util;

public final class Changeable<T> {
    private final T value;
    private Changeable(T value) { this.value = value; }
    public static <T> Changeable<T> of(T value) { return new Changeable<>(value); }
    public T get() { return value; }
}
