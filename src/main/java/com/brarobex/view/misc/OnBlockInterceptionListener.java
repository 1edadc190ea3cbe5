package com.brarobex.view.misc;

/**
 * Paired callbacks, one for blocking interception and one for unblocking it.
 */
public interface OnBlockInterceptionListener {
    void onBlockInterception();
    void onUnblockInterception();
}
