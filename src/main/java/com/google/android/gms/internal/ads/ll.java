/*
 * Subclass of Ac whose int l chooses the behaviour. When l is 1, A and y both return an empty set;
 * any other value makes both defer to Ac's own implementation.
 */
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.Set;

public final class ll extends Ac {
    public final int l;

    public ll(Dj dj, nf nf, int i) {
        super(16, dj, nf);
        this.l = i;
    }

    @Override
    public Set A(Nh nh) {
        switch (this.l) {
            case 1:
                return Collections.EMPTY_SET;
            default:
                return super.A(nh);
        }
    }

    @Override
    public Set y(Nh nh) {
        switch (this.l) {
            case 1:
                return Collections.EMPTY_SET;
            default:
                return super.y(nh);
        }
    }
}
