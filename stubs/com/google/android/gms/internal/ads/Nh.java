// Stand-in for an ad SDK internal type.
package com.google.android.gms.internal.ads;

public final class Nh {
}
