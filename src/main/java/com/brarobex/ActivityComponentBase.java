/*
 * Declares the abstract Hilt activity-retained component, which also serves as entry point for
 * building activity components and the retained lifecycle.
 */
package com.brarobex;

public abstract class ActivityComponentBase implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
