/*
 * Back-press contract: implementations return whether they handled the press.
 */
package com.brarobex.page.qibla.base

interface OnFragmentBackPressed {
    fun onBackPressed(): Boolean
}
