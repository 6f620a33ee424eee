// Stand-in for the Facebook Audience Network SDK: an ad as its listener sees it.
package com.facebook.ads;

/**
 * Empty here, while the SDK's Ad declares methods such as destroy.
 */
public interface Ad {
}
