/*
 * Data-binding adapters that let layouts set the settings cells' switch state, lock, activity and
 * value by attribute name.
 */
package com.brarobex.view.custom

import androidx.databinding.BindingAdapter

/**
 * Binding adapters of the settings cells.
 */
@BindingAdapter("checked")
fun setChecked(cell: SwitchSettingsCell, checked: Boolean) {
    // The property is written only when the value differs, so rebinding with the same value leaves
    // the switch untouched.
    if (cell.isChecked != checked) cell.isChecked = checked
}

@BindingAdapter("active")
fun setActive(cell: SwitchSettingsProCell, active: Boolean) {
    cell.isActive = active
}

@BindingAdapter("locked")
fun setLocked(cell: SwitchSettingsProCell, locked: Boolean) {
    cell.isLocked = locked
}

@BindingAdapter("value")
fun setValue(cell: TextSettingsCell, value: String?) {
    cell.value = value
}
