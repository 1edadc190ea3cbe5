/*
 * Three mutually exclusive view states: no gesture, dragging, or scrolling.
 */
package com.brarobex.page.qibla.tools

enum class ViewStateEnum {
    NONE,
    DRAG,
    SCROLL
}
