package com.inmobi.commons.core.b;

/** Stand-in for an ad SDK class that UidRunnable calls; nothing in the app runs it. */
public class d {
    static void access$1500(d owner, String key, com.inmobi.commons.core.utilities.uid.d uid) {
    }
}
