// Stand-in for the ad SDK's bundled video player (a player is not rebuilt here): the data source factory type.
package com.a.a.a.k;

public interface f {
    interface a {
    }
}
