// Stand-in for the ad SDK's bundled video player (a player is not rebuilt here): the default extractors factory, a plain holder.
package com.a.a.a.d;

public class c_2 implements i {
}
