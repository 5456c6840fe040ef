// Stand-in for Facebook Audience Network's Ad (com.facebook.ads), which is not served here.
package com.facebook.ads;

public interface Ad {
}
