package com.brarobex.ui.fragments.allHadithFragment;

import xb.GeneratedFragmentComponent;

/**
 * Has no members of its own; it only extends GeneratedFragmentComponent.
 */
public interface HadithFragmentEntryPoint extends GeneratedFragmentComponent {
}
