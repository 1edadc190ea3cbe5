package com.brarobex.view.custom

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

/**
 * Background of the qibla map container: plain black behind the map while the circular reveal
 * runs and the map tiles load.
 */
class CircularRevealBackground : ColorDrawable(Color.BLACK)
