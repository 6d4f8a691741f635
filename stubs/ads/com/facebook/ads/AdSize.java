// Stand-in for the ad service's SDK (not rebuilt here): the banner size that MainActivity asks for.
package com.facebook.ads;

public class AdSize {
	public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
