// Stand-in for the ad SDK's splash ad listener type (the ad networks are not rebuilt here).
package com.vivo.ad.splash;

public interface SplashAdListener {
}
