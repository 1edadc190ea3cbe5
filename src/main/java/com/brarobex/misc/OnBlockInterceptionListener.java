package com.brarobex.misc;

/**
 * Callback interface with paired notifications for blocking and unblocking interception.
 */
public interface OnBlockInterceptionListener {
  void onBlockInterception();

  void onUnblockInterception();
}
