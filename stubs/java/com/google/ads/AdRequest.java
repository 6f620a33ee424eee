// Stand-in for the legacy Google AdMob SDK: an ad request.
package com.google.ads;

/**
 * Empty here; the SDK's request carries options such as test devices.
 */
public class AdRequest {
}
