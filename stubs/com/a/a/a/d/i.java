// Stand-in for the ad SDK's bundled video player (a player is not rebuilt here): the extractors factory type.
package com.a.a.a.d;

public interface i {
}
