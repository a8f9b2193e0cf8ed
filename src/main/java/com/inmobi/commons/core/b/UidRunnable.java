/*
 * Deferred task that, when run, hands its owner, its key and a uid field left null to a static
 * method of d.
 */
package com.inmobi.commons.core.b;

final class UidRunnable
  implements Runnable
{
  final d owner;
  final String key;
  final com.inmobi.commons.core.utilities.uid.d uid;
  
  UidRunnable(d owner, String key)
  {
    this.owner = owner;
    this.key = key;
    this.uid = null;
  }
  
  public final void run()
  {
    d.access$1500(this.owner, this.key, this.uid);
  }
}
