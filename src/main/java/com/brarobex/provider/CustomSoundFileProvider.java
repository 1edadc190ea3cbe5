/*
 * Declares an empty FileProvider subclass that keeps all inherited FileProvider behaviour.
 */
package com.brarobex.provider;

import androidx.core.content.FileProvider;

public class CustomSoundFileProvider extends FileProvider {
}
