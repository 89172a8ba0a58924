package com.vivo.mobilead.net;

/**
 * Base of the SDK's reporters.
 */
public class BaseReporter {
}
