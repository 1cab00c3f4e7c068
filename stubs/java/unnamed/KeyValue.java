/*
 * Stand-in for Kotlin's Pair: two values held together.
 */
package unnamed;

import java.util.Objects;

/**
 * Not Serializable, unlike Kotlin's Pair.
 */
public final class KeyValue<K, V> {
    public final K key;
    public final V value;

    public KeyValue(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof KeyValue && Objects.equals(key, ((KeyValue<?, ?>) other).key)
                && Objects.equals(value, ((KeyValue<?, ?>) other).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key) * 31 + Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return "(" + key + ", " + value + ")";
    }
}
