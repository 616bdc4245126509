// Stand-in for the Google Play services library: a result that carries a Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
