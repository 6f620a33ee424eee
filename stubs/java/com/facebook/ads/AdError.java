// Stand-in for the Facebook Audience Network SDK: an ad error.
package com.facebook.ads;

/**
 * Empty here, unlike the SDK's, which carries an error code and message.
 */
public class AdError {
}
