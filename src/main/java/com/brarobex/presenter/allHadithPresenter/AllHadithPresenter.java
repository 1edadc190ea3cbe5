/*
 * Presenter for the all-hadith fragment. It is built with the settings manager and a resources
 * repository, and relies on BasePresenter for attaching the view.
 */
package com.brarobex.presenter.allHadithPresenter;

import com.brarobex.application.ResourcesRepository;
import com.brarobex.data.SettingsManager;
import com.brarobex.ui.fragments.allHadithFragment.IAllHadithFragment;

public class AllHadithPresenter extends IAllHadithPresenter {

    @SuppressWarnings("unused")
    private static final String TAG = "AllHadithPresenter";

    private SettingsManager settingsManager;
    @SuppressWarnings("unused")
    private ResourcesRepository resourcesRepository;

    public AllHadithPresenter(SettingsManager settingsManager, ResourcesRepository resourcesRepository) {
        this.settingsManager = settingsManager;
        this.resourcesRepository = resourcesRepository;
    }

    /**
     * Kept as an override point; the binding itself is done by BasePresenter.
     */
    @Override
    public void bindView(IAllHadithFragment viewMvp) {
        super.bindView(viewMvp);
    }

    @Override
    public void pagerStopScrolled() {

    }
}
