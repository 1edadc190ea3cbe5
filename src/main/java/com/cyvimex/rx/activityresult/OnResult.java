/*
 * Callback receiving a result code and Intent; implementations must be Serializable.
 */
package com.cyvimex.rx.activityresult;

import android.content.Intent;

import java.io.Serializable;

interface OnResult extends Serializable {
  void response(int resultCode, Intent data);
}
