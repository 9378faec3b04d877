/*
 * Provides one shared options instance whose equals holds for any two instances and whose hashCode
 * is a fixed value.
 */
package app.auth;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

/**
 * {@link z1.ApiOptions} options singleton whose equality and hash use only default values.
 */
public final class EmptyOptions implements z1.ApiOptions {
    public static final EmptyOptions EMPTY = new EmptyOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof EmptyOptions)) return false;
        // Every compared pair is null against null, so any two instances compare equal.
        return Objects.equal(null, null) && Objects.equal(null, null)
                && Objects.equal(null, null) && Objects.equal(null, null)
                && Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The array is constant, so every instance has the same hash, which matches equals.
        return Arrays.hashCode(new Object[]{
                Boolean.FALSE, Boolean.FALSE, null,
                Boolean.FALSE,  Boolean.FALSE, null,
                null,           null,           null
        });
    }
}
