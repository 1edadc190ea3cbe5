/*
 * Declares the abstract Hilt ViewModel component, which also serves as entry point for ViewModel
 * factories.
 */
package com.brarobex;

public abstract class ServiceComponentBase implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
