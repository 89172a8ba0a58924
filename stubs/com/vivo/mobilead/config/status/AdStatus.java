// Stand-in for the ad server's status of an app or position (not rebuilt here).
package com.vivo.mobilead.config.status;

public enum AdStatus {
    NORMAL, FROZEN
}
