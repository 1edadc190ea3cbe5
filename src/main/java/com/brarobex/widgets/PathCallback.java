/*
 * Receives a File from whoever holds this callback.
 */
package com.brarobex.widgets;

import java.io.File;

public interface PathCallback {
    void sendFile(File file);
}
