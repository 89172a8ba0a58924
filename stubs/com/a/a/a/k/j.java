// Stand-in for the ad SDK's bundled video player (a player is not rebuilt here): a bandwidth meter, a plain holder.
package com.a.a.a.k;

public class j {
}
