package com.brarobex.global

import android.content.Context
import android.util.Log
import com.bumptech.glide.d_2
import v2.a_2

class MyGlideModule : a_2() {
    override fun b(context: Context, builder: d_2) {
        // Passes Log.VERBOSE, the most detailed Android log priority, to the builder.
        builder.b(Log.VERBOSE)
    }
}
