/*
 * Builder offers only build, unlike Google's.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad request: it carries nothing, since the stand-in AdView loads nothing.
 */
public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
