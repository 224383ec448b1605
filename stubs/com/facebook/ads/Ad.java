// Stand-in for the Facebook Audience Network SDK's Ad: the interface every ad implements.
package com.facebook.ads;

/** An ad, as passed to the listener callbacks. */
public interface Ad {
}
