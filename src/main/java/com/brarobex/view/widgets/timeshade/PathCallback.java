/*
 * Callback through which an implementer receives a File.
 */
package com.brarobex.view.widgets.timeshade;

import java.io.File;

public interface PathCallback {
    void sendFile(File file);
}
