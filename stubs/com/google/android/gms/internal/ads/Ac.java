// Stand-in for an ad SDK internal base class: its sets come from the argument it is given.
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.Set;

public class Ac {
    public final int kind;

    public Ac(int kind, Dj dj, nf nf) {
        this.kind = kind;
    }

    public Set A(Nh nh) {
        return Collections.singleton(nh);
    }

    public Set y(Nh nh) {
        return Collections.singleton(nh);
    }
}
