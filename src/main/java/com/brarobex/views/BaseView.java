package com.brarobex.views;

/**
 * What every MVP view is: the type BasePresenter holds between bindView and unbindView.
 */
public interface BaseView {
}
