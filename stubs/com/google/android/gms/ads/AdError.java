// Stand-in for Google Mobile Ads, not served here (README).
package com.google.android.gms.ads;

public class AdError {
}
