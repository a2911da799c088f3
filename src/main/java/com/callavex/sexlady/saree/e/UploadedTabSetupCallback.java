/*
 * Callback fired after a successful upload to rebuild post tabs.
 */
package com.callavex.sexlady.saree.e;

/** Told when a photo has been uploaded, so the post tabs are built again on the user's own posts. */
public interface UploadedTabSetupCallback {
    void setupUploadedTabs();
}
