// Stand-in for the ad service's SDK (not rebuilt here): a banner view that never has an ad to show.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	/**
	 * Placement id and size are ignored here; the real banner uses them.
	 */
	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
	}

	/** There is no ad service here, so nothing loads and the banner stays empty. */
	public void loadAd() {
	}
}
