/*
 * Declares three long-valued time readings behind one interface, so code that holds a Clock can be
 * handed any implementation.
 */
package com.google.android.gms.common.util;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.ShowFirstParty;

@KeepForSdk
@ShowFirstParty
public interface Clock {
  @KeepForSdk
  @RecentlyNonNull
  long currentTimeMillis();
  
  @KeepForSdk
  @RecentlyNonNull
  long elapsedRealtime();
  
  @KeepForSdk
  @RecentlyNonNull
  long nanoTime();
}
