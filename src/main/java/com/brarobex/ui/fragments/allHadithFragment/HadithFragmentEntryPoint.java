package com.brarobex.ui.fragments.allHadithFragment;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Has no members of its own; it only extends GeneratedComponent.
 */
public interface HadithFragmentEntryPoint extends GeneratedComponent {
}
