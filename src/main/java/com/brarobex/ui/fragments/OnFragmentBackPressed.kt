/*
 * Contract for fragments that handle a back press and return a Boolean result.
 */
package com.brarobex.ui.fragments

interface OnFragmentBackPressed {

    fun onBackPressed(): Boolean
}
