/*
 * Callback fired after a successful login to rebuild post tabs.
 */
package com.callavex.sexlady.saree.e;

/** Told when a login has changed the user, so the post tabs are built again. */
public interface TabSetupCallback {
    void setupTabs();
}
