/*
 * Stand-in for Google Mobile Ads' InterstitialAd: an ad service is not rebuilt. An ad "loads" on
 * the main looper's next turn after loadAd, and show() closes it at once through onAdClosed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AdListener mAdListener = new AdListener();
	private boolean mLoaded = false;

	public InterstitialAd(final Context context) {
	}

	public void setAdUnitId(final String adUnitId) {
	}

	public void setAdListener(final AdListener adListener) {
		this.mAdListener = adListener;
	}

	public void loadAd(final AdRequest adRequest) {
		this.mHandler.post(new Runnable() {
			public void run() {
				InterstitialAd.this.mLoaded = true;
			}
		});
	}

	public boolean isLoaded() {
		return this.mLoaded;
	}

	public void show() {
		this.mLoaded = false;
		this.mAdListener.onAdClosed();
	}
}
