/*
 * Adds nothing to LrSmallApplication; all of its behaviour is inherited.
 */
package com.lib.master.sdk;

import com.lr.lrsmallsdk.LrSmallApplication;

public class LRMasterApplication extends LrSmallApplication {

}
