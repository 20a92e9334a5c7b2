/*
 * View contract the presenter calls to render fetched home data and to set the push switch state.
 */
package com.e.jiajie.main_home;

import com.e.jiajie.base.BaseView;
import com.e.jiajie.main_home.model.HomeEntity;

public interface HomeFragmentView extends BaseView {
    public void initHomeData(HomeEntity homeEntity);

    public void setIsReceivePushOrder(boolean isReceivePushOrder);
}
