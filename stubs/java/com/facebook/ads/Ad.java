// Stand-in for the Audience Network SDK's Ad: an empty marker interface (see README, stubs/).
package com.facebook.ads;

public interface Ad {
}
