/*
 * Presenter contract with one action: fetch home data for the view.
 */
package com.e.jiajie.main_home;

public interface HomePresenter {

    public void getHomeData();
}
