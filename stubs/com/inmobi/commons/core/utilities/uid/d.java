package com.inmobi.commons.core.utilities.uid;

/** Stand-in for the ad SDK's uid type that UidRunnable holds. */
public class d {
}
