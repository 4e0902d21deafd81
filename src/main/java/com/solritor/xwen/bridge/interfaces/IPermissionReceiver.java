/*
 * Contract for components that are handed permission request results.
 */
package com.solritor.xwen.bridge.interfaces;

public interface IPermissionReceiver extends IBridgeComponent {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
