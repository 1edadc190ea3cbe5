/*
 * Presenter contract for the all-hadith fragment: BasePresenter typed to that fragment, plus a
 * callback for when its pager stops scrolling.
 */
package com.brarobex.presenter.allHadithPresenter;

import com.brarobex.presenter.BasePresenter;
import com.brarobex.ui.fragments.allHadithFragment.IAllHadithFragment;

public abstract class IAllHadithPresenter extends BasePresenter<IAllHadithFragment> {

    public abstract void pagerStopScrolled();
}
