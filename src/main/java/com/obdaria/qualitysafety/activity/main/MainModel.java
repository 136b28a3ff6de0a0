/*
 * Empty model for the main contract, created by MainPresenter's constructor.
 */
package com.obdaria.qualitysafety.activity.main;

public class MainModel implements MainContract.Model {

    public MainModel() {

    }
}
