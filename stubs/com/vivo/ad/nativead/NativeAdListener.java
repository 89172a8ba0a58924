// Stand-in for the ad SDK's native ad listener type (the ad networks are not rebuilt here).
package com.vivo.ad.nativead;

public interface NativeAdListener {
}
