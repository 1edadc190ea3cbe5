package com.brarobex.views;

/**
 * View of DefaultsPresenter; the presenter reports nothing back to it.
 */
public interface DefaultsView extends BaseView {
}
