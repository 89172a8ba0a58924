// Stand-in for the ad SDK's bundled video player (a player is not rebuilt here): a media source for a Uri, which must have a path.
package com.a.a.a.g;

import android.net.Uri;
import android.os.Handler;

import com.a.a.a.d.i;
import com.a.a.a.k.f;

public class b {
    public final Uri uri;

    public b(Uri uri, f.a dataSourceFactory, i extractorsFactory, Handler handler, Object eventListener) {
        if (uri.getPath() == null) {
            throw new IllegalArgumentException("no media path in " + uri);
        }
        this.uri = uri;
    }
}
